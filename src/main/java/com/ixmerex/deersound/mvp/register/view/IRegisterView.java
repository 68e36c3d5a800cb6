/*
 * View contract for registration: the code-request outcome, the account-creation outcome, and a
 * loading indicator that takes a message text.
 */
package com.ixmerex.deersound.mvp.register.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;

public interface IRegisterView extends IView {
    void CodeSuccess(RegisterBean msg);
    void CodeError(String msg);
    void Success(RegisterBean msg);
    void Error(String msg);
    void Loading(String msg);

}
