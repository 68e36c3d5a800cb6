/*
 * Logs a user in with phone and password through a LoginPresenter, which reports back through the
 * ILoginView callbacks Loading, Success and Error. Tapping the login button reaches the presenter
 * only when the protocol checkbox is ticked. On success, the bearer token and a login flag are
 * saved with SPUtils, and the home screen is opened with the user's name. The JPush registration
 * ID is then bound to the returned phone number, and the activity finishes. ButterKnife binds the
 * views in initView, and onDestroy unbinds them.
 */
package com.ixmerex.deersound.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.login.presenter.LoginPresenter;
import com.ixmerex.deersound.mvp.login.view.ILoginView;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

public class AccountPasswordLoginActivity extends BaseActivity<LoginPresenter> implements ILoginView {

    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.user_pwd)
    EditText userPwd;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.protocol_check)
    CheckBox protocol_check;
    @BindView(R.id.id_user_protocol)
    TextView id_user_protocol;
    @BindView(R.id.id_privacy_protection)
    TextView id_privacy_protection;
    @BindView(R.id.image_back_account)
    ImageView image_back_account;

    private Unbinder unbinder;

    private ZLoadingDialog dialog;

    @Override
    protected LoginPresenter providePresenter() {
        return new LoginPresenter(this,this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_account_pwd;
    }

    @Override
    public void initView() {
        // The annotated view fields stay null until this bind runs. The returned Unbinder is kept
        // so that onDestroy can clear them again.
        unbinder = ButterKnife.bind(this);
        initDialog();

    }

    private void initDialog() {
        // The dialog can be dismissed with Back but not by touching outside it. Loading shows it,
        // and both Success and Error dismiss it.
        dialog = new ZLoadingDialog(this)
                .setLoadingBuilder(Z_TYPE.CHART_RECT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setHintTextSize(20)
                .setLoadingColor(Color.parseColor("#F8C35B"))
                .setHintText("登录中...");
    }

    @Override
    public void initData() {
        loginBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SetUserLogin();
            }
        });

        image_back_account.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        // Both policy links open UserProtocolActivity. They differ only in the "id" extra, which
        // is "protocol" here and "protection" below.
        id_user_protocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(AccountPasswordLoginActivity.this, UserProtocolActivity.class);
                intent.putExtra("id","protocol");
                startActivity(intent);

            }
        });

        id_privacy_protection.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(AccountPasswordLoginActivity.this, UserProtocolActivity.class);
                intent.putExtra("id","protection");
                startActivity(intent);
            }
        });

    }

    /**
     * The typed phone and password are passed as they are, with no trimming or empty check.
     * Without the ticked checkbox, no request is made and only a centred long toast appears.
     */
    private void SetUserLogin() {
        if (protocol_check.isChecked()) {
            presenter.login(userPhone.getText().toString(),userPwd.getText().toString() );
        } else {
            ToastUtil.showLongToastCenter("请您同意用户协议");
        }
    }

    @Override
    public void Success(LoginBean bean) {
        // Dismissing first closes the dialog whichever branch follows.
        dialog.dismiss();

        // Success is decided by exact equality of the server message with a fixed text. Any other
        // message is shown to the user as a toast, and the user stays on this screen.
        if (bean.getMsg().equals("操作成功")) {

            ToastUtil.showShortToast(this,"登录成功");

            // The token is stored with a "Bearer " prefix under the key "authorization"; for
            // example, a token abc is saved as "Bearer abc".
            SPUtils.put("authorization","Bearer " + bean.getData().getToken());

            // The flag is saved as the string "true", not as a boolean.
            SPUtils.put("loginsuccess","true");

            Intent intent = new Intent(AccountPasswordLoginActivity.this, DeerSoundHomeActivity.class);
            intent.putExtra("username",bean.getData().getName());
            startActivity(intent);

            // The binding request is sent after the home screen is started but before this
            // activity finishes, while the presenter is still reachable.
            loginbindId(bean);

            finish();
        } else {
            ToastUtil.showShortToast(this,bean.getMsg());
        }
    }

    @Override
    public void Error(String msg) {
        dialog.dismiss();
        // Only errors whose text contains ConnectException produce a toast. Every other error just
        // closes the dialog.
        if (msg.contains("ConnectException")) {
            ToastUtil.showShortToast(this,"连接不上服务器");
        }
    }

    public void loginbindId(LoginBean bean){
        // The JPush registration ID for this device and the phone number from the login response
        // are passed together to presenter.bindId.
        String registrationID = JPushInterface.getRegistrationID(this);//极光登陆id
        String phone = bean.getData().getPhone();
        presenter.bindId(registrationID, phone);
    }

    @Override
    public void Loading() {
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog reference is released, and the unbinder then nulls every bound view field.
        if (dialog !=null){
            dialog = null;
        }
        if (unbinder !=null){
            unbinder.unbind();
        }
    }

    @Override
    public Context cotext() {
        return null;
    }
}
