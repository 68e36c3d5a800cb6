/*
 * Screen that shows reminder categories and opens another activity for each tapped row.
 * ButterKnife fills the annotated view fields in initView, and initData then attaches the click
 * listeners, so initView has to run before initData or the listener calls hit null fields. The
 * alarm row opens its own activity. The anniversary, appointment, drink-water and setting rows all
 * open one shared activity and differ only in the label passed under the "name" extra. The binding
 * kept in unbinder is released in onDestroy.
 */
package com.ixmerex.deersound.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

public class LifeHouseKeeperActivity extends BaseActivity {

    @BindView(R.id.image_back_life_house_keeper)
    ImageView imageBackLifeHouseKeeper;
    @BindView(R.id.btn_alarm_clock)
    RelativeLayout btn_alarm_clock;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.alarm_clock)
    ImageView alarmClock;
    @BindView(R.id.anniversary_clock)
    ImageView anniversaryClock;
    @BindView(R.id.anniversary_clock_btn)
    RelativeLayout anniversaryClockBtn;
    @BindView(R.id.appointment_clock)
    ImageView appointmentClock;
    @BindView(R.id.appointment_btn)
    RelativeLayout appointmentBtn;
    @BindView(R.id.drink_water_clock)
    ImageView drinkWaterClock;
    @BindView(R.id.drink_water_btn)
    RelativeLayout drinkWaterBtn;
    @BindView(R.id.customize_clock)
    ImageView customizeClock;
    @BindView(R.id.btn_setting)
    RelativeLayout btnSetting;

    /**
     * Set only by initView; onDestroy calls unbind on it directly, so it must be non-null by the
     * time the activity is destroyed.
     */
    private Unbinder unbinder;

    @Override
    public int intiLayout() {
        return R.layout.activity_life_house_keeper;
    }

    @Override
    public void initView() {
        // Fills every @BindView field from the inflated layout and keeps the returned binding for
        // release in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Back arrow closes this screen and returns to whatever activity started it.
        imageBackLifeHouseKeeper.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        btn_alarm_clock.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The alarm row starts GetUpAddActivity with no extras, unlike the rows below.
                Intent intent = new Intent(LifeHouseKeeperActivity.this, GetUpAddActivity.class);
                startActivity(intent);
            }
        });
        anniversaryClockBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The label under key "name" is the only thing that differs between this intent
                // and the next three, so the receiving activity must read it to tell the rows
                // apart.
                Intent intent = new Intent(LifeHouseKeeperActivity.this, AllAnniversaryOtherActivity.class);
                intent.putExtra("name", "纪念日");
                startActivity(intent);
            }
        });
        appointmentBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(LifeHouseKeeperActivity.this, AllAnniversaryOtherActivity.class);
                intent.putExtra("name", "约会");
                startActivity(intent);
            }
        });
        drinkWaterBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(LifeHouseKeeperActivity.this, AllAnniversaryOtherActivity.class);
                intent.putExtra("name", "喝水");
                startActivity(intent);
            }
        });
        btnSetting.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The setting row reuses the same target activity as the category rows, with its
                // own label.
                Intent intent = new Intent(LifeHouseKeeperActivity.this, AllAnniversaryOtherActivity.class);
                intent.putExtra("name", "自定义");
                startActivity(intent);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every bound field to null; a second call would throw IllegalStateException,
        // because the binding already cleared its target.
        unbinder.unbind();
    }

    @Override
    protected BasePresenter providePresenter() {
        // Null means this screen works without a presenter.
        return null;
    }
}
