/*
 * Screen contract for login results: a LoginBean on success, or an error message otherwise.
 */
package com.ixmerex.deersound.mvp.login.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;

public interface ILoginView extends IView {

    void Success(LoginBean loginBean);

    void Error(String e);
}
