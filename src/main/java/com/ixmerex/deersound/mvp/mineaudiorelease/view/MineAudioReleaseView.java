/*
 * Audio-release screen contract: a RegisterBean on success, or an error message otherwise.
 */
package com.ixmerex.deersound.mvp.mineaudiorelease.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;

public interface MineAudioReleaseView extends IView {

    void Success(RegisterBean registerBean);

    void Error(String e);
}
