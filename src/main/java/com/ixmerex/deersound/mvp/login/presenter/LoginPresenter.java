/*
 * Checks the phone and password input, then asks LoginModel to log in and routes the outcome to
 * the attached ILoginView. A success goes to view.Success and a failure message goes to
 * view.Error. bindId runs the same empty-input checks before handing the credentials to the
 * model's ReGisterId call.
 */
package com.ixmerex.deersound.mvp.login.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.mvp.login.model.LoginModel;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.login.view.ILoginView;
import com.ixmerex.deersound.utils.ToastUtil;

public class LoginPresenter extends BasePresenter<ILoginView> {
    private LoginModel model;
    private Context context;

    public LoginPresenter(Context context, ILoginView iView) {
        super(iView);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model = new LoginModel();
    }

    /**
     * Empty input stops here with a toast and never reaches the model or the loading state. A null
     * argument would throw from equals, and whitespace-only text passes both checks.
     */
    public void login(String phone, String password) {

        if (phone.equals("")) {
            ToastUtil.showShortToast(context, "请输入您的手机号");
            return;
        }
        if (password.equals("")) {
            ToastUtil.showShortToast(context, "请输入您的密码");
            return;
        }

        // Loading is shown only after both checks pass, so rejected input leaves the screen
        // unchanged.
        view.Loading();

        model.login(context,phone, password, new LoginModel.LoginPanDuan() {
            @Override
            public void Success(LoginBean loginBean) {
                view.Success(loginBean);
            }

            @Override
            public void Failer(String e) {
                view.Error(e);
            }

            @Override
            public void BindIdSuccess(LoginBean bean) {

            }

            @Override
            public void BindIdError(String e) {

            }

        });

    }

    public void bindId(String phone, String password) {

        // Empty input returns here silently, without the toast that login shows.
        if (phone.equals("")) {

            return;
        }
        if (password.equals("")) {
            return;
        }

        model.ReGisterId(phone, password, context, new LoginModel.LoginPanDuan() {
            @Override
            public void Success(LoginBean loginBean) {

            }

            @Override
            public void Failer(String e) {

            }

            @Override
            public void BindIdSuccess(LoginBean bean) {

            }

            @Override
            public void BindIdError(String e) {

            }

        });

    }


}
