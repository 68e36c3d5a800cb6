/*
 * Resets a forgotten password by collecting the phone number, the verification code and the new
 * password typed twice, then handing them to the presenter, which answers through the view
 * callbacks. The obtain button asks the presenter for a code. On VerificationSuccess a 60-second
 * countdown takes over that button's label, and a successful reset closes the screen. Views are
 * bound in initView, so initData and the click handlers depend on that call having run first.
 * onDestroy stops the countdown and releases the bindings.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.mvp.forgetpwd.presenter.ForGetPresenter;
import com.ixmerex.deersound.mvp.forgetpwd.view.ForGetPwdView;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.TextChangedListener;
import com.ixmerex.deersound.utils.ToastUtil;

/*
 * 忘记密码
 * */
public class ForgetPasswordActivity extends BaseActivity<ForGetPresenter> implements ForGetPwdView {

    @BindView(R.id.forget_pass_edit_phone)
    EditText forgetPassEditPhone;
    @BindView(R.id.forget_pass_edit_verification_code)
    EditText forgetPassEditVerificationCode;
    @BindView(R.id.forget_pass_edit_reset_pwd)
    EditText forgetPassEditResetPwd;
    @BindView(R.id.forget_pass_edit_ageain_pwd)
    EditText forgetPassEditAgeainPwd;
    @BindView(R.id.btn_reset)
    Button btn_reset;
    @BindView(R.id.btn_forget_obtain)
    Button btn_forget_obtain;
    @BindView(R.id.image_back_account)
    ImageView image_back_account;
    /**
     * Handle returned by ButterKnife.bind; released in onDestroy, which clears the bound view
     * fields.
     */
    private Unbinder bind;
    /**
     * Countdown shown on the obtain button, or null before the first code arrives; setTimer
     * cancels any earlier one, so at most one runs at a time.
     */
    private CountDownTimer timer;

    @Override
    protected ForGetPresenter providePresenter() {
        // The activity is passed in both argument positions.
        return new ForGetPresenter(this, this);
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData() {
        TextChangedListener.StringWatcher(forgetPassEditResetPwd);
        TextChangedListener.StringWatcher(forgetPassEditAgeainPwd);
        SetBtnClick();
    }

    private void SetBtnClick() {
        btn_reset.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String phone = forgetPassEditPhone.getText().toString();
                String code = forgetPassEditVerificationCode.getText().toString();
                String resetPwd=forgetPassEditResetPwd.getText().toString();
                String agienPwd=forgetPassEditAgeainPwd.getText().toString();
                // The four strings go to the presenter as typed, with no check here for empty text
                // or for the two passwords differing.
                presenter.SetUpdataPwd(phone,code,resetPwd,agienPwd);
            }
        });
        image_back_account.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        btn_forget_obtain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The button's current label is sent with the phone number, so while the countdown
                // runs the presenter receives the seconds text instead of the idle label.
                presenter.SetObtainVerificationCode(forgetPassEditPhone.getText().toString(), btn_forget_obtain.getText().toString());
            }
        });
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }

    private void setTimer() {
        // Cancelling first keeps two countdowns from writing to the same button if another code
        // arrives before 60 seconds pass.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 42 500 ms left shows 42.
                btn_forget_obtain.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Puts the idle label back once the 60 seconds are up.
                btn_forget_obtain.setText("获取");
            }
        }.start();

    }

    @Override
    public void UpDataSuccess(LoginBean bean) {
        ToastUtil.showShortToast(this,bean.getMsg());
        // The message is always shown, but the screen closes only when it equals this exact
        // success text; any other message leaves the user on the form.
        if (bean.getMsg().equals("操作成功")) {
            finish();
        }
    }

    @Override
    public void VerificationSuccess(RegisterBean bean) {
        // The countdown starts only after a successful code request, so a failed request leaves
        // the button label unchanged.
        setTimer();
    }

    @Override
    public void VerificationError(String message) {
        ToastUtil.showShortToast(this, message);
    }


    @Override
    public void UpDataError(String message) {
        ToastUtil.showShortToast(this, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to the button after the activity is destroyed.
        if (timer!=null){
            timer.cancel();
        }
        if (bind!=null){
            bind.unbind();
        }
    }
}
