/*
 * Runs the dynamic-code login screen. On startup it asks the presenter to send a verification code
 * to a fixed number, and the presenter reports back through the IDynamicView callbacks. A
 * successful login whose message equals the expected success text stores the token under
 * "authorization". It then opens the home screen in place of this one.
 */
package com.ixmerex.deersound.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.mvp.dynamicpwd.model.bean.DynameicLoginBean;
import com.ixmerex.deersound.mvp.dynamicpwd.presenter.DynamicPresenter;
import com.ixmerex.deersound.mvp.dynamicpwd.view.IDynamicView;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.utils.PhoneCode;
import com.ixmerex.deersound.utils.SPUtils;

public class DynamicPwdActivity extends BaseActivity<DynamicPresenter> implements IDynamicView {

    @BindView(R.id.phone_code)
    PhoneCode phoneCode;
    private Unbinder bind;
    /**
     * Phone number used for the code request; nothing on this screen changes it.
     */
    String phone = "13800000000";

    @Override
    public int intiLayout() {
        return R.layout.activity_dynamic_pwd;
    }

    @Override
    protected DynamicPresenter providePresenter() {
        return new DynamicPresenter(this, this);
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
            // Relies on the presenter being in place before initData runs.
            presenter.GetVerificationCode(phone);
            phoneCode.setOnInputListener(new PhoneCode.OnInputListener() {
                @Override
                public void onSucess(String code) {
                }
                @Override
                public void onInput() {
                }
            });
    }

    @Override
    public void Success(RegisterBean registerBean) {
        Log.e(TAG, "Success: "+registerBean.getMsg() );
    }

    @Override
    public void Error(String erro) {

    }

    @Override
    public void Loading() {

    }

    @Override
    public void LoginSuccess(DynameicLoginBean dynameicLoginBean) {
        String msg = dynameicLoginBean.getMsg();
        // The check is against the exact server message; any other text, or null, leaves the user
        // on this screen without storing a token.
        if ("操作成功".equals(msg)) {
            // DrinkWaterRemindActivity reads this key back as the authorization for its request.
            SPUtils.put("authorization", dynameicLoginBean.getData().getToken());
            Intent intent = new Intent(this, DeerSoundHomeActivity.class);
            startActivity(intent);
            // finish removes the login screen, so pressing back from the home screen does not
            // return to it.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    @Override
    public void LoginError(String erro) {

    }
    @Override
    public Context cotext() {
        return null;
    }

}
