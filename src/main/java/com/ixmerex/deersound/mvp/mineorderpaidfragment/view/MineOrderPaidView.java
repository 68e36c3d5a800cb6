/*
 * Callbacks the paid-orders screen implements to receive a loaded order page or an error text.
 */
package com.ixmerex.deersound.mvp.mineorderpaidfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.MineOrderStaticBean;

public interface MineOrderPaidView extends IView {
    void HaveInHandSuccess(MineOrderStaticBean mineOrderStaticBean);
    void HaveInHandFailer(String EX);
}
