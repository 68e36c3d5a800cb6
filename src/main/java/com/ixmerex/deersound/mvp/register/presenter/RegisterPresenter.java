/*
 * Validates registration input before delegating to RegisterModel, and turns model callbacks into
 * IRegisterView calls. When a check fails, each public method shows a short toast and returns
 * early, so no loading state is shown and no request is sent. Otherwise it shows a loading state
 * first and then starts the request.
 */
package com.ixmerex.deersound.mvp.register.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.mvp.register.model.RegisterModel;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.mvp.register.view.IRegisterView;
import com.ixmerex.deersound.utils.ToastUtil;

public class RegisterPresenter extends BasePresenter<IRegisterView> {
    private RegisterModel model;
    private Context context;

    public RegisterPresenter(Context context,IRegisterView view) {
        super(view);
        this.context =context;
    }

    @Override
    protected void initModel() {
        model= new RegisterModel();
    }

    //获取注册验证码
    public void getPhoneVerifiCation(String phone){
        // Invalid numbers stop here, before view.Loading, so the view never enters a loading state
        // for a request that was not sent.
        if (!isMobileNO(phone)) {
        ToastUtil.showShortToast(context, "请您输入正确的手机号");
        return;
        }
        view.Loading();
        model.GetPhoneVerifiCation(context,phone, new RegisterModel.RegisterVerificationCodeCallBack() {
            @Override
            public void Success(RegisterBean registerBean) {
                view.CodeSuccess(registerBean);
            }

            @Override
            public void Failer(String msg) {
                view.CodeError(msg);
            }
        });
    }

    //注册
    public void setRegisterUser(String nick_name, String password, String phone, boolean sex,String code){
        // The checks run in this order, so when several fields are empty only the first toast
        // appears: nick name, then phone, then code.
        if (nick_name==null||nick_name.equals("")){
            ToastUtil.showShortToast(context, "请您输入昵称");
            return;
        }
        if (phone==null||phone.equals("")){
            ToastUtil.showShortToast(context, "请您输入手机号");
            return;
        }
        if (code==null||code.equals("")){
            ToastUtil.showShortToast(context, "请您输入验证码");
            return;
        }
        view.Loading("注册中...");
        model.setRegisterUser(context,nick_name,password,phone,sex,code, new RegisterModel.RegisterCallBack() {
            @Override
            public void Success(RegisterBean registerBean) {
                view.Success(registerBean);
            }

            @Override
            public void Failer(String msg) {
                view.Error(msg);
            }
        });
    }

    /**
     * 验证手机格式
     */
    public  boolean isMobileNO(String mobile) {
        // String.matches needs the whole input to match one alternative, either 13 plus nine
        // digits or 14, 15, 18 or 17 with a listed third digit plus eight more, eleven digits in
        // all. A number starting 146 fails because only 5 or 7 may follow 14.
        String telRegex = "13\\d{9}|14[57]\\d{8}|15[012356789]\\d{8}|18[0123456789]\\d{8}|17[0678]\\d{8}";
        if (TextUtils.isEmpty(mobile)) return false;
        else return mobile.matches(telRegex);
    }
}
