/*
 * Presenter that passes page, id and position to OfferRewardMineModel.GetData and forwards the
 * outcome to OfferRewardMineView. The HaveInHandBean goes to GetHaveInHandSuccess with the same
 * position, or the error text goes to GetHaveInHandError.
 */
package com.ixmerex.deersound.mvp.offerrewardminefragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.HaveInHandBean;
import com.ixmerex.deersound.mvp.offerrewardminefragment.model.OfferRewardMineModel;
import com.ixmerex.deersound.mvp.offerrewardminefragment.view.OfferRewardMineView;

public class OfferRewardMinePresenter extends BasePresenter<OfferRewardMineView> {
    private Context context;
    /**
     * Assigned in initModel; GetData uses it unchecked, so initModel must have run first.
     */
    private OfferRewardMineModel model;

    public OfferRewardMinePresenter(Context context, OfferRewardMineView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model = new OfferRewardMineModel();

    }
    public void GetData(String page,String id,int position) {
        model.GetData(context,page,id, position,new OfferRewardMineModel.SetCallBack() {
            @Override
            public void GetHaveInHandSuccess(HaveInHandBean home,int position) {
                view.GetHaveInHandSuccess(home,position);
            }
            @Override
            public void GetHaveInHandFailer(String error) {
                view.GetHaveInHandError(error);
            }
        });
    }
}
