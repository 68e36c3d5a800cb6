/*
 * Presenter for the unpaid-orders view: GetOrderDataWaitPay calls MineOrderWaitPaidModel with the
 * stored context and relays its success or failure callback to the view unchanged.
 */
package com.ixmerex.deersound.mvp.mineorderwaitpaidfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.mvp.mineorderwaitpaidfragment.model.MineOrderWaitPaidModel;
import com.ixmerex.deersound.mvp.mineorderwaitpaidfragment.view.MineOrderWaitPaidView;

public class MineOrderWaitPaidPresenter extends BasePresenter<MineOrderWaitPaidView> {
    private MineOrderWaitPaidModel model;
    private Context context;
    public MineOrderWaitPaidPresenter(Context context,MineOrderWaitPaidView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model=new MineOrderWaitPaidModel();
    }
    public void GetOrderDataWaitPay()
    {
        // Each call starts a new request, and nothing here drops the reply of an earlier pending
        // call, so each reply reaches the view separately.
        model.OrderDataWaitPay(context, new MineOrderWaitPaidModel.OrderDataWaitPay() {
            @Override
            public void OrderDataWaitPaySuccess(MineOrderStaticBean orderDataWaitPaySuccess) {
                view.OrderDataWaitPaySuccess(orderDataWaitPaySuccess);
            }

            @Override
            public void OrderDataWaitPayFailer(String EX) {
                view.OrderDataWaitPayFailer(EX);
            }
        });
    }
}
