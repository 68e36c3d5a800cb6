/*
 * Shows a drink-water reminder screen, titled from the launching intent, that the user can leave
 * with the back image. initView binds the views, sets the title from the "name" extra and records
 * the current time as a string to the minute. initData then attaches the back listener, so it
 * depends on initView having already bound img_drink_back. onTimePicker keeps the last picked time
 * in clock. UpdateClock posts the five drink_time values as a JSON body along with the stored
 * authorization token.
 */
package com.ixmerex.deersound.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.UpdateClockBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DrinkWaterRemindActivity extends BaseActivity {
    private Unbinder unbinder;
    @BindView(R.id.img_drink_back)
    ImageView img_drink_back;
    @BindView(R.id.tv_drink_title)
    TextView tv_drink_title;
    /**
     * Last time chosen in the picker, stored as the hour and the minute joined by a colon.
     */
    private String clock;
    private String[] short_verses = {"新的一天也要元气满满哦！", "午饭前来一杯？", "喝杯温水，休息一下", "困了吗？来杯水？", "下班前喝杯水，唤醒你的身体！",
            "夜生活之前先做好养生哦~来一杯温水吧！"};
    private String name;
    private String dates;
    private String time1;
    private String time2;
    private String time3;
    private String time4;
    private String time5;

    @Override
    public int intiLayout() {
        return R.layout.activity_drink_water_remind;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // A missing extra gives null, which setText shows as an empty title.
        name = getIntent().getStringExtra("name");
        tv_drink_title.setText(name);
        // Uses the device's default locale and time zone, giving year-month-day and 24-hour time
        // to the minute.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dates = format.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void initData() {
        img_drink_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    //开启时间选择
    public void onTimePicker() {
        TimePicker picker = new TimePicker(this, 3);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        // The range runs from 0:00 to 23:59, covering the whole day. The initial selection is the
        // current hour and minute, so it always falls inside that range.
        picker.setRangeStart(0, 0);
        picker.setRangeEnd(23, 59);
        picker.setSelectedItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(this, 30));
        // Each confirmation overwrites clock, so only the latest pick is kept.
        picker.setOnTimePickListener((hour1, minute) -> clock = hour1 + ":" + minute);
        picker.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on first creation.
        ReadClockList();
    }

    private void ReadClockList() {
    }

    private void UpdateClock() {
        // The listener only logs on success and does nothing on error.
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<UpdateClockBean>() {
            @Override
            public void onNext(UpdateClockBean updateClockBean) {
                Log.e("update_drink", "修改时间");

            }

            @Override
            public void onError(String erro) {

            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("drink_time1", time1);
        map.put("drink_time2", time2);
        map.put("drink_time3", time3);
        map.put("drink_time4", time4);
        map.put("drink_time5", time5);
        RequestBody requestBody = getRequestBody(map);
        // Falls back to an empty string when no token has been saved. DynamicPwdActivity writes
        // the token under this same key after a successful login.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.UpdateClock(new MyObserver(this, onNextListener), authorization, requestBody);
    }

    /**
     * Serializes the map with mapToJson and wraps the result as a UTF-8 JSON request body.
     */
    public RequestBody getRequestBody(HashMap<String, String> maps) {
        String param = mapToJson(maps);
        return RequestBody
                .create(
                        MediaType.parse("application/json;charset=utf-8"),
                        param
                );
    }

    /**
     * 将map集合转换为json字符串(toJson是Gson中的方法)
     *
     * @param maps
     * @return json字符串
     */
    public static <T> String mapToJson(Map<String, T> maps) {
        // Creates a new Gson with default settings on each call; each map entry becomes one member
        // of a JSON object.
        return new Gson().toJson(maps);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder holds the result of the bind done in initView, not the one done in onCreate.
        unbinder.unbind();
    }
}
