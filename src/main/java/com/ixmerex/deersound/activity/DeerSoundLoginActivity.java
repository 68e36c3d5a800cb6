/*
 * Signs the user in with a phone number and a verification code. initView prepares two loading
 * dialogs. initData wires the buttons and goes straight to DeerSoundHomeActivity when an earlier
 * login saved "loginsuccess" as "true". Tapping 获取 asks the presenter for a code, and Success then
 * runs a 60 second countdown on that button, which blocks repeat requests. Once the protocol box
 * is ticked, the login button sends phone, code and the check_btn state; LoginSuccess stores the
 * Bearer token and the flag, binds the JPush id and closes the page. onResume opens
 * PermissionsActivity whenever a permission in PERMISSIONS is missing.
 */
package com.ixmerex.deersound.activity;

import android.Manifest;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.mvp.dynamicpwd.model.bean.DynameicLoginBean;
import com.ixmerex.deersound.mvp.dynamicpwd.presenter.DynamicPresenter;
import com.ixmerex.deersound.mvp.dynamicpwd.view.IDynamicView;
import com.ixmerex.deersound.mvp.register.model.bean.RegisterBean;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.PermissionsChecker;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

/**
 * 动态密码登录
 */
public class DeerSoundLoginActivity extends BaseActivity<DynamicPresenter> implements IDynamicView {
    @BindView(R.id.btn_obtain)
    Button btn_obtain;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.check_btn)
    CheckBox check_btn;
    @BindView(R.id.check_text)
    TextView check_text;
    @BindView(R.id.user_pwd)
    EditText userPwd;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.login_forget_pwd)
    TextView loginForgetPwd;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.login_dynamic_pwd_text)
    TextView loginDynamicPwdText;
    @BindView(R.id.login_register_text)
    TextView loginRegisterText;
    @BindView(R.id.login_weixin)
    ImageView loginWeixin;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_weibo)
    ImageView loginWeibo;
    @BindView(R.id.linear_three)
    LinearLayout linearThree;
    @BindView(R.id.protocol_check)
    CheckBox protocol_check;
    @BindView(R.id.id_user_protocol)
    TextView id_user_protocol;
    @BindView(R.id.id_privacy_protection)
    TextView id_privacy_protection;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Passed to PermissionsActivity; onActivityResult reacts only to results carrying this same
     * value.
     */
    private static final int REQUEST_CODE = 100; // 请求码
    private Unbinder unbinder;
    /**
     * Shown by Loading with the hint 登录中...; LoginSuccess and LoginError dismiss it. Back cancels
     * it, but a touch outside does not.
     */
    private ZLoadingDialog dialog;
    /**
     * Same style with the hint 获取中...; Error dismisses it.
     */
    private ZLoadingDialog dialog1;

    @Override
    protected DynamicPresenter providePresenter() {
        // The activity fills both constructor arguments; because it implements IDynamicView, the
        // presenter gets this page as its view.
        return new DynamicPresenter(this, this);
    }


    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }


    @Override
    public void initView() {
        SetActivity();
        mPermissionsChecker = new PermissionsChecker(this);
        // Assigns the @BindView fields and sets the binding's click listeners; no view field may
        // be used before this line.
        unbinder = ButterKnife.bind(this);
        dialog = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(20)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintText("登录中...");
        dialog1 = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)
                .setCancelable(true)
                .setHintTextSize(20)
                .setCanceledOnTouchOutside(false)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintText("获取中...");
    }


    private void SetActivity() {
        if (getActiviy() > 1) {
            RemoveActiviy(this);
        }
    }


    @Override
    public void initData() {
        // Listeners are set before the saved-login check, so they exist even on the path that
        // leaves at once.
        SetBtnClick();
        // Only the exact string "true", written by LoginSuccess, skips login; the default "" or
        // any other text keeps the user here. The cast assumes the stored value is a String.
        if (((String) SPUtils.get("loginsuccess", "")).equals("true")) {
            Intent intent = new Intent(this, DeerSoundHomeActivity.class);
            startActivity(intent);
            // Finishing removes the login page from the back stack, so going back from home does
            // not return here.
            finish();
        }

    }


    private void SetBtnClick() {
        // A View keeps one click listener, so each OnMultiClickListener below replaces any
        // listener set earlier on that view, including the binding's.
        btn_obtain.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The label reads exactly 获取 only when no countdown runs; during one it reads, for
                // example, 42秒, and the toast then says 请42秒后重试. The phone text is passed on
                // unchecked.
                if (btn_obtain.getText().toString().equals("获取")) {
                    presenter.GetVerificationCode(userPhone.getText().toString());
                } else {
                    ToastUtil.showShortToast(DeerSoundLoginActivity.this, "请" + btn_obtain.getText().toString() + "后重试");
                }

            }
        });
        loginForgetPwd.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DeerSoundLoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
        loginRegisterText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DeerSoundLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });

        loginDynamicPwdText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DeerSoundLoginActivity.this, AccountPasswordLoginActivity.class);
                startActivity(intent);
            }
        });

        loginBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (protocol_check.isChecked()) {
                    // Phone and code are sent exactly as typed; the third argument is whether
                    // check_btn is ticked.
                    presenter.GetDynamicLogin(userPhone.getText().toString(), userPwd.getText().toString(), check_btn.isChecked());
                } else {
                    ToastUtil.showLongToastCenter("请您同意用户协议");
                }
            }
        });
        // Tapping the label flips check_btn, so the text behaves as part of the checkbox.
        check_text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (check_btn.isChecked()) {
                    check_btn.setChecked(false);
                } else {
                    check_btn.setChecked(true);
                }
            }
        });

        id_user_protocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DeerSoundLoginActivity.this, UserProtocolActivity.class);
                // The "id" extra tells UserProtocolActivity which page to show: "protocol" here,
                // "protection" for the privacy link.
                intent.putExtra("id", "protocol");
                startActivity(intent);
            }
        });

        id_privacy_protection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DeerSoundLoginActivity.this, UserProtocolActivity.class);
                intent.putExtra("id", "protection");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs on every return to the page, including after PermissionsActivity, so it reopens
        // that screen while any permission is still lacking.
        super.onResume();
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @OnClick({R.id.btn_obtain, R.id.login_weibo, R.id.login_dynamic_pwd_text, R.id.login_weixin, R.id.login_forget_pwd, R.id.login_register_text, R.id.login_qq, R.id.login_btn, R.id.check_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_qq:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限被拒绝时关闭页面
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null until the first Success call, hence the check.
        if (timer != null) {
            timer.cancel();
        }
        // unbind may run only once; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }

    @Override
    public void Loading() {
        // Shows dialog (登录中...), not dialog1.
        dialog.show();
    }

    @Override
    public void finish() {
        // Stops the countdown on every close path, before onDestroy's unbind sets btn_obtain to
        // null while onTick could still write to it.
        super.finish();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void Success(RegisterBean bean) {
        // The toast depends on the message being 操作成功, but the countdown below starts on every
        // call.
        if ("操作成功".equals(bean.getMsg())) {
            ToastUtil.showShortToast(this, "发送验证码成功");
        }
        // Each call starts a new 60 s countdown with 1 s ticks, so the button shows 59秒, 58秒 … and
        // then "获取" again. The previous timer is cancelled first, so only one writes to the button
        // and finish() or onDestroy stops it.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long l) {
                btn_obtain.setText(l / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                btn_obtain.setText("获取");
            }
        };
        timer.start();
    }

    @Override
    public void LoginSuccess(DynameicLoginBean bean) {
        // Dismissed first, so the dialog closes whatever the message.
        dialog.dismiss();
        // With any other message the user stays on this page and sees no toast.
        if ("操作成功".equals(bean.getMsg())) {
            // Stored with the "Bearer " prefix under "authorization"; DetailActivity reads this
            // key and sends it with its request.
            SPUtils.put("authorization", "Bearer " + bean.getData().getToken());
            // initData checks this flag to skip the login page on the next start.
            SPUtils.put("loginsuccess", "true");
            Intent intent = new Intent(this, DeerSoundHomeActivity.class);
            intent.putExtra("", "");
            startActivity(intent);
            String registrationID = JPushInterface.getRegistrationID(this);
            // The JPush registration id is bound to the phone in the server's reply, not to the
            // typed text.
            presenter.GetBindId(registrationID, bean.getData().getPhone());
            finish();
        }
    }

    @Override
    public void Error(String message) {
        ToastUtil.showShortToast(this, message);
        Log.e(TAG, "Error: " + message);
        // Dismisses dialog1 (获取中...), unlike LoginError, which dismisses dialog.
        dialog1.dismiss();

    }

    @Override
    public void LoginError(String message) {
        Log.e(TAG, "Error: " + message);
        ToastUtil.showShortToast(this, message);
        dialog.dismiss();
    }

    @Override
    public Context cotext() {
        return null;
    }

    /**
     * One countdown at a time: Success sets it and cancels the previous one first, and finish and
     * onDestroy cancel it too.
     */
    private CountDownTimer timer;

}
