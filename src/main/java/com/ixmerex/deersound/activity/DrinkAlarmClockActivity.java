/*
 * Screen for creating, viewing or editing a drink-water reminder with a title, date, time, repeat
 * type and audio. initView reads the user_id, name and type extras. When name is null,
 * getItemClock loads the stored reminder by user_id and then calls getVideoName to show the
 * audio's name, and the inputs stay locked until the save label is tapped. That label switches
 * between "编辑", which unlocks the inputs, and "保存", which submits: type "新建" runs Save then
 * Insert, and "修改" runs updateClock. Both requests map the repeat text through SetTypeClock and
 * send a JSON body with the stored authorization.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.AppVoiceInfoBean;
import com.ixmerex.deersound.bean.CommemorateBean;
import com.ixmerex.deersound.bean.ItemClockBean;
import com.ixmerex.deersound.bean.UpdateClockBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 饮水闹钟 修改 编辑 信息
 *
 */

public class DrinkAlarmClockActivity extends BaseActivity {

    @BindView(R.id.img_drink_item_back)
    ImageView img_drink_item_back;
    @BindView(R.id.drink_item_title)
    TextView drink_item_title;
    @BindView(R.id.tv_drink_item_save)
    TextView tv_drink_item_save;
    @BindView(R.id.ed_text_detail)
    EditText ed_text_detail;
    @BindView(R.id.edit_date)
    TextView edit_date;
    @BindView(R.id.drink_data_relative)
    RelativeLayout drink_data_relative;
    @BindView(R.id.edit_time)
    TextView edit_time;
    @BindView(R.id.drink_text_relative)
    RelativeLayout drink_text_relative;
    @BindView(R.id.tv_drink_sustain)
    TextView tv_drink_sustain;
    @BindView(R.id.chixu_drink_time)
    LinearLayout chixu_drink_time;
    @BindView(R.id.audio_drink_name)
    TextView audio_drink_name;
    @BindView(R.id.audio_relative)
    RelativeLayout audio_relative;
    @BindView(R.id.btn_alarm_drink_cancel)
    Button btn_alarm_drink_cancel;
    @BindView(R.id.btn_alarm_drink_finish)
    Button btn_alarm_drink_finish;

    /**
     * A picked day is shown as a four-digit year, a two-digit month and a two-digit day, joined by
     * hyphens.
     */
    String dateString="yyyy-MM-dd";
    //持续天数的 数组
    private  String[] ArrString = {"无","每月","每年"};

