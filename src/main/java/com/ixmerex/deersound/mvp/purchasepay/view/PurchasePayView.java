/*
 * Callbacks the purchase screen implements so the presenter can hand it each result. For each of
 * the three requests, a success method receives the parsed bean and an error method receives the
 * error text.
 */
package com.ixmerex.deersound.mvp.purchasepay.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.bean.AddOrderBean;
import com.ixmerex.deersound.bean.PurchasePayBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;

public interface PurchasePayView extends IView {
    void AddOrderSuccess(AddOrderBean bean);
    void AddOrderError(String error);
    void SubmitPaySuccess(PurchasePayBean bean);
    void SubmitPayError(String error);
    void StatisticsSuccess(LoginBean bean);
    void StatisticsError(String error);
}
