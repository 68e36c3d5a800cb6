/*
 * Presenter for the reward list: GetMinePayVoice passes page and perPage strings to
 * OfferaRewardModel.MinePayVoice. It then relays the loaded OfferaRewardBean to the view's
 * MinePayVoiceSuccess, or the failure text to MinePayVoiceError.
 */
package com.ixmerex.deersound.mvp.offerarewardfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.OfferaRewardBean;
import com.ixmerex.deersound.mvp.offerarewardfragment.model.OfferaRewardModel;
import com.ixmerex.deersound.mvp.offerarewardfragment.view.OfferaRewardView;

public class OfferaRewardPresenter extends BasePresenter<OfferaRewardView> {
    private Context context;
    /**
     * Assigned in initModel; GetMinePayVoice uses it unchecked, so initModel must run before the
     * first request.
     */
    private OfferaRewardModel model;

    public OfferaRewardPresenter(Context context, OfferaRewardView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model = new OfferaRewardModel();

    }
    public void GetMinePayVoice(String page, String perPage) {
        model.MinePayVoice(context,page,perPage, new OfferaRewardModel.SetCallBack() {
            @Override
            public void MinePayVoiceSuccess(OfferaRewardBean home) {
                view.MinePayVoiceSuccess(home);
            }
            @Override
            public void MinePayVoiceFailer(String error) {
                view.MinePayVoiceError(error);
            }
        });
    }
}
