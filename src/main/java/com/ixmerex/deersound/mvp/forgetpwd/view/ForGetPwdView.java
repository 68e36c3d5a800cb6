/*
 * Declares the callbacks a password-reset screen receives: verification and update outcomes, each
 * as a success bean or an error message.
 */
package com.ixmerex.deersound.mvp.forgetpwd.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;

public interface ForGetPwdView extends IView {

    void VerificationSuccess(RegisterBean bean);
    void VerificationError(String error);
    void UpDataSuccess(LoginBean bean);
    void UpDataError(String error);
}
