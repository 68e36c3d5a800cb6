/*
 * Validates the password-reset form and the code request before calling ForGetModel. The first
 * problem found shows a toast and the method returns without sending anything. A successful
 * password change goes to view.UpDataSuccess, while its failure message is only toasted;
 * code-request results go to the view's verification methods.
 */
package com.ixmerex.deersound.mvp.forgetpwd.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.mvp.forgetpwd.model.ForGetModel;
import com.ixmerex.deersound.mvp.forgetpwd.view.ForGetPwdView;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.utils.ToastUtil;

public class ForGetPresenter extends BasePresenter<ForGetPwdView> {


    private Context context;
    private ForGetModel model;
    public ForGetPresenter (Context context, ForGetPwdView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model =new ForGetModel();
    }


    //修改密码
    public void SetUpdataPwd(String mobile,String verificationCode,String passwrd,String configpasswrd){
        // Checks run in this order and stop at the first failure; for example, a filled mobile
        // with an empty code shows only "验证码不能为空".
        if (mobile.equals("")){
            ToastUtil.showShortToast(context, "手机号不能为空");
            return;
        }


        if (verificationCode.equals("")){
            ToastUtil.showShortToast(context, "验证码不能为空");
            return;
        }

        if (passwrd.equals("")){
            ToastUtil.showShortToast(context, "新密码不能为空");
            return;
        }

        if (configpasswrd.equals("")){
            ToastUtil.showShortToast(context, "请再次输入您的密码");
            return;
        }

        // The two entries must match exactly; "abc" against "abd" stops here with the mismatch
        // toast.
        if (!passwrd.equals(configpasswrd)){
            ToastUtil.showShortToast(context, "两次密码不一致");
            return;
        }

        model.SetUpDataPassWord(mobile, verificationCode, passwrd, context, new ForGetModel.LoginPanDuan() {
            @Override
            public void Success(LoginBean from) {
                view.UpDataSuccess(from);
            }

            @Override
            public void Failer(String from) {
                // A failed change reaches the user only as a toast with the reply's or error's
                // message; the view is not told.
                ToastUtil.showShortToast(context, from);
            }

            // SetUpDataPassWord never calls the verification pair, so these stay empty.
            @Override
            public void VerificationSuccess(RegisterBean from) {

            }

            @Override
            public void VerificationError(String from) {

            }

        });
    }


    //验证码获取
    public void SetObtainVerificationCode(String phone,String button){
        if (phone.equals("")){
            ToastUtil.showShortToast(context, "请输入手机号");
            return;
        }
        // A request goes out only when the button label is exactly "获取"; any other label, such as
        // "59s", shows "请59s后重试" instead.
        if (button.equals("获取")){
            model.GetVerificationCode(phone, context, new ForGetModel.LoginPanDuan() {
                // A code request fires only the verification pair, so Success and Failer stay
                // empty here.
                @Override
                public void Success(LoginBean from) {

                }

                @Override
                public void Failer(String from) {

                }

                @Override
                public void VerificationSuccess(RegisterBean from) {
                    // The success toast is shown before the view is notified.
                    ToastUtil.showShortToast(context,"发送验证码成功");
                    view.VerificationSuccess(from);
                }

                @Override
                public void VerificationError(String from) {
                    view.VerificationError(from);
                }

            });
        }else{
            ToastUtil.showShortToast(context, "请"+button+"后重试");
        }

    }
}