    /**
     * Set from the server in getItemClock, and recomputed from tv_drink_sustain by SetTypeClock
     * before each request.
     */
    private String Type_Clock="0";//提醒类型  无0，1：每月 2：每年
    /**
     * Used to look up the stored reminder, and sent as "id" when updating.
     */
    private String user_id;
    /**
     * Comes either from the loaded reminder's video_id or from the audio picker's result, and is
     * sent as video_id.
     */
    private String audio_id;//音频id值
    /**
     * Decides whether a save creates a reminder ("新建") or updates one ("修改").
     */
    private String type=null;
    /**
     * A null name selects the mode that loads and shows an existing reminder.
     */
    private String name;
    private String audio_name;//音频的名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_drink_alarm_clock;
    }

    @Override
    protected BasePresenter providePresenter() {
        // No presenter is used; requests go straight through ApiMethod.
        return null;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        user_id= getIntent().getStringExtra("user_id");
        name= getIntent().getStringExtra("name");
        name=getIntent().getStringExtra("name");
        type=getIntent().getStringExtra("type");
        drink_item_title.setText(name);
        if (name==null){
            //根据user_id 访问接口，获取audio_id+获取audio_id
           getItemClock();
            // name is null on this branch, so the title is cleared; the audio name and duration
            // shown here are replaced once the requests return.
            drink_item_title.setText(name);
            audio_drink_name.setText(audio_name);
            if (Type_Clock.equals("0")){
                tv_drink_sustain.setText("无");
            }else if (Type_Clock.equals("1"))
            {
                tv_drink_sustain.setText("每月");
            }else if(Type_Clock.equals("2")){
                tv_drink_sustain.setText("每年");
            }
            // The "编辑" label marks read-only mode. Tapping it runs the branch in initData that
            // changes the label to "保存" and re-enables these views.
            tv_drink_item_save.setText("编辑");
            // Both focus flags are cleared so the EditText takes no input; the edit branch in
            // initData sets both back to true and requests focus.
            ed_text_detail.setFocusable(false);
            audio_relative.setClickable(false);  //设置不能被点击
            ed_text_detail.setFocusableInTouchMode(false);
            drink_data_relative.setClickable(false);
            drink_text_relative.setClickable(false);
        }

    }

    /**
     * 根据audio_id查询获取音频名字
     */
    private void getVideoName(String audio_id) {
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<AppVoiceInfoBean>() {
            @Override
            public void onNext(AppVoiceInfoBean appVoiceInfoBean) {
               Log.e("appVoiceInfoBean",new Gson().toJson(appVoiceInfoBean));
                // The response's detail field is taken as the audio's display name.
                String detail = appVoiceInfoBean.getData().getDetail();
                audio_name=detail;
                audio_drink_name.setText(audio_name);
            }

            // On failure nothing changes, so the audio label keeps its earlier text.
            @Override
            public void onError(String msg) {

            }
        };
        // The stored token is read with an empty-string default and passed as the request's
        // authorization.
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.GetVoiceInfo(new MyObserver(this, onNextListener) , authorization, audio_id);
    }

    /**
     * 根据userid访问接口获取audio_id
     * 在本类使用
     */
    private void getItemClock() {
        ObserverOnNextListener observerOnNextListener=new ObserverOnNextListener<ItemClockBean>() {
            @Override
            public void onNext(ItemClockBean itemClockBean) {
                String jsonStr=new Gson().toJson(itemClockBean);
                // Any code other than 200 returns early, so audio_id, Type_Clock and the repeat
                // label keep their values and no audio-name lookup follows.
                if (itemClockBean.getCode()==200){
                    Log.e("code","请求成功");
                    Log.e("dataBean--------->>>",jsonStr);
                } else {
                    return;
                }
                // The +"" turns the numeric id into a string; an id of 12 becomes "12".
                audio_id=itemClockBean.getData().getVideo_id()+"";
                Type_Clock=itemClockBean.getData().getNotice_type()+"";
                // Only codes 0, 1 and 2 map to labels; any other notice_type leaves the repeat
                // text as it was.
                if (Type_Clock.equals("0")){
                    tv_drink_sustain.setText("无");
                }else if (Type_Clock.equals("1")){
                    tv_drink_sustain.setText("每月");
                }else if(Type_Clock.equals("2")){
                    tv_drink_sustain.setText("每年");
                }
                //根据接口获取的audio_id查询语音的名字audio_name
                getVideoName(audio_id);
            }

            @Override
            public void onError(String msg) {
                Log.e("Item获取错误：",msg);
            }
        };
        String authorization =(String) SPUtils.get("authorization","");
        // user_id from the intent identifies which reminder to load.
        ApiMethod.ItemClock( new MyObserver(this,observerOnNextListener),authorization,user_id);
    }


    @Override
    public void initData() {
        //返回
        img_drink_item_back.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        //保存 / 编辑
        tv_drink_item_save.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The current label picks the action: "保存" submits the form, and any other text
                // switches the screen into edit mode.
                if(tv_drink_item_save.getText().toString().equals("保存")) {
                    // A type other than "新建" or "修改" does nothing on save.
                    if (type.equals("新建")){
                        Save();
                    }else if (type.equals("修改")){
                        updateClock();
                    }
                }else {
                    tv_drink_item_save.setText("保存");
                    drink_data_relative.setClickable(true);
                    audio_relative.setClickable(true);  //设置可被点击
                    drink_text_relative.setClickable(true);
                    ed_text_detail.setFocusableInTouchMode(true);
                    ed_text_detail.setFocusable(true);
                    ed_text_detail.requestFocus();

                }
            }
        });

//选取日期
        drink_data_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The picker's callback receives the chosen Date, and its millisecond value is
                // formatted with dateString, so only the year, month and day appear in edit_date.
                TimePickerView pvTime = new TimePickerBuilder(DrinkAlarmClockActivity.this, (date, v1)->{

                    String dateToString = getDateToString(Long.parseLong(date.getTime() + ""), dateString);
                    edit_date.setText(dateToString);

                }).build();
                pvTime.show();
            }
        });
//编辑 提醒时间
        drink_text_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onTimePicker();
            }
        });
//选择音乐
        audio_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DrinkAlarmClockActivity.this, AudioSelectActivity.class);
                // Request code 888 is matched in onActivityResult to read the chosen audio's name
                // and id.
                startActivityForResult(intent, 888);
            }
        });
