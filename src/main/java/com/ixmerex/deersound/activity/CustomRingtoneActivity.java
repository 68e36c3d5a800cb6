/*
 * Lets the user choose an alarm or SMS ringtone by opening AudioSelectActivity for a result and
 * applying the returned sound. The alarm button uses request code 999 and the SMS button uses 666,
 * and onActivityResult uses the code to pick the ringtone type it passes to
 * RingSettingUtils.setRing. Views are bound in initView and released in onDestroy, so initData
 * must run after initView.
 */
package com.ixmerex.deersound.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.ClickListenerUtils;
import com.ixmerex.deersound.utils.RingSettingUtils;

public class CustomRingtoneActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.image_back_life_house_keeper)
    ImageView imageBackLifeHouseKeeper;
    @BindView(R.id.alarm_clock)
    ImageView alarmClock;
    @BindView(R.id.go_setting)
    Button goSetting;
    @BindView(R.id.msg_text_btn)
    Button msgTextBtn;
    @BindView(R.id.sms_clock)
    ImageView smsClock;
    @BindView(R.id.contact_clock)
    ImageView contactClock;
    @BindView(R.id.contact_personality_ringtone_btn)
    Button contactPersonalityRingtoneBtn;
    /**
     * Binding handle from initView; onDestroy calls unbind on it, which sets every bound view
     * field back to null.
     */
    private Unbinder unbinder;


    @Override
    public void initView() {
        // Must happen before initData, because each listener set there goes through a bound field
        // and would throw on null.
        unbinder = ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        /**
         * 设置个性铃声
         */
        contactPersonalityRingtoneBtn.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

            }
        });
        /**
         * 返回
         */
        imageBackLifeHouseKeeper.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        /**
         * 闹钟铃声
         */
        goSetting.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent=new Intent(CustomRingtoneActivity.this,AudioSelectActivity.class);
             // Request code 999 marks the alarm pick; onActivityResult pairs it with ringtone type
             // 1.
             startActivityForResult(intent,999);

            }
        });
        /**
         * 短信铃声
         */
        msgTextBtn.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(CustomRingtoneActivity.this, AudioSelectActivity.class);
                // Request code 666 marks the SMS pick; onActivityResult pairs it with ringtone
                // type 2.
                startActivityForResult(intent,666);
            }
        });
    }

    /**
     * 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two codes are tested separately, so any other request code passes through both
        // checks with no effect.
        if (requestCode == 999) {
            // A null result Intent is skipped, so returning from the picker without data changes
            // nothing.
            if (data != null) {
                // getStringExtra gives null when the extra is absent, and that null is passed on
                // unchanged.
                String id = data.getStringExtra("audio_id");
                // 1：闹钟铃声
                RingSettingUtils.setRing(this, 1, id, id);
            }
        }
        if (requestCode == 666) {
            if (data != null) {
                String id = data.getStringExtra("audio_id");
                // 2：短信铃声
                RingSettingUtils.setRing(this, 2, id, id);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind may run only once; a second call throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public int intiLayout() {
        // Must contain every id bound above, or binding fails when the views are looked up.
        return R.layout.activity_custom_ringtone;
    }

    @Override
    protected BasePresenter providePresenter() {
        // No presenter backs this screen.
        return null;
    }


}
