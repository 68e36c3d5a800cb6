/*
 * Callbacks the wallet presenter drives: one receives the loaded MineWalletBean, the other an
 * error message.
 */
package com.ixmerex.deersound.mvp.minewallet.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.MineWalletBean;

public interface MineWalletView extends IView {
    void WalletSuccess(MineWalletBean getPraiseBean);
    void WalletError(String msg);
}
