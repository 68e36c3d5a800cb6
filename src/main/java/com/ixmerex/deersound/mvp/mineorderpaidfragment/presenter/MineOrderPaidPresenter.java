/*
 * Presenter that lets the paid-orders view request a page of finished orders: GetData delegates to
 * MineOrderPaidModel and relays its success or failure callback straight to the view with the same
 * argument.
 */
package com.ixmerex.deersound.mvp.mineorderpaidfragment.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineOrderStaticBean;
import com.ixmerex.deersound.mvp.mineorderpaidfragment.model.MineOrderPaidModel;
import com.ixmerex.deersound.mvp.mineorderpaidfragment.view.MineOrderPaidView;

public class MineOrderPaidPresenter extends BasePresenter<MineOrderPaidView> {
    private MineOrderPaidModel model;
    private Context context;
    public MineOrderPaidPresenter(Context context,MineOrderPaidView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model=new MineOrderPaidModel();
    }
    public void GetData(String page)
    {
        // No state is kept between calls; each GetData starts a fresh request.
        model.GetData(page,context, new MineOrderPaidModel.GetHaveInHand() {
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
