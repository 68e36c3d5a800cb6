/*
 * Handles password login and push-ID binding. login posts phone and password as a form body and
 * reports the parsed LoginBean through LoginPanDuan. ReGisterId hands the binding to DynamicModel
 * and relays its result to the same LoginPanDuan through the bind methods.
 */
package com.ixmerex.deersound.mvp.login.model;

import android.content.Context;
import android.net.Uri;

import com.ixmerex.deersound.mvp.dynamicpwd.model.DynamicModel;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginModel {

    /**
     * 账号密码登录，手机号和密码以表单提交
     */
    public void login(Context context, String phone, String password, LoginPanDuan loginPanDuan) {
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean loginBean) {
                loginPanDuan.Success(loginBean);
            }

            @Override
            public void onError(String msg) {
                loginPanDuan.Failer(msg);
            }
        };
        // Uri.encode percent-encodes each value, so an &, = or space in a password cannot split
        // the form fields; for example, a&b is sent as a%26b.
        RequestBody body = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                "phone=" + Uri.encode(phone) + "&password=" + Uri.encode(password));
        ApiMethod.SetLogin(new MyObserver<LoginBean>(context, onNextListener), body);
    }

    /**
     * 绑定推送ID和手机号（与验证码登录同一请求）
     */
    public void ReGisterId(String registrationID, String phone, Context context, LoginPanDuan loginPanDuan) {
        new DynamicModel().SetBindUserId(registrationID, phone, context, new DynamicModel.BindId() {
            @Override
            public void BindSuccess(LoginBean loginBean) {
                loginPanDuan.BindIdSuccess(loginBean);
            }

            @Override
            public void BindFailer(String msg) {
                loginPanDuan.BindIdError(msg);
            }
        });
    }

    /**
     * One callback serves both calls: Success and Failer answer login, while BindIdSuccess and
     * BindIdError answer ReGisterId.
     */
    public interface LoginPanDuan {
        void Success(LoginBean loginBean);

        void Failer(String e);

        void BindIdSuccess(LoginBean bean);

        void BindIdError(String e);
    }
}
