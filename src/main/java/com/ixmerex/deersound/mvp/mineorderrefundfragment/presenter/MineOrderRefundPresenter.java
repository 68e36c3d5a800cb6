/*
 * Presenter for the refund-orders view: GetOrderDataWaitPay asks MineOrderRefundModel for the
 * first page of canceled orders and passes the model's success or failure straight to the view.
 */
package com.ixmerex.deersound.mvp.mineorderrefundfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.mvp.mineorderrefundfragment.model.MineOrderRefundModel;
import com.ixmerex.deersound.mvp.mineorderrefundfragment.view.MineOrderRefundView;

public class MineOrderRefundPresenter extends BasePresenter<MineOrderRefundView> {
    private MineOrderRefundModel model;
    private Context context;
    public MineOrderRefundPresenter(Context context,MineOrderRefundView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model=new MineOrderRefundModel();
    }
    public void GetOrderDataWaitPay()
    {
        // The stored context goes to the model for building MyObserver; no result is cached here.
        model.GetData(context, new MineOrderRefundModel.GetHaveInHand() {
            @Override
            public void HaveInHandSuccess(MineOrderStaticBean mineOrderStaticBean) {
                view.HaveInHandSuccess(mineOrderStaticBean);
            }

            @Override
            public void HaveInHandFailer(String EX) {
                view.HaveInHandFailer(EX);
            }
        });
    }
}
