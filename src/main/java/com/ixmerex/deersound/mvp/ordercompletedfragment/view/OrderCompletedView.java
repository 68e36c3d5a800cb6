/*
 * Callbacks the completed-orders screen implements to receive the finished-order page or an error
 * message.
 */
package com.ixmerex.deersound.mvp.ordercompletedfragment.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.HaveInHandBean;

public interface OrderCompletedView extends IView {
    void GetHaveInHandSuccess(HaveInHandBean bean);

    void GetHaveInHandError(String msg);
}
