/*
 * Lets the user enter a recharge amount, sends it through the presenter, and on the success
 * message returns a result to MineWalletActivity. The result carries code 200 and the "recharge"
 * extra set to "充值成功", which the wallet screen checks before it fetches its balance again. Errors
 * are handed to FinishLoginActivityUtils.Finish.
 */
package com.ixmerex.deersound.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
import com.ixmerex.deersound.mvp.minewalletrecharge.presenter.MineWalletRechargePresenter;
import com.ixmerex.deersound.mvp.minewalletrecharge.view.MineWalletRechargeView;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.ToastUtil;

public class MineWalletRechargeActivity extends BaseActivity<MineWalletRechargePresenter> implements MineWalletRechargeView {

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    @BindView(R.id.back_image_version)
    ImageView back_image_version;

    @Override
    protected MineWalletRechargePresenter providePresenter() {
        return new MineWalletRechargePresenter(this, this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        rechargeBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Recharge();
            }
        });
        back_image_version.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
    }

    public void Recharge() {
        // The text is passed as entered, with no parsing or checks here; an empty field sends an
        // empty string.
        presenter.GetMineWalletRecharge(editText.getText().toString());
    }




    @Override
    public void Loading() {
        
    }

    @Override
    public Context cotext() {
        return null;
    }



    @Override
    public void WalletRechargeSuccess(LoginBean msg) {
        // Constant-first equals keeps a null message from throwing; any other message leaves the
        // screen open with no feedback.
        if ("操作成功".equals(msg.getMsg())) {
            // The intent only carries the extra back; its target class is not used to start
            // anything.
            Intent intent = new Intent(MineWalletRechargeActivity.this, MineWalletActivity.class);
            intent.putExtra("recharge", "充值成功");
            // The caller checks the request code and the "recharge" extra, not this result code.
            setResult(200, intent);
            ToastUtil.showShortToast(MineWalletRechargeActivity.this, "充值成功");
            finish();
        }
    }

    @Override
    public void WalletRechargeError(String error) {
        FinishLoginActivityUtils.Finish(MineWalletRechargeActivity.this, error);
    }
}
