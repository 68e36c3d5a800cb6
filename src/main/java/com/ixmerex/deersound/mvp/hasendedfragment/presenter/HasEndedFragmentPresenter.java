/*
 * Loads received-reward data for its fragment by calling HasEndedFragmentModel.GetReceivedaReward
 * with the stored Context and relaying the ReceivedaRewardBean or error message to the inherited
 * view. The model field is set only in initModel, which must run before GetReceivedaReward.
 */
package com.ixmerex.deersound.mvp.hasendedfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ReceivedaRewardBean;
import com.ixmerex.deersound.mvp.hasendedfragment.model.HasEndedFragmentModel;
import com.ixmerex.deersound.mvp.hasendedfragment.view.HasEndedFragmentView;

public class HasEndedFragmentPresenter extends BasePresenter<HasEndedFragmentView> {

    private HasEndedFragmentModel model;
    private Context context;

    public HasEndedFragmentPresenter(Context context,HasEndedFragmentView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model=new HasEndedFragmentModel();
    }

    /**
     * Takes no arguments; the request parameters are left to the model.
     */
    public void GetReceivedaReward() {
        model.GetReceivedaReward(context, new HasEndedFragmentModel.GetReceivedaReward() {
            @Override
            public void ReceivedaRewardSuccess(ReceivedaRewardBean receivedarewardbean) {
                view.ReceivedaRewardSuccess(receivedarewardbean);
            }

            @Override
            public void ReceivedaRewardFailer(String error) {
                view.ReceivedaRewardFailer(error);
            }
        });
    }
}
