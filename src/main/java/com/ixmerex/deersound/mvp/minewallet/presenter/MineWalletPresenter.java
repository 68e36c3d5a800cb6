/*
 * Presenter that asks MineWalletModel for wallet data and routes the model's result to the bound
 * MineWalletView. A success bean goes to WalletSuccess and an error message goes to WalletError.
 */
package com.ixmerex.deersound.mvp.minewallet.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineWalletBean;
import com.ixmerex.deersound.mvp.minewallet.model.MineWalletModel;
import com.ixmerex.deersound.mvp.minewallet.view.MineWalletView;

public class MineWalletPresenter extends BasePresenter<MineWalletView> {
    private Context context;
    /**
     * Created in initModel, not in the constructor; GetWallets uses it without a check, so
     * initModel must have run before any call.
     */
    private MineWalletModel model;

    public MineWalletPresenter(Context context, MineWalletView view) {
        super(view);
        this.context=context;
    }

    @Override
    protected void initModel() {
        model = new MineWalletModel();

    }
    public void GetWallets() {
        model.GetWallets(context, new MineWalletModel.SetCallBack() {
            @Override
            public void CallBackSuccess(MineWalletBean manage) {
                view.WalletSuccess(manage);
            }

            @Override
            public void CallBackFailer(String error) {
                view.WalletError(error);
            }

        });
    }

}
