/*
 * Shows the user's wallet balance and withdrawable amount, and leads to the recharge, withdraw and
 * bill screens. initData fetches the wallet through the presenter. WalletSuccess then fills the
 * two text views and keeps the withdrawable amount in withdraw for the withdraw button's check.
 * The wallet is fetched again after the recharge screen returns its success extra, or when a
 * "提现成功" string arrives over EventBus, which is registered in initView and unregistered in
 * onDestroy.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.bean.MineWalletBean;
import com.ixmerex.deersound.mvp.minewallet.presenter.MineWalletPresenter;
import com.ixmerex.deersound.mvp.minewallet.view.MineWalletView;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.FinishLoginActivityUtils;
import com.ixmerex.deersound.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class MineWalletActivity extends BaseActivity<MineWalletPresenter> implements MineWalletView {


    @BindView(R.id.txt_monty)
    TextView txtMonty;
    @BindView(R.id.text_ke)
    TextView text_ke;
    @BindView(R.id.recyarge_btn)
    Button recyarge_btn;
    @BindView(R.id.mine_wallet_back)
    ImageView mine_wallet_back;
    @BindView(R.id.tixian_btn)
    Button tixian_btn;
    /**
     * Withdrawable amount as text from the last successful wallet fetch; it stays null until
     * WalletSuccess runs.
     */
    private String withdraw;

    @Override
    protected MineWalletPresenter providePresenter() {
        return new MineWalletPresenter(this, this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_wallet;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // HomeEventBus receives posts only while registered, and this registration is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initData() {
        login();
        recyarge_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(MineWalletActivity.this, MineWalletRechargeActivity.class);
                // Request code 200 is the one onActivityResult checks before it refreshes the
                // wallet.
                startActivityForResult(intent, 200);
            }
        });
        // A view keeps only one click listener, so this replaces the listener the binding class
        // attached for onClick, and back clicks go straight to finish().
        mine_wallet_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        tixian_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Null means no wallet data yet, so the click does nothing; otherwise only the
                // exact text "0.00" blocks the withdraw screen, e.g. "12.50" opens it.
                if (withdraw != null){
                    if (!withdraw.equals("0.00")){
                        Intent intent = new Intent(MineWalletActivity.this, WithdrawActivity.class);
                        startActivity(intent);
                    }else {
                        ToastUtil.showLongToastCenter("您的可提现金额不足，无法使用提现功能");
                    }
                }

            }
        });
    }


    @OnClick({R.id.text_view_bill_btn, R.id.mine_wallet_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view_bill_btn:
                startActivity(new Intent(MineWalletActivity.this, DetailActivity.class));
                this.overridePendingTransition(R.anim.slide_in_right, R.anim.no_slide);
                break;
        }
    }

    @Override
    public void Loading() {

    }

    @Override
    public Context cotext() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the recharge request is handled and resultCode is not checked; a recharge screen
        // closed without setting a result gives null data, which is skipped.
        if (requestCode == 200) {
            if (data != null) {
                String recharge = data.getStringExtra("recharge");
                // Must match the extra value MineWalletRechargeActivity puts in its result.
                if (recharge.equals("充值成功")) {
                    login();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Despite its name, this only asks the presenter to fetch the wallet; it runs on start, after
     * a recharge and after a withdrawal event.
     */
    public void login() {
        presenter.GetWallets();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void WalletSuccess(MineWalletBean msg) {
        // Concatenating with "" turns the balance into text whatever its type.
        txtMonty.setText(msg.getData().getBalance() + "");
        withdraw = msg.getData().getWithdraw();
        text_ke.setText("可提现金额(" + msg.getData().getWithdraw() + ")");
    }

    @Override
    public void WalletError(String error) {
        FinishLoginActivityUtils.Finish(MineWalletActivity.this, error);
    }

    /**
     * Receives every String posted on the default EventBus; only "提现成功" triggers a wallet refresh.
     */
    @Subscribe
    public void HomeEventBus(String msg) {
        if (msg.equals("提现成功")) {
            login();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
