/*
 * Callbacks the sound recording presenter calls on its view: a success and an error method for
 * file upload, reward submission and statistics, with errors given as message strings.
 */
package com.ixmerex.deersound.mvp.soundrecording.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;

public interface SoundRecordingView extends IView {
    void PostFileSuccess(PostUploadBean response);

    void PostFileError(String response);

    void SubmitARewardSuccess(LoginBean response);

    void SubmitARewardError(String response);

    void StatisticsSuccess(LoginBean response);

    void StatisticsError(String response);
}
