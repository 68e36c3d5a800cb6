/*
 * Provides a test screen with six buttons. Each button records one analytics event through
 * JEventUtils and then shows a toast naming the button. Clicks arrive in onClick, which dispatches
 * on the view ID. Views are bound in initView, and there is no presenter or data loading.
 */
package com.ixmerex.deersound.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.JiGuangStatistics.JEventUtils;

public class AuroraTestActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.button_login)
    Button buttonLogin;
    @BindView(R.id.button_register)
    Button buttonRegister;
    @BindView(R.id.button_purchase)
    Button buttonPurchase;
    @BindView(R.id.button_browse)
    Button buttonBrowse;
    @BindView(R.id.button_calculate)
    Button buttonCalculate;
    @BindView(R.id.button_count)
    Button buttonCount;

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void initView() {
        // Binds the button and toolbar fields and routes clicks on the six listed IDs to onClick.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public int intiLayout() {
        // This screen uses the events_fragment layout.
        return R.layout.events_fragment;
    }

    /**
     * Only these six IDs are routed here. Each case reports its event before showing the toast,
     * and any other ID passes through the switch with no effect.
     */
    @OnClick({R.id.button_login, R.id.button_register, R.id.button_purchase, R.id.button_browse, R.id.button_calculate,
            R.id.button_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                JEventUtils.onLoginEvent(this);
                // The login toast alone uses LENGTH_LONG; the other five use LENGTH_SHORT. All
                // toasts are built on the application context rather than the activity.
                Toast.makeText(getApplicationContext(), "button_login", Toast.LENGTH_LONG).show();
                break;
            case R.id.button_register:
                JEventUtils.onRegisterEvent(this);
                Toast.makeText(getApplicationContext(), "button_register", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_purchase:
                JEventUtils.onPurchaseEvent(this);
                Toast.makeText(getApplicationContext(), "button_purchase", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_browse:
                JEventUtils.onBrowseEvent(this);
                Toast.makeText(getApplicationContext(), "button_browse", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_calculate:
                JEventUtils.onCalculateEvent(this);
                Toast.makeText(getApplicationContext(), "button_calculate", Toast.LENGTH_SHORT).show();
                break;
            case R.id.button_count:
                JEventUtils.onCountEvent(this);
                Toast.makeText(getApplicationContext(), "button_count", Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
