/*
 * Presenter for the audio-release screen that keeps only the view passed to its base class. It
 * builds no model and holds no Context.
 */
package com.ixmerex.deersound.mvp.mineaudiorelease.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.mvp.mineaudiorelease.view.MineAudioReleaseView;

public class MineAudioReleasePresenter extends BasePresenter<MineAudioReleaseView> {

    public MineAudioReleasePresenter(Context context, MineAudioReleaseView iView) {
        super(iView);
    }

    @Override
    protected void initModel() {

    }
}