//持续时间
        chixu_drink_time.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DrinkAlarmClockActivity.this, DurationTimeActivity.class);
                // Request code 200 is matched in onActivityResult to read the boolean array under
                // the key "string".
                startActivityForResult(intent, 200);
            }
        });
        // In view-existing mode the date, time and audio rows ignore taps until the edit branch
        // makes them clickable again.
        if (name==null){
            drink_data_relative.setClickable(false);
            drink_text_relative.setClickable(false);
            audio_relative.setClickable(false);
        }
    }

    private void Save() {
        // The title, date and time are checked in that order; the first empty one shows its toast
        // and stops the save.
        if(ed_text_detail.getText().toString().equals("")){
            ToastUtil.showShortToast(this,"请输入标题");
            return;
        }
        if(edit_date.getText().toString().equals("")){
            ToastUtil.showShortToast(this,"请选择您要提醒的日期");
            return;
        }
        if(edit_time.getText().toString().equals("")){
            ToastUtil.showShortToast(this,"请选择您要提醒的时间");
            return;
        }
        // Insert only sends the request; finish() runs once the response arrives.
        Insert();
        // The label and focus go back to read-only as soon as the request is sent, before any
        // response arrives.
        tv_drink_item_save.setText("编辑");
        ed_text_detail.setFocusable(false);
        ed_text_detail.setFocusableInTouchMode(false);
    }

    /**
     * 提醒信息 修改后保存提交
     */
    private void updateClock() {
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<UpdateClockBean>(){
            @Override
            public void onNext(UpdateClockBean updateClockBean) {
                // A successful update is only logged; the screen stays open.
                Log.e("update","当前执行接口——修改闹钟信息");

            }
            @Override
            public void onError(String msg) {
            }
        };
        // Called first so that notice_type matches the repeat text currently shown.
        SetTypeClock();
        HashMap<String, String> params = new HashMap<>();
        params.put("date", edit_date.getText().toString());
        params.put("detail", ed_text_detail.getText().toString());
        params.put("notice_type", Type_Clock);
        params.put("id",String.valueOf(user_id));
        params.put("time", edit_time.getText().toString());
        params.put("video_id",String.valueOf(audio_id));

        RequestBody requestBody = getRequestBody(params);
        String authorization = (String) SPUtils.get("authorization", "");
        ApiMethod.UpdateClock(new MyObserver(this, onNextListener), authorization, requestBody);
    }

    private void SetTypeClock() {
        // Only the exact single labels match. Combined text such as "每月每年" from onActivityResult
        // matches none of them, so Type_Clock keeps its previous value.
        if(tv_drink_sustain.getText().toString().equals("无")){
            Type_Clock = "0";
        }else if(tv_drink_sustain.getText().toString().equals("每月")){
            Type_Clock = "1";
        }else if(tv_drink_sustain.getText().toString().equals("每年")){
            Type_Clock = "2";
        }
    }

    /**
     * 提醒信息 第一次信息保存
     */
    private void Insert() {
        // Only a successful response closes the screen; on error a "保存失败" toast is shown and the
        // form stays open.
        ObserverOnNextListener onNextListener = new ObserverOnNextListener<CommemorateBean>(){
            @Override
            public void onNext(CommemorateBean commemorateBean) {
                Log.e("commemorateBean", commemorateBean.toString());
                finish();
            }
            @Override
            public void onError(String msg) {
                Log.e("Error：", msg);
                ToastUtil.showShortToast(DrinkAlarmClockActivity.this,"保存失败");
            }
        };
        SetTypeClock();
        // Unlike updateClock, no "id" is sent, because this creates a new reminder.
        HashMap<String, String> params = new HashMap<>();
        params.put("date", edit_date.getText().toString());
        params.put("detail", ed_text_detail.getText().toString());
        params.put("notice_type", Type_Clock);
        params.put("time", edit_time.getText().toString());
        params.put("video_id", audio_id);

        RequestBody requestBody = getRequestBody(params);
        String authorization =(String) SPUtils.get("authorization","");
        ApiMethod.CreateClock( new MyObserver(this,onNextListener),authorization,requestBody);
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone. With
     * "yyyy-MM-dd", a time in March on day 5 shows its month as 03 and its day as 05.
     */
    public static String getDateToString(long time,String format) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(d);
    }

    /**
     * Serialises the map into one JSON object, such as {"date":"…","detail":"…"}, and sends it as
     * application/json in UTF-8. The key order follows the HashMap's iteration order.
     */
    public RequestBody getRequestBody(HashMap<String, String > requestMap){
        String route = mapToJson(requestMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), route);
        return body;
    }

    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        String s = gson.toJson(map);
        return s;
    }

    @SuppressLint("SetTextI18n")
    public void onTimePicker() {
        TimePicker picker = new TimePicker(this, 3);//24小时制
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        // The picker opens on the current hour and minute.
        picker.setSelectedItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(this, 15));
        picker.setOnTimePickListener((hour, minute) -> {
            // The shown time is the picker's hour and minute values joined by a colon.
            edit_time.setText(hour + ":" + minute);

                });
        picker.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888) {
            // A result is accepted whenever data carries the expected extra. Without it, the audio
            // name and id stay as they were.
            if (data != null && data.hasExtra("name")) {
                audio_name = data.getStringExtra("name");
                audio_id = data.getStringExtra("audio_id");
                audio_drink_name.setText(audio_name);
            }
        }else if(requestCode == 200) {
            if (data != null && data.hasExtra("string")) {
                // For example, {false, true, true} gives "每月每年" and an all-false array gives "无".
                // An empty array leaves the label unchanged.
                boolean[] strs = data.getBooleanArrayExtra("string");
                StringBuilder str = new StringBuilder();
                //将为true的项拼接后显示在tv_drink_sustain
                if (strs.length > 0) {
                    for (int i = 0; i < strs.length; i++) {
                        if (strs[i]) {
                            str.append(ArrString[i]);
                        }
                    }
                    if (str.toString().equals("")) {
                        tv_drink_sustain.setText("无");
                    } else {
                        tv_drink_sustain.setText(str.toString());
                    }
                }
            }
        }

    }
}
