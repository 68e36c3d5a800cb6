/*
 * Withdrawal page. initData requests the wallet to show the withdrawable amount, then wires the
 * back arrow and the submit button. Submitting checks that account, name and amount are filled in,
 * sends them as JSON with the stored authorization token, and on the success message posts an
 * event on the default EventBus and closes. Any other message is shown as a toast, and errors from
 * either request are passed to FinishLoginActivityUtils.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.MineWalletBean;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提现：显示可提现金额，填写支付宝账号、真实姓名和金额后提交
 */
public class WithdrawActivity extends BaseActivity {
    private ImageView withdraw_back;
    private TextView text_withdraw_number;
    private EditText edit_withdraw_account;
    private EditText edit_withdraw_name;
    private EditText edit_withdraw_amount;
    private Button withdraw_btn;

    @Override
    public int intiLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        withdraw_back = findViewById(R.id.withdraw_back);
        text_withdraw_number = findViewById(R.id.text_withdraw_number);
        edit_withdraw_account = findViewById(R.id.edit_withdraw_account);
        edit_withdraw_name = findViewById(R.id.edit_withdraw_name);
        edit_withdraw_amount = findViewById(R.id.edit_withdraw_amount);
        withdraw_btn = findViewById(R.id.withdraw_btn);
    }

    @Override
    public void initData() {
        GetWallet();
        withdraw_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        withdraw_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SetWithdraw();
            }
        });
    }

    //可提现金额
    private void GetWallet() {
        ObserverOnNextListener<MineWalletBean> observer = new ObserverOnNextListener<MineWalletBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(MineWalletBean data) {
                // The withdrawable amount from getWithdraw is placed inside the label exactly as
                // it is returned.
                text_withdraw_number.setText("可提现金额(" + data.getData().getWithdraw() + ")");
            }

            @Override
            public void onError(String message) {
                FinishLoginActivityUtils.Finish(WithdrawActivity.this, message);
            }
        };
        // The concatenation turns the Object returned by SPUtils into a String; the "" default
        // applies when nothing is stored under authorization.
        String token = "" + SPUtils.get("authorization", "");
        ApiMethod.GetWalletNumber(new MyObserver<MineWalletBean>(this, observer), token);
    }

    //提交提现
    private void SetWithdraw() {
        // Inputs are trimmed, so whitespace-only fields count as empty. The amount is not parsed
        // and is sent as typed text.
        String account = edit_withdraw_account.getText().toString().trim();
        String name = edit_withdraw_name.getText().toString().trim();
        String amount = edit_withdraw_amount.getText().toString().trim();
        // Checks run in field order and stop at the first empty field, so only one toast appears
        // at a time.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showShortToast(this, "请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShortToast(this, "请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showShortToast(this, "请输入提现金额");
            return;
        }
        ObserverOnNextListener<LoginBean> observer = new ObserverOnNextListener<LoginBean>() {
            @Override
            public void onNext(LoginBean data) {
                // Success is recognised only by that exact message text. Any other message is
                // shown as a toast, and the page stays open for another try.
                if ("操作成功".equals(data.getMsg())) {
                    ToastUtil.showShortToast(WithdrawActivity.this, "提现成功");
                    // A plain String is posted, so it reaches subscribers whose event type is
                    // String; finish runs after the post.
                    EventBus.getDefault().post("提现成功");
                    finish();
                } else {
                    ToastUtil.showShortToast(WithdrawActivity.this, data.getMsg());
                }
            }

            @Override
            public void onError(String message) {
                // The error is shown as a long, centred toast and also passed to
                // FinishLoginActivityUtils with this activity.
                ToastUtil.showLongToastCenter(message);
                FinishLoginActivityUtils.Finish(WithdrawActivity.this, message);
            }
        };
        // All values go out as JSON strings. For example, an amount typed as 10.5 is sent as
        // "amount":"10.5", not as a number.
        HashMap<String, String> map = new HashMap<>();
        map.put("payee_account", account);
        map.put("payee_real_name", name);
        map.put("amount", amount);
        // The charset in the media type makes OkHttp encode the JSON as UTF-8, so a Chinese name
        // arrives intact.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        String token = "" + SPUtils.get("authorization", "");
        ApiMethod.SetWithdraw(new MyObserver<LoginBean>(this, observer), token, body);
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }
}
