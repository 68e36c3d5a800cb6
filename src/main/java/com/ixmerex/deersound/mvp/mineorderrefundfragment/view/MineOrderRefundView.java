/*
 * Callbacks the refund-orders screen implements to receive the loaded order page or an error text.
 */
package com.ixmerex.deersound.mvp.mineorderrefundfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.MineOrderStaticBean;

public interface MineOrderRefundView extends IView {
    void HaveInHandSuccess(MineOrderStaticBean mineOrderStaticBean);
    void HaveInHandFailer(String EX);
}
