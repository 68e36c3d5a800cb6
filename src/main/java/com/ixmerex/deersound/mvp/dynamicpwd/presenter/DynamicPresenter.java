/*
 * Drives the dynamic-password screen: it checks the phone, code and agreement inputs, shows a
 * short toast for the first one that fails, and otherwise hands the request to DynamicModel,
 * passing the model's callback result on to the view. The model field stays null until initModel
 * runs, so every request method relies on that having happened first. The context given to the
 * constructor is reused for both toasts and model calls.
 */
package com.ixmerex.deersound.mvp.dynamicpwd.presenter;

import android.content.Context;

import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.mvp.dynamicpwd.model.DynamicModel;
import com.ixmerex.deersound.mvp.dynamicpwd.model.bean.DynameicLoginBean;
import com.ixmerex.deersound.mvp.dynamicpwd.view.IDynamicView;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.utils.ToastUtil;

public class DynamicPresenter extends BasePresenter<IDynamicView> {


    private Context context;
    private DynamicModel model;
    public DynamicPresenter (Context context, IDynamicView view) {
        super(view);
        this.context = context;
    }

    @Override
    protected void initModel() {
        model =new DynamicModel();
    }


    /**
     * 获取验证码
     * @param phone
     */
    public void GetVerificationCode(String phone){

        // An empty phone shows a toast and sends no request; otherwise the model's success goes to
        // view.Success and its failure message to view.Error.
        if (!phone.equals("") && phone!=null){
            model.GetVerificationCode(context, phone, new DynamicModel.GetVerificationCodeCallBack() {
                @Override
                public void Success(RegisterBean from) {
                    view.Success(from);
                }

                @Override
                public void Failer(String from) {
                    view.Error(from);
                }
            });
        }else {
            ToastUtil.showShortToast(context, "请输入手机号");
        }
    }

    /**
     * 动态密码登录
     * @param phone
     * @param code
     * @param isCheck
     */

    public void GetDynamicLogin(String phone,String code,boolean isCheck){
        // Checks run in a fixed order and stop at the first failure: agreement flag, then phone,
        // then code. For example, isCheck true, a filled phone and an empty code shows only the
        // code toast.
        if (isCheck){
            if (!phone.equals("") && phone!=null){
                if (!code.equals("") && code !=null) {
                    // Loading is shown only once every check has passed, right before the request
                    // goes out.
                    view.Loading();
                    model.GetDynamicLogin(context, phone, code, new DynamicModel.LoginPanDuan() {
                        @Override
                        public void Success(DynameicLoginBean from) {
                            view.LoginSuccess(from);
                        }

                        @Override
                        public void Failer(String from) {
                            view.LoginError(from);
                        }
                    });
                }else {
                    ToastUtil.showShortToast(context, "请输入验证码");
                }
            }else {
                ToastUtil.showShortToast(context, "请输入手机号");
            }
        }else {
            ToastUtil.showShortToast(context, "请您遵守用户协议");
        }
    }



    /**
     * 获取bindid
     * @param userid
     * @param BindId
     */

    public void GetBindId(String userid,String BindId){
        // An empty userid returns before the model is called, so no bind request is sent; both
        // bind callbacks do nothing, so neither outcome reaches the view.
        if (userid.equals("")){
            return;
        }
        model.SetBindUserId(userid, BindId, context, new DynamicModel.BindId() {
            @Override
            public void BindSuccess(LoginBean from) {

            }

            @Override
            public void BindFailer(String from) {

            }
        });
    }

}
