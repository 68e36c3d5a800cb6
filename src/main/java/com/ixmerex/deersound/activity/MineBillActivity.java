/*
 * Shows the user's bill list screen: a RecyclerView filled by MineBillAdapter, a bottom dialog for
 * picking one of four bill categories, and a date dialog whose choice is written into the
 * year/month label. initView binds the views and sets up the list. initData then creates the date
 * dialog and wires the click handlers through SetBtnClick. Tapping the transaction row inflates a
 * fresh dialog view, stores its buttons in fields, restores the highlight for the current billType
 * and calls SetBtnClick again so those buttons get listeners. billType is the state shared by the
 * category handlers and SetBackGroundBtn.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.MineBillAdapter;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ButtomDialogView;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.DateTimeDialogOnlyYMD;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class MineBillActivity extends BaseActivity implements DateTimeDialogOnlyYMD.MyOnDateSetListener {

    private Unbinder unbinder;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.linea_layout_transaction)
    LinearLayout lineaLayoutTransaction;
    @BindView(R.id.text_year_month)
    TextView text_year_month;
    @BindView(R.id.image_btn_back)
    ImageView image_btn_back;
    @BindView(R.id.recycler_bill)
    RecyclerView recyclerBill;
    /**
     * Bottom sheet rebuilt on every tap of the transaction row; the category and cancel handlers
     * dismiss whichever instance was shown last.
     */
    private ButtomDialogView buttomDialogView;
    @BindView(R.id.yearandmonth)
    LinearLayout yearandmonth;
    private DateTimeDialogOnlyYMD dateTimeDialogOnlyYM;
    /**
     * Selected category: 1 all, 2 home, 3 reward, 4 recharge, matching the handlers in
     * SetBtnClick. It outlives each dialog, so reopening the sheet re-highlights the earlier
     * choice; starting at 1 means all is highlighted on first open.
     */
    private int billType = 1;
    /**
     * Views from the latest inflated dialog layout; null until the transaction row is first
     * tapped, which is why SetBtnClick checks all_btn and cancel_bill before using them.
     */
    private Button cancel_bill, all_btn, home_btn, reward_btn, recharge_btn;

    /**
     * The pattern yields a year-month-day string that onDateSet splits on "-" into three parts.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_mine_bill;
    }

    @Override
    public void initView() {
        // Must run before any use of the @BindView fields; the list setup right below already
        // dereferences recyclerBill.
        unbinder = ButterKnife.bind(this);
        recyclerBill.setLayoutManager(new LinearLayoutManager(this));
        // Spacing values are passed by key to SpacesItemDecoration: 1 above and below each row,
        // none at the sides.
        HashMap<String, Integer> spaceValue = new HashMap<>();
        spaceValue.put("top_space", 1);
        spaceValue.put("bottom_space", 1);
        spaceValue.put("left_space", 0);
        spaceValue.put("right_space", 0);
        recyclerBill.addItemDecoration(new SpacesItemDecoration(spaceValue));
        MineBillAdapter mineBillAdapter = new MineBillAdapter(this, 3);
        recyclerBill.setAdapter(mineBillAdapter);
    }

    @Override
    public void initData() {
        // The activity is passed as the listener, so picks in this dialog arrive in onDateSet.
        dateTimeDialogOnlyYM = new DateTimeDialogOnlyYMD(this, this, false, true, true);
        // On this first call the dialog buttons are still null, so only the row, date and back
        // listeners get attached.
        SetBtnClick();
    }

    /**
     * 点击事件
     */
    private void SetBtnClick() {
        // the dialog buttons only exist once the dialog has been inflated
        if (all_btn != null) {
            all_btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Each of the four handlers sets billType, dismisses the sheet and repaints
                    // all four buttons so only the chosen one has the highlight background with
                    // white text, the rest white with black text.
                    billType = 1;
                    buttomDialogView.dismiss();
                    all_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                    all_btn.setTextColor(Color.parseColor("#FFFFFF"));
                    home_btn.setTextColor(Color.parseColor("#000000"));
                    home_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    reward_btn.setTextColor(Color.parseColor("#000000"));
                    reward_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    recharge_btn.setTextColor(Color.parseColor("#000000"));
                    recharge_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            });
            home_btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    buttomDialogView.dismiss();
                    billType = 2;
                    // Only the home handler also shows a toast.
                    ToastUtil.showShortToast(MineBillActivity.this, "home");
                    all_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    all_btn.setTextColor(Color.parseColor("#000000"));
                    home_btn.setTextColor(Color.parseColor("#FFFFFF"));
                    home_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                    reward_btn.setTextColor(Color.parseColor("#000000"));
                    reward_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    recharge_btn.setTextColor(Color.parseColor("#000000"));
                    recharge_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));

                }
            });
            reward_btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    billType = 3;
                    buttomDialogView.dismiss();
                    all_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    all_btn.setTextColor(Color.parseColor("#000000"));
                    home_btn.setTextColor(Color.parseColor("#000000"));
                    home_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    reward_btn.setTextColor(Color.parseColor("#FFFFFF"));
                    reward_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                    recharge_btn.setTextColor(Color.parseColor("#000000"));
                    recharge_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            });
            recharge_btn.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    billType = 4;
                    buttomDialogView.dismiss();
                    all_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    all_btn.setTextColor(Color.parseColor("#000000"));
                    home_btn.setTextColor(Color.parseColor("#000000"));
                    home_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    reward_btn.setTextColor(Color.parseColor("#000000"));
                    reward_btn.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    recharge_btn.setTextColor(Color.parseColor("#FFFFFF"));
                    recharge_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                }
            });
        }
        // Inflates a new view each time, so buttons from an earlier sheet are replaced. The fresh
        // buttons need SetBackGroundBtn to show the current choice and a new SetBtnClick pass to
        // react to taps; that pass also sets the row, date and back listeners again, replacing the
        // earlier ones.
        lineaLayoutTransaction.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                View view = LinearLayout.inflate(MineBillActivity.this, R.layout.dialog_mine_bill, null);
                buttomDialogView = new ButtomDialogView(MineBillActivity.this, view, true, true);
                buttomDialogView.show();
                cancel_bill = view.findViewById(R.id.cancel_bill);
                all_btn = view.findViewById(R.id.all_btn);
                home_btn = view.findViewById(R.id.home_btn);
                reward_btn = view.findViewById(R.id.reward_btn);
                recharge_btn = view.findViewById(R.id.recharge_btn);
                SetBackGroundBtn();
                SetBtnClick();
            }
        });
        yearandmonth.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showYM();
            }
        });
        image_btn_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // cancel_bill is set together with the other dialog buttons, so it gets a listener only on
        // a pass made after inflation.
        if (cancel_bill != null) {
            cancel_bill.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    buttomDialogView.dismiss();
                }
            });
        }
    }

    /**
     * 设置初始的颜色
     */
    private void SetBackGroundBtn() {
        // Only highlights the selected button; the others keep the look the freshly inflated
        // layout gives them. A billType outside 1 to 4 highlights nothing.
        switch (billType) {
            case 1:
                all_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                all_btn.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case 2:
                home_btn.setTextColor(Color.parseColor("#FFFFFF"));
                home_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                break;
            case 3:
                reward_btn.setTextColor(Color.parseColor("#FFFFFF"));
                reward_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                break;
            case 4:
                recharge_btn.setTextColor(Color.parseColor("#FFFFFF"));
                recharge_btn.setBackgroundColor(Color.parseColor("#F8C35B"));
                break;
        }
    }

    /**
     * 切换时间
     */
    private void showYM() {
        // Toggles the date dialog; its result comes back through onDateSet.
        dateTimeDialogOnlyYM.hideOrShow();
    }

    /**
     * 时间切换回调
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSet(Date timeStamp, int formatType) {
        // formatType picks how much of the date to show. For type 2 the parts year, month and day
        // become year + 年 + month + 月, with the month zero-padded to two digits by the MM pattern.
        // Any other formatType leaves the label unchanged.
        String dateString = mFormatter.format(timeStamp);
        String[] split = dateString.split("-");
        if (formatType == 1) {
            text_year_month.setText(split[0] + "年");
        } else if (formatType == 2) {
            text_year_month.setText(split[0] + "年" + split[1] + "月");
        } else if (formatType == 3) {
            text_year_month.setText(split[0] + "年" + split[1] + "月" + split[2] + "日");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
