/*
 * Presenter for the sound recording screen: it passes upload, reward submission and statistics
 * requests to SoundRecordingModel and hands each model callback to the matching SoundRecordingView
 * method. The model field is set only in initModel, so that override must have run before any Set
 * method is called, or the model call fails. Each request is asynchronous: the Set methods return
 * at once and the outcome reaches the view later through the success or error callback.
 */
package com.ixmerex.deersound.mvp.soundrecording.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.PostUploadBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.soundrecording.model.SoundRecordingModel;
import com.ixmerex.deersound.mvp.soundrecording.view.SoundRecordingView;
import com.ixmerex.deersound.utils.ToastUtil;

public class SoundRecordingPresenter extends BasePresenter<SoundRecordingView> {
    private Context                context;
    private SoundRecordingModel    model;

    public SoundRecordingPresenter(Context context, SoundRecordingView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new SoundRecordingModel();
    }

    /**
     * Uploads the file at the given path through the model; the model's PostUploadBean goes to
     * PostFileSuccess, and its failure text goes to PostFileError.
     */
    public void SetPostFile(String paht) {

        model.PostFile(context, paht, new SoundRecordingModel.SetPostFileCallBack() {

            @Override
            public void PostFileCallBackSuccess(PostUploadBean response) {
                view.PostFileSuccess(response);
            }

            @Override
            public void PostFileCallBackFailer(String response) {
                view.PostFileError(response);
            }
        });


    }

    /**
     * Checks the detail text, the reward time and the voice file URL in that order. The first
     * empty string, or a rewardTime of 0, shows a short toast and returns, so no request is sent.
     * Toasts and the model call use the context argument, not the field.
     */
    public void SetSubmitAReward(Context context, String rewardDetail, int rewardTime, String vioceFileUrl, String rewardBackground, String rewardEnclosure, String rewardBrowse, String voiceType, String trade) {
        if (rewardDetail.equals("")) {
            ToastUtil.showShortToast(context, "详情为空");
            return;
        }
        if (rewardTime == 0) {
            ToastUtil.showShortToast(context, "悬赏id为空");
            return;
        }
        if (vioceFileUrl.equals("")) {
            ToastUtil.showShortToast(context, "音频路径为空");
            return;
        }
        // The remaining arguments go to the model unchecked, so empty background, enclosure,
        // browse, voice type or trade values are still submitted.
        model.SetSubmitAReward(context, rewardDetail, rewardTime, vioceFileUrl, rewardBackground, rewardEnclosure, rewardBrowse, voiceType, trade, new SoundRecordingModel.SetSubmitARewardCallBack() {

            @Override
            public void SetSubmitARewardCallBackSuccess(LoginBean response) {
                view.SubmitARewardSuccess(response);
            }

            @Override
            public void SetSubmitARewardCallBackFailer(String response) {
                view.SubmitARewardError(response);
            }
        });
    }

    /**
     * Sends the audio id and token through the stored context; the reply reaches the view as a
     * LoginBean or an error string.
     */
    public void SetStatistics(String audioId,String token){
        model.SetStatistics(context, audioId,token, new SoundRecordingModel.SetStatisticsCallBack() {

            @Override
            public void StatisticsCallBackSuccess(LoginBean response) {
                view.StatisticsSuccess(response);
            }

            @Override
            public void StatisticsCallBackFailer(String response) {
                view.StatisticsError(response);
            }
        });
    }
}
