/*
 * Runs the drinking-water reminder screen. It tracks how much water is left for today against an
 * 1800 allowance, and it shows and edits six daily reminder times. On start it asks the server for
 * the user's clock. If the reply's message is not the success text, or the request fails, it
 * creates a clock with six default times. Every load, create or update reply fills the shared
 * drinkTimes list that backs the grid adapter. It then passes each time to setAlarm, which
 * schedules times still ahead today and cancels the rest. Editing a time writes it into the list
 * first and sends all six slots to the server. If the update is refused or fails, the old time is
 * put back in the list.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.adapter.DrinkRlvAdapter;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ClockBean;
import com.ixmerex.deersound.bean.DrinkClockBean;
import com.ixmerex.deersound.bean.DrinkItemBean;
import com.ixmerex.deersound.bean.UpdateDrinkBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.clockremindutils.AlarmManagerUtil;
import com.ixmerex.deersound.utils.sqlite.SqliteUtils;
import com.ixmerex.deersound.view.ChoosePopupWindow;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 用户的喝水闹钟页面
 *
 */
public class DrinkClockActivity extends BaseActivity {


    @BindView(R.id.img_songs_bell)
    ImageView img_songs_bell;
    @BindView(R.id.img_songs_schema)
    ImageView img_songs_schema;
    @BindView(R.id.img_drink_times)
    ImageView img_drink_times;
    @BindView(R.id.img_drink_songs)
    ImageView img_drink_songs;
    @BindView(R.id.img_drink_back)
    ImageView img_drink_back;
    @BindView(R.id.sliding_drink_time)
    SlidingDrawer sliding_drink_time;
    @BindView(R.id.btn_sliding_handle)
    Button btn_sliding_handle;
    @BindView(R.id.rlv_drink_times)
    RelativeLayout rlv_drink_times;
    @BindView(R.id.rlv_drink_songs)
    RelativeLayout rlv_drink_songs;
    @BindView(R.id.line_sliding_content)
    LinearLayout line_sliding_content;
    @BindView(R.id.rlv_sliding_list_item)
    RecyclerView rlv_sliding_list_item;
    @BindView(R.id.rlv_water_target1)
    RelativeLayout rlv_water_target1;
    @BindView(R.id.rlv_water_target2)
    RelativeLayout rlv_water_target2;
    @BindView(R.id.tv_day_water_intake)
    TextView tv_day_water_intake;

    @BindView(R.id.tv_time_1)
    TextView tvTime1;
    @BindView(R.id.tv_time_2)
    TextView tvTime2;
    @BindView(R.id.tv_time_3)
    TextView tvTime3;
    @BindView(R.id.tv_time_4)
    TextView tvTime4;
    @BindView(R.id.tv_time_5)
    TextView tvTime5;
    @BindView(R.id.tv_drink_tumblerful)
    EditText tv_drink_tumblerful;
    @BindView(R.id.btn_drinking_water)
    Button btn_drinking_water;
    /**
     * Default 3. The value is persisted under "schema", read back here, and passed to SqliteUtils
     * whenever a clock is scheduled.
     */
    private int schema = (int) SPUtils.get("schema", 3); //闹钟接收的schema值（响铃、振动、铃声+振动、不提示（只接收））

    /**
     * Set only by onActivityResult after the bell screen returns. It stays null until then, and
     * UpdateClock sends it as video_id either way.
     */
    private String video_id; // 接收选择的闹钟音频的id
    /**
     * Overwritten by every setAlarm call, so after a reply it holds that reply's clock id.
     * UpdateClock joins it with the replaced time to rebuild the request code of the alarm it
     * cancels.
     */
    private int drink_id; // 饮水闹钟的id（闹钟请求码的一部分）
    /**
     * createClock sends this value as video_id when it creates the default clock.
     */
    private String audio_id;
    private String audio_name;
    /**
     * Backs the adapter directly, and index 0 to 5 maps to drink_time1 to drink_time6. The load
     * and create replies append to it, a pick replaces one entry in place, the update reply
     * overwrites all six, and refreshList clears and refills it.
     */
    private List<String> drinkTimes = new ArrayList<>();
    private DrinkRlvAdapter adapter;
    /**
     * One picker serves every grid item. OnTimePicker sets it up again and swaps its listener on
     * each tap, so the listener always carries the tapped position.
     */
    private TimePicker picker;
    private ChoosePopupWindow choosePopupWindow; // 类型选择弹窗
    /**
     * Holds the entry that the latest pick replaced. UpdateClock copies it into a local at call
     * time, so its reply cancels or restores the right time even if another pick happens later.
     */
    private String oldDrinkTime; // 修改前的时间

