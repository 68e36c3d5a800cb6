/*
 * Registration form: SetRegisterUser validates the form and passes it to RegisterPresenter, and
 * the presenter reports back through Success/Error and CodeSuccess/CodeError. The
 * verification-code button uses its own text as state: "获取" allows a request, and CodeSuccess
 * starts a 60-second countdown that rewrites the text each second and restores "获取" at the end.
 * Loading(String) shows the ZLoadingDialog built in initData, and Success or Error dismisses it.
 * finish() cancels the timer and releases the ButterKnife bindings.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.mvp.register.presenter.RegisterPresenter;
import com.ixmerex.deersound.mvp.register.view.IRegisterView;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ToastUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rg_sex)
    RadioGroup rg_sex;

    @BindView(R.id.user_protocol_checkbox)
    CheckBox user_protocol_checkbox;

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_pwd)
    EditText edit_pwd;
    @BindView(R.id.edit_pwd_nice)
    EditText edit_pwd_nice;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_verification_code)
    EditText edit_verification_code;
    @BindView(R.id.protocol_check)
    CheckBox protocol_check;
    @BindView(R.id.obtain_phone)
    Button obtainPhone;
    @BindView(R.id.register_btn)
    Button registerBtn;

    @BindView(R.id.image_back_account)
    ImageView image_back_account;

    @BindView(R.id.id_user_protocol)
    TextView id_user_protocol;
    @BindView(R.id.id_privacy_protection)
    TextView id_privacy_protection;

    /**
     * Built in initData, so Loading(String), Success and Error rely on initData having run first.
     */
    private ZLoadingDialog dialog;
    /**
     * Kept from initView and released once in finish().
     */
    private Unbinder bind;

    @Override
     protected RegisterPresenter providePresenter() {
        return new RegisterPresenter(this, this);
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        dialog = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintTextSize(10)
                .setHintText("注册中...");
        SetBtnClick();
    }

    /**
     * 按钮监听
     */
    private void SetBtnClick() {

        // 注册
        registerBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                SetRegisterUser();
            }
        });

        // 获取验证码
        obtainPhone.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {

                // Only the exact text "获取" sends a request; during a countdown the text is e.g.
                // "45秒", giving the toast "请45秒后重试".
                if (obtainPhone.getText().toString().equals("获取")){
                    presenter.getPhoneVerifiCation(editPhone.getText().toString());
                } else {
                    ToastUtil.showShortToast(RegisterActivity.this, "请"+obtainPhone.getText().toString()+"后重试");
                }
            }
        });

        // 返回
        image_back_account.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        // 用户协议
        id_user_protocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, UserProtocolActivity.class);
                intent.putExtra("id", "protocol");
                startActivity(intent);
            }
        });

        // 隐私保护
        id_privacy_protection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, UserProtocolActivity.class);
                intent.putExtra("id", "protection");
                startActivity(intent);
            }
        });
    }

    /**
     * 注册用户
     */
    private void SetRegisterUser() {

        // 获取性别
        int radioButtonId = rg_sex.getCheckedRadioButtonId();
        // -1 means no radio button in the group is checked.
        if (radioButtonId == -1) {
            ToastUtil.showShortToast(RegisterActivity.this, "请选择性别");
            return;
        }

        // 遵守协议
        if (!user_protocol_checkbox.isChecked()) {
            // Two checkboxes are checked in turn: user_protocol_checkbox here and protocol_check
            // below; both must be ticked.
            ToastUtil.showShortToast(RegisterActivity.this, "您未遵守用户协议");
            return;
        }

        RadioButton radioButtonSex = (RadioButton) findViewById(radioButtonId);
        // True only when the checked button's text is exactly "男"; any other choice gives false.
        boolean sex = radioButtonSex.getText().equals("男");

        // 检查密码
        if (edit_pwd.getText().toString().equals("")) {
            ToastUtil.showShortToast(this, "请输入密码");
            return;
        }

        if (!edit_pwd.getText().toString().equals(edit_pwd_nice.getText().toString())) {
            ToastUtil.showShortToast(this, "密码输入不一致");
            return;
        }

        if (!protocol_check.isChecked()) {
            ToastUtil.showShortToast(this, "请您同意用户协议");
            return;
        }

        // Name, phone and code are not checked here and are passed as typed.
        presenter.setRegisterUser(
                editName.getText().toString(),
                edit_pwd.getText().toString(),
                editPhone.getText().toString(),
                sex,
                edit_verification_code.getText().toString());
    }


    @Override
    public Context cotext() {
        return null;
    }


    @Override
    public void Success(RegisterBean registerBean) {

        dialog.dismiss();
        String msg = registerBean.getMsg();
        ToastUtil.showShortToast(RegisterActivity.this, msg);
        // The form closes only on the exact message "操作成功"; any other message leaves it open for
        // another try.
        if (msg.equals("操作成功")) {
            finish();
        }
    }

    @Override
    public void Error(String error) {

        dialog.dismiss();
        ToastUtil.showShortToast(RegisterActivity.this, error);
    }


    private CountDownTimer timer;

    @Override
    public void CodeSuccess(RegisterBean registerBean) {

        String msg = registerBean.getMsg();
        if ("操作成功".equals(msg)) {
            ToastUtil.showShortToast(this, "发送验证码成功");
        }

        // Runs 60 s with ticks every 1 s, for example showing "59秒". It is started even when msg
        // is not "操作成功"; the previous timer is cancelled first, so finish() stops the only one.
        if (timer != null) {
            // Cancelling the earlier timer first ensures at most one countdown drives the button
            // text.
            timer.cancel();
        }
        timer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                obtainPhone.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Restoring "获取" lets the next click request a code again.
                obtainPhone.setText("获取");
            }
        };
        timer.start();
    }

    @Override
    public void CodeError(String s) {
        // Code failures are only logged: no countdown starts and the button keeps "获取".
        Log.e(TAG, "Success: " + s);
    }

    @Override
    public void Loading() {

    }

    @Override
    public void Loading(String url) {
        // Only this overload shows the dialog; Loading() with no argument does nothing.
        dialog.show();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling stops further ticks from writing to obtainPhone after the activity is
        // finishing.
        if (timer != null) {
            timer.cancel();
        }
        if (bind != null) {
            bind.unbind();
            // Cleared so a repeated finish() does not unbind twice, which the generated binder
            // rejects with IllegalStateException.
            bind = null;
        }
    }
}
