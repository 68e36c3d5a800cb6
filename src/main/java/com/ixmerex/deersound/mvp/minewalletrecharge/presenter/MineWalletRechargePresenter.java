/*
 * Presenter for the recharge screen: GetMineWalletRecharge passes the amount string to
 * MineWalletRechargeModel and maps the model's two callbacks onto the view. On success the
 * returned LoginBean goes to WalletRechargeSuccess; on failure the error text goes to
 * WalletRechargeError.
 */
package com.ixmerex.deersound.mvp.minewalletrecharge.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.minewalletrecharge.model.MineWalletRechargeModel;
import com.ixmerex.deersound.mvp.minewalletrecharge.view.MineWalletRechargeView;

public class MineWalletRechargePresenter extends BasePresenter<MineWalletRechargeView> {
    private Context context;
    /**
     * Assigned only in initModel; GetMineWalletRecharge uses it directly, so initModel must have
     * run before the first recharge request.
     */
    private MineWalletRechargeModel model;

    public MineWalletRechargePresenter(Context context, MineWalletRechargeView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model = new MineWalletRechargeModel();

    }

    public void GetMineWalletRecharge(String Money) {
        model.GetWalletsRecharge(context,Money, new MineWalletRechargeModel.SetCallBack() {
            @Override
            public void CallBackSuccess(LoginBean loginBean) {
                view.WalletRechargeSuccess(loginBean);
            }

            @Override
            public void CallBackFailer(String error) {
                view.WalletRechargeError(error);
            }
        });

    }
}