    public int getSchema() {
        return schema;
    }

    /**
     * Changes only the field. The sure listener persists it under "schema", and the cancel
     * listener reloads it from storage.
     */
    public void setSchema(int schema) {
        this.schema = schema;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_drink_clock;
    }

    @Override
    protected BasePresenter providePresenter() {
        // No presenter is used; every network call goes straight through ApiMethod with its own
        // listener.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Same four steps as the times-tab listener in initData, so the screen starts in the state
        // that listener produces.
        img_drink_times.setImageResource(R.drawable.drink_times_selector);
        img_drink_songs.setImageResource(R.drawable.drink_songs_selected);
        rlv_drink_songs.setVisibility(View.GONE);
        rlv_drink_times.setVisibility(View.VISIBLE);
        DailyWater(); //每日饮水量相关方法
        IsCreateClock(); //判断后台是否创建闹钟

        picker = new TimePicker(this, 3);
        // Three columns, so the six times fill two rows.
        rlv_sliding_list_item.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter shares the drinkTimes list itself, not a copy made here. Changes made in
        // place show after notifyDataSetChanged.
        adapter = new DrinkRlvAdapter(this,drinkTimes);
        rlv_sliding_list_item.setAdapter(adapter);
    }
    //每日饮水量相关方法
    private void DailyWater() {
        // The day key is year, month and day in the pattern below, so it changes only when the
        // calendar day changes. If no date is stored, or the stored date differs from today, the
        // remaining amount resets to 1800. On the same day the stored remainder is shown, or the
        // reached panel appears when it is 0. Example: stored date is yesterday with 300 left, so
        // the date becomes today, 1800 is stored and "1800毫升" is shown.
        String format = "yyyy年MM月dd日";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        long dateLong = System.currentTimeMillis();
        Date date = new Date(dateLong);
        String standardTime = formatter.format(date);
        // An empty default means no day has been recorded yet.
        String date0 = (String)SPUtils.get("date","");

        if(date0.equals("")){
            SPUtils.put("date",standardTime);
            SPUtils.put("surplusWater",1800);
            rlv_water_target1.setVisibility(View.VISIBLE);
            rlv_water_target2.setVisibility(View.GONE);
        }else if(!date0.equals("")){
            if(standardTime.equals(date0)){
                int surplusWater =  (Integer) SPUtils.get("surplusWater",1800);
                // Zero is written only by the drink button once a cup meets or exceeds what was
                // left.
                if(surplusWater == 0){
                    rlv_water_target1.setVisibility(View.GONE);
                    rlv_water_target2.setVisibility(View.VISIBLE);
                }else{
                    tv_day_water_intake.setText(String.valueOf(surplusWater)+"毫升");
                    rlv_water_target1.setVisibility(View.VISIBLE);
                    rlv_water_target2.setVisibility(View.GONE);
                }
            }else{
                // A new day overwrites the key and the remainder before reading it back, so the
                // text always shows the fresh 1800.
                SPUtils.put("date",standardTime);
                SPUtils.put("surplusWater",1800);
                int surplusWater =  (Integer) SPUtils.get("surplusWater",1800);
                tv_day_water_intake.setText(surplusWater+"毫升");
                rlv_water_target1.setVisibility(View.VISIBLE);
                rlv_water_target2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initData() {
        // The item listener registered below needs the adapter that initView builds, so this must
        // run after initView.
        img_drink_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The two tab icons swap images, and only one of the two content panels stays visible.
        img_drink_times.setOnClickListener(v->{
            img_drink_times.setImageResource(R.drawable.drink_times_selector);
            img_drink_songs.setImageResource(R.drawable.drink_songs_selected);
            rlv_drink_songs.setVisibility(View.GONE);
            rlv_drink_times.setVisibility(View.VISIBLE);
        });

        img_drink_songs.setOnClickListener(v-> {
            img_drink_songs.setImageResource(R.drawable.drink_songs_selector);
            img_drink_times.setImageResource(R.drawable.drink_times_selected);
            rlv_drink_times.setVisibility(View.GONE);
            rlv_drink_songs.setVisibility(View.VISIBLE);
        });

        // A tap hands the item's index to the picker, and the picked time then replaces that same
        // index.
        adapter.setOnItemClickListener(new DrinkRlvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DrinkClockActivity.this.OnTimePicker(position);
            }
        });

        img_songs_schema.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last confirmed popup position, default 0. It is passed into the popup and
                // written back on cancel.
                int drink_choose_id = (int) SPUtils.get("drink_choose_id",0);
                //创建PopWindow
                choosePopupWindow = new ChoosePopupWindow(DrinkClockActivity.this , drink_choose_id);
                // A freshly inflated copy of the layout serves only as the anchor view for a
                // centred popup.
                View root = LayoutInflater.from(DrinkClockActivity.this).inflate(R.layout.activity_drink_clock,null);
                choosePopupWindow.showAtLocation(root , Gravity.CENTER , 0 , 0);
                choosePopupWindow.setOnSureClickListener(new ChoosePopupWindow.OnSureClickListener() {
                    @Override
                    public void setOnClick(View view, int position) {
                        // Each popup position stores its own drink_choose_id and sets its own
                        // schema value.
                        switch (position) {
                            // Popup positions map to schema values like this: 0 to 3, 1 to 1, 2 to
                            // 0 and 3 to 2.
                            case 0:
                                int state0 = 3;
                                DrinkClockActivity.this.setSchema(state0);
                                Toast.makeText(DrinkClockActivity.this, "不提示", Toast.LENGTH_SHORT).show();
                                SPUtils.put("drink_choose_id",0);
                                break;
                            case 1:
                                int state1 = 1;
                                DrinkClockActivity.this.setSchema(state1);
                                Toast.makeText(DrinkClockActivity.this, "响铃", Toast.LENGTH_SHORT).show();
                                SPUtils.put("drink_choose_id",1);
                                break;
                            case 2:
                                int state2 = 0;
                                DrinkClockActivity.this.setSchema(state2);
                                Toast.makeText(DrinkClockActivity.this, "震动", Toast.LENGTH_SHORT).show();
                                SPUtils.put("drink_choose_id",2);
                                break;
                            // Example: choosing position 3 sets schema to 2 and stores
                            // drink_choose_id 3. Alarms scheduled after that receive 2.
                            case 3:
                                int state3 = 2;
                                DrinkClockActivity.this.setSchema(state3);
                                Toast.makeText(DrinkClockActivity.this, "响铃+震动", Toast.LENGTH_SHORT).show();
                                SPUtils.put("drink_choose_id",3);
                                break;
                            // Any other position leaves schema as it was, but the value is still
                            // saved and the popup dismissed below.
                            default:
                                break;
                        }
                        // Saves whatever the field now holds. The field initialiser reads this key
                        // the next time the screen opens.
                        SPUtils.put("schema", schema);
                        choosePopupWindow.dismiss();
                    }
                });

                choosePopupWindow.setOnCancelClickListener(new ChoosePopupWindow.OnCancelClickListener() {
                    @Override
                    public void setOnClick(View view) {
                        // Cancel writes back the id read when the button was tapped and resets the
                        // field from the stored schema, which undoes any value set on the field
                        // but not saved.
                        SPUtils.put("drink_choose_id", drink_choose_id);
                        int state = (int) SPUtils.get("schema", 2);
                        DrinkClockActivity.this.setSchema(state);
                        Toast.makeText(DrinkClockActivity.this,"未修改",Toast.LENGTH_SHORT).show();
                        Log.e("点击取消后的返回值", String.valueOf(DrinkClockActivity.this.getSchema()));
                        choosePopupWindow.dismiss();
                    }
                });
            }
        });

        // Request code 110 is matched in onActivityResult, which accepts only result code 2 for
        // it.
        img_songs_bell.setOnClickListener(v->{
            Intent intent = new Intent();
            intent.setClass(this,BellSongActivity.class);
            startActivityForResult(intent, 110);
        });

        btn_drinking_water.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // The cup size must parse as an int; a tap with an empty or non-numeric field does
                // nothing. The remaining amount never drops below zero. For example, 1800 - 250
                // leaves 1550, while 200 remaining against a 250 cup stores 0 and shows the
                // target-reached panel.
                int tumblerful;
                try {
                    // The field is read as a whole number of millilitres.
                    tumblerful = Integer.parseInt(tv_drink_tumblerful.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                int surplusWater =  (Integer) SPUtils.get("surplusWater",1800);
                // Uses <=, so an exact cup also reaches zero. Example: 300 left and a 300 cup
                // stores 0 and shows the reached panel instead of "0毫升".
                if (surplusWater <= tumblerful){
                    SPUtils.put("surplusWater",0);
                    rlv_water_target1.setVisibility(View.GONE);
                    rlv_water_target2.setVisibility(View.VISIBLE);
                }else {
                    surplusWater -= tumblerful;
                    // The text is updated only in this branch, because the reached branch hides
                    // its panel.
                    tv_day_water_intake.setText(surplusWater+"毫升");
                    SPUtils.put("surplusWater",surplusWater);
                }
            }
        });

    }

    //闹钟时间选择器
    private void OnTimePicker(int position) {
        // The range covers the whole day, from 00:00 to 23:59.
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setRangeStart(0, 0);
        picker.setRangeEnd(23, 59);

        // Preselects the current hour and minute, not the time stored in the tapped item.
        Calendar calendar = (Calendar) Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        picker.setSelectedItem(hour, minute);
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(this, 15));
        // Replaces any listener left from an earlier tap, so only the current position is updated.
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimePicked(String hour, String minute) {
                // Joined exactly as the picker supplies the two parts. setAlarm later appends this
                // to today's date and parses it as HH:mm.
                String time = hour+":"+minute;
                // The position must index an existing entry. drinkTimes holds six entries only
                // after the load reply or the create reply has filled it. The new time is stored
                // locally and sent with all six slots. The replaced time's alarm is cancelled once
                // the server accepts the change.
                String old = drinkTimes.set(position,time);
                oldDrinkTime = old;
                DrinkClockActivity.this.UpdateClock(position);
            }
        });
        picker.show();
    }

    // 判断后台是否创建闹钟
    private void IsCreateClock() {
        // Runs once, from initView.
        ObserverOnNextListener<DrinkItemBean> observerOnNextListener = new ObserverOnNextListener<DrinkItemBean>() {
            @Override
            public void onNext(DrinkItemBean baseResponseBean) {
                Log.e("select_drink1",new Gson().toJson(baseResponseBean));
                // Success is judged by the message text only. Any other message takes the create
                // path.
                if (baseResponseBean.getMsg().equals("操作成功")){ // 也可以根据data里的数值来判断，如data的里面不为空进行遍历数据进行赋值
                    // Appends without clearing, so the six times land at indexes 0 to 5 only
                    // because the list starts empty on this first load.
                    drinkTimes.add(baseResponseBean.getData().getDrink_time1());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time2());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time3());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time4());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time5());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time6());
                    Log.e("喝水时间：",drinkTimes.toString());
                }else{// 创建新的闹钟时间集合
                    Log.e("执行代码：","150--->>>   createClock()");
                    // createClock appends its own six times when it gets code 200.
                    createClock();
                }
                adapter.notifyDataSetChanged();

                // 设置闹钟
                if (baseResponseBean.getData() == null) return;
                // All six times get the same sound id and clock id. Each one is scheduled or
                // cancelled depending on whether it is still ahead today.
                setAlarm(baseResponseBean.getData().getDrink_time1(), baseResponseBean.getData().getVideo_id(), baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time2(), baseResponseBean.getData().getVideo_id(), baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time3(), baseResponseBean.getData().getVideo_id(), baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time4(), baseResponseBean.getData().getVideo_id(), baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time5(), baseResponseBean.getData().getVideo_id(), baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time6(), baseResponseBean.getData().getVideo_id(), baseResponseBean.getData().getId());
            }

            @Override
            public void onError(String e) {
                Log.e("select_drink3",e);
                DrinkClockActivity.this.createClock();
                Log.e("执行代码：","createClock()");
            }
        };
        // The stored authorization token, or an empty string if none is stored, goes with every
        // request on this screen.
        String token = (String) SPUtils.get("authorization","");
        ApiMethod.GetItemDrinkClock(new MyObserver<DrinkItemBean>(this, observerOnNextListener),token);
    }
    //设置闹钟
    private void setAlarm(String str , String audio_id , int alarm_id){
        // The last of the six calls decides the value that UpdateClock later reads.
        drink_id = alarm_id;
        // Both strings come from the same clock reading in one format, so the comparison is minute
        // to minute. Example: at 10:15, "09:30" sorts as -1 and is cancelled, while "19:30" sorts
        // as 1 and is scheduled.
        String date = new SimpleDateFormat("yyyy-MM-dd")
                .format(System.currentTimeMillis());
        String now_time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(System.currentTimeMillis());
        String clock_time = date +" "+ str;
        // Only a time strictly later than now gives 1. The same minute, an earlier time or an
        // unparsable string all take the cancel branch.
        int sort = setClockSort(clock_time, now_time);

        if (sort == 1){ // 设置闹钟
            ClockBean clockBean = new ClockBean();
            Random random = new Random();
            // The request code comes from the clock id and the time, so a reload replaces the
            // alarm and the cancel below finds it.
            int vol = (alarm_id + str).hashCode();
            clockBean.setData(str);
            clockBean.setDate(date);
            clockBean.setRandom(vol);
            // A null sound id is stored as an empty string.
            if (audio_id != null){
                clockBean.setAudio_id(audio_id );
            }else{
                clockBean.setAudio_id("");
            }
            // Passes the schema as it is at this moment. Changing the mode later affects only
            // alarms scheduled after the change.
            SqliteUtils.setWeekClock(this, clockBean, DrinkClockActivity.this.getSchema());
        }else{
            // Uses the same key and the same request code formula as the schedule branch, so it
            // matches an alarm set for this time on an earlier load.
            AlarmManagerUtil.cancelAlarm(this,"com.ixmerex.deersound.clock",(alarm_id + str).hashCode());
        }
    }
    //创建喝水闹钟
    private void createClock() {
        ObserverOnNextListener<DrinkClockBean> observerOnNextListener = new ObserverOnNextListener<DrinkClockBean>() {
            @Override
            public void onNext(DrinkClockBean baseResponseBean) {
                Log.e("create_drink1",new Gson().toJson(baseResponseBean));
                // Times are added to the list only on code 200. Alarms below are still scheduled
                // from the reply data, when it is present, whatever the code.
                if (baseResponseBean.getCode() == 200){ // 也可以根据data里的数值来判断，如data的里面不为空进行遍历数据进行赋值
                    Log.e("初次创建","创建成功");
                    drinkTimes.add(baseResponseBean.getData().getDrink_time1());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time2());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time3());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time4());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time5());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time6());
                }
                Log.e("创建的时间集合：",drinkTimes.toString());
                adapter.notifyDataSetChanged();
                // Without data nothing is scheduled, and the list keeps whatever the code check
                // above added.
                if (baseResponseBean.getData() == null) return;

                // 设置闹钟
                setAlarm(baseResponseBean.getData().getDrink_time1(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time2(), String.valueOf(baseResponseBean.getData().getVideo_id()), baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time3(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time4(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time5(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                setAlarm(baseResponseBean.getData().getDrink_time6(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
            }

            @Override
            public void onError(String e) {
                Log.e("create_drink2",e);
            }
        };

        // Six default slots, two hours apart from 09:30 to 19:30.
        HashMap<String,String> parameter=new HashMap<>();
        //put 参数
        parameter.put("drink_time1","09:30");
        parameter.put("drink_time2","11:30");
        parameter.put("drink_time3","13:30");
        parameter.put("drink_time4","15:30");
        parameter.put("drink_time5","17:30");
        parameter.put("drink_time6","19:30");
        parameter.put("video_id",audio_id);
        // Sent as a JSON object keyed by slot name.
        RequestBody body=getRequestBody(parameter);
        String token = (String) SPUtils.get("authorization","");
        ApiMethod.CreateDrinkClock(new MyObserver<DrinkClockBean>(this, observerOnNextListener),token,body);
    }

    /**
     * Parses both strings as "yyyy-MM-dd HH:mm". It returns 1 when the first is later, -1 when it
     * is earlier, and 0 when they are equal or either one fails to parse. Example: today 19:30
     * against today 10:15 gives 1.
     */
    public static int setClockSort(String date1,String date2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(date1);
            dt2 = df.parse(date2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
                return 1;
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }
    // 修改闹钟
    private void UpdateClock(int position) {
        // Captured now so the reply handlers use the time this edit replaced.
        String oldTime = oldDrinkTime;

        ObserverOnNextListener<UpdateDrinkBean> observerOnNextListener = new ObserverOnNextListener<UpdateDrinkBean>() {
            @Override
            public void onNext(UpdateDrinkBean baseResponseBean) {
                Log.e("update_drink1","修改时间成功");
                // Only code 200 counts as success. Any other code puts the old time back at the
                // edited index.
                if (baseResponseBean.getCode() == 200){ // 也可以根据data里的数值来判断，如data的里面不为空进行遍历数据进行赋值
                    // Rebuilds the request code from drink_id and the old time, following
                    // setAlarm's int-plus-String formula. Example: id 7 and "09:30" hash the
                    // string "709:30".
                    AlarmManagerUtil.cancelAlarm(DrinkClockActivity.this,"com.ixmerex.deersound.clock",(drink_id + oldTime).hashCode());
                    // set needs all six indexes to exist already. The load or create reply has to
                    // have filled the list before any edit.
                    drinkTimes.set(0,baseResponseBean.getData().getDrink_time1());
                    drinkTimes.set(1,baseResponseBean.getData().getDrink_time2());
                    drinkTimes.set(2,baseResponseBean.getData().getDrink_time3());
                    drinkTimes.set(3,baseResponseBean.getData().getDrink_time4());
                    drinkTimes.set(4,baseResponseBean.getData().getDrink_time5());
                    drinkTimes.set(5,baseResponseBean.getData().getDrink_time6());

                    baseResponseBean.getData().getVideo_id();
                    String drinkTimes0 = drinkTimes.get(0);
                    String drinkTimes1 = drinkTimes.get(1);
                    String drinkTimes2 = drinkTimes.get(2);
                    String drinkTimes3 = drinkTimes.get(3);
                    String drinkTimes4 = drinkTimes.get(4);
                    String drinkTimes5 = drinkTimes.get(5);
                    Log.e("修改后的时间：",drinkTimes0+", "+drinkTimes1+", "+drinkTimes2+", "+drinkTimes3+", "+drinkTimes4+", "+drinkTimes5);

                    // A new adapter over the same list. It has no item listener yet, which is why
                    // one is registered again below.
                    adapter = new DrinkRlvAdapter(DrinkClockActivity.this,drinkTimes);
                    rlv_sliding_list_item.setAdapter(adapter);

                    // Reloads the clock from the server into the list. Alarms are rescheduled only
                    // from this reply below, not from that reload.
                    DrinkClockActivity.this.refreshList(position);

                    adapter.setOnItemClickListener(new DrinkRlvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            DrinkClockActivity.this.OnTimePicker(position);
                        }
                    });

                    // 设置闹钟
                    setAlarm(baseResponseBean.getData().getDrink_time1(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                    setAlarm(baseResponseBean.getData().getDrink_time2(), String.valueOf(baseResponseBean.getData().getVideo_id()), baseResponseBean.getData().getId());
                    setAlarm(baseResponseBean.getData().getDrink_time3(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                    setAlarm(baseResponseBean.getData().getDrink_time4(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                    setAlarm(baseResponseBean.getData().getDrink_time5(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());
                    setAlarm(baseResponseBean.getData().getDrink_time6(), String.valueOf(baseResponseBean.getData().getVideo_id()),  baseResponseBean.getData().getId());

                } else {
                    DrinkClockActivity.this.restoreDrinkTime(position, oldTime);
                }
            }

            @Override
            public void onError(String e) {
                Log.e("update_drink2",e);
                DrinkClockActivity.this.restoreDrinkTime(position, oldTime);
            }
        };

        HashMap<String,String> parameter=new HashMap<>();
        //put 参数
        parameter.put("drink_time1",drinkTimes.get(0));
        parameter.put("drink_time2",drinkTimes.get(1));
        parameter.put("drink_time3",drinkTimes.get(2));
        parameter.put("drink_time4",drinkTimes.get(3));
        parameter.put("drink_time5",drinkTimes.get(4));
        parameter.put("drink_time6",drinkTimes.get(5));
        parameter.put("video_id",video_id);
        String drinkTimes0 = drinkTimes.get(0);
        String drinkTimes1 = drinkTimes.get(1);
        String drinkTimes2 = drinkTimes.get(2);
        String drinkTimes3 = drinkTimes.get(3);
        String drinkTimes4 = drinkTimes.get(4);
        String drinkTimes5 = drinkTimes.get(5);
        Log.e("发送到后台的时间：",drinkTimes0+", "+drinkTimes1+", "+drinkTimes2+", "+drinkTimes3+", "+drinkTimes4+", "+drinkTimes5);
        if (video_id != null) {
            Log.e("修改闹钟时发送的id", video_id);
        }else{
            Log.e("修改闹钟时发送的id", "");
        }

        RequestBody body = getRequestBody(parameter);
        String token = (String) SPUtils.get("authorization","");
        ApiMethod.UpdateDrinkClock(new MyObserver<UpdateDrinkBean>(DrinkClockActivity.this, observerOnNextListener),token,body);
    }
    // 修改失败时恢复原来的时间
    private void restoreDrinkTime(int position, String oldTime) {
        // Puts the replaced value back at the same index and redraws the grid.
        drinkTimes.set(position, oldTime);
        adapter.notifyDataSetChanged();
        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
    }
    //获取body
    public RequestBody getRequestBody(HashMap<String,String> map){
        // Serialises the map with Gson and sends it as a UTF-8 JSON body.
        RequestBody body;
        String jsonStr=mapToJson(map);
        body=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),jsonStr);
        return body;
    }
    //map转JSON
    public static <T> String mapToJson(Map<String, T> map){
        String newStr=new Gson().toJson(map);
        return  newStr;
    }

    /**
     * Fetches the clock again. On the success message it clears the list and refills it in slot
     * order, then redraws through the current adapter. It schedules and cancels nothing.
     */
    private void refreshList(int position) {
        ObserverOnNextListener<DrinkItemBean> observerOnNextListener = new ObserverOnNextListener<DrinkItemBean>() {
            @Override
            public void onNext(DrinkItemBean baseResponseBean) {
                Log.e("修改闹钟刷新后：",new Gson().toJson(baseResponseBean));
                if (baseResponseBean.getMsg().equals("操作成功")){ // 也可以根据data里的数值来判断，如data的里面不为空进行遍历数据进行赋值
                    // Clearing first is needed because the list already holds six entries, and
                    // appending would grow it to twelve.
                    drinkTimes.clear();
                    drinkTimes.add(baseResponseBean.getData().getDrink_time1());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time2());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time3());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time4());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time5());
                    drinkTimes.add(baseResponseBean.getData().getDrink_time6());
                    Log.e("喝水时间：",drinkTimes.toString());
                }else{
                    Toast.makeText(DrinkClockActivity.this,"刷新成功",Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(String e) {
                Log.e("select_drink3",e);
                Toast.makeText(DrinkClockActivity.this,"刷新失败" ,Toast.LENGTH_SHORT).show();
            }
        };
        String token = (String) SPUtils.get("authorization","");
        ApiMethod.GetItemDrinkClock(new MyObserver<DrinkItemBean>(this, observerOnNextListener),token);
    }

    @Override //重写此返回方法
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && resultCode == 2){
            if (data != null) {
                Bundle bundle = data.getExtras();
                int audio_id1 = bundle.getInt("audio_id");
                DrinkClockActivity.this.video_id= String.valueOf(audio_id1);
                Log.e("最后获取到的音频id", String.valueOf(audio_id1));
            }
            Log.e("页面data", String.valueOf(data));
        }
    }
}
