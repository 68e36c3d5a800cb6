/*
 * Callbacks for the recharge result: success carries the LoginBean the recharge call returns,
 * error carries a message.
 */
package com.ixmerex.deersound.mvp.minewalletrecharge.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;

public interface MineWalletRechargeView extends IView {

    void WalletRechargeSuccess(LoginBean loginBean);
    void WalletRechargeError(String msg);
}
