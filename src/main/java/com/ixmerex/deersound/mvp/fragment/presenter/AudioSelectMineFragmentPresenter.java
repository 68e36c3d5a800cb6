/*
 * Connects the mine-audio fragment's view to AudioSelectMineFragmentModel: each public method
 * starts a model request and relays the model's success or failure callback to the matching method
 * on the inherited view. The Context given to the constructor is kept for the model's network
 * observer. The model field is assigned only in initModel, so both requests depend on initModel
 * having run first.
 */
package com.ixmerex.deersound.mvp.fragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.OfferaRewardBean;
import com.ixmerex.deersound.mvp.fragment.model.AudioSelectMineFragmentModel;
import com.ixmerex.deersound.mvp.fragment.view.AudioSelectMineFragmentView;

public class AudioSelectMineFragmentPresenter extends BasePresenter<AudioSelectMineFragmentView> {

    private AudioSelectMineFragmentModel model;
    private Context context;

    public AudioSelectMineFragmentPresenter(Context context, AudioSelectMineFragmentView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new AudioSelectMineFragmentModel();
    }

    /**
     * Takes no arguments because the model fixes the paging and sort parameters itself.
     */
    public void GetMinePayVoice() {
        model.GetMinePayVoice(context, new AudioSelectMineFragmentModel.SetMinePayVoice() {
            @Override
            public void MinePayVoiceSuccess(OfferaRewardBean offerarewardbean) {
                view.MinePayVoiceSuccess(offerarewardbean);
            }

            @Override
            public void MinePayVoiceFailer(String error) {
                view.MinePayVoiceFailer(error);
            }
        });
    }

    /**
     * details and video_id pass through the model untouched and come back with the downloaded
     * file's path in DownLoadingSuccess.
     */
    public void DownLoadingVideo(final String details, final int video_id, String videoUrl) {
        model.DownLoadingVideo(details, video_id, videoUrl, new AudioSelectMineFragmentModel.DownLoadingVideo() {
            @Override
            public void DownLoadingVideoSuccess(String path, String details, int video_id) {
                view.DownLoadingSuccess(path, details, video_id);
            }

            @Override
            public void DownLoadingVideoError(String error) {
                view.DownLoadingFailer(error);
            }
        });
    }

}
