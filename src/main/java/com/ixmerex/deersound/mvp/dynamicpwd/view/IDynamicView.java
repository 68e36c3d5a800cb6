/*
 * Callbacks the dynamic-password presenter uses: Success and Error report the verification-code
 * request, and LoginSuccess and LoginError report the login request.
 */
package com.ixmerex.deersound.mvp.dynamicpwd.view;

import com.ixmerex.deersound.base.IView;
import com.ixmerex.deersound.mvp.dynamicpwd.model.bean.DynameicLoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;

public interface IDynamicView extends IView{

    void Success(RegisterBean telphone);

    void Error(String error);

    void LoginSuccess(DynameicLoginBean bean);

    void LoginError(String error);


}
