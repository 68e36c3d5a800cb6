/*
 * Edits one reminder record (title text, date, time, repeat label and audio id) and sends it to
 * the server as a JSON body, either to create a new record or to update an existing one. initView
 * reads the intent extras, and when a "user_id" is present it calls getItemClock to fill the form
 * and locks the fields. initData wires the click handlers that open the date picker, the time
 * picker and two result screens. Those screens report back through onActivityResult with request
 * codes 888 (audio) and 200 (repeat mode), which set audio_id and the repeat label. On submit,
 * Insert or updateClock maps the repeat label to Type_Clock through SetTypeClock and posts the
 * fields with the stored "authorization" value.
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
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Screen for viewing, creating or editing a reminder with a date, time, repeat mode and audio.
 * With a "user_id" extra it loads that reminder and stays read-only until the finish button
 * is tapped.
 */
public class OtherAlarmClockActivity extends BaseActivity {


    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.edit_date)
    TextView edit_date;
    @BindView(R.id.edit_time)
    TextView edit_time;
    @BindView(R.id.text_title)
    TextView text_title;
    @BindView(R.id.data_relative)
    RelativeLayout data_relative;
    @BindView(R.id.text_relative)
    RelativeLayout text_relative;
    @BindView(R.id.audio_relative)
    RelativeLayout audio_relative;
    @BindView(R.id.audio_te)
    TextView audio_te;
    @BindView(R.id.chixu_time)
    LinearLayout chixu_time;
    @BindView(R.id.tv_drink_sustain)
    TextView tv_drink_sustain;
    @BindView(R.id.btn_alarm_cancel)
    Button btn_alarm_cancel;
    @BindView(R.id.btn_alarm_finish)
    Button btn_alarm_finish;

    /**
     * Labels indexed by the boolean array that the repeat screen returns: a true entry at index i
     * selects ArrString[i]. These are the same three labels that SetTypeClock turns back into "0",
     * "1" and "2".
     */
    private String[] ArrString = {"无", "每月", "每年"};
    ArrayList<CommemorateBean> list = new ArrayList<>();
    /**
     * Pattern for edit_date: the date picker result is formatted with it, giving a four-digit
     * year, a two-digit month and a two-digit day joined by hyphens.
     */
    String dateString = "yyyy-MM-dd";
    /**
     * Sent as notice_type. Insert and updateClock recompute it from the displayed label.
     */
    private String Type_Clock = "0";
    /**
     * Server id of the chosen audio, sent as video_id. It stays "0" until an "audio_id" extra, a
     * loaded reminder or the audio screen sets it.
     */
    private String audio_id = "0";

    private String name;
    /**
     * Id of the reminder to load. A non-null value puts the screen in read-only mode, and
     * updateClock sends it as "id".
     */
    private String user_id;
    private String audio_name;
    private String type = null;



    @Override
    public void initView() {
        // Fills the @BindView fields from this activity's layout; every view access below depends
        // on it.
        ButterKnife.bind(this);

        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra("name");
        name = getIntent().getStringExtra("name");
        // A caller that omits "type" (a voice set as reminder) creates a new reminder with that audio.
        type = getIntent().getStringExtra("type");
        text_title.setText(name);
        // A caller that passes a preselected audio fills audio_id and its shown text here; without
        // these extras audio_id keeps "0".
        if (getIntent().hasExtra("audio_id")) {
            audio_id = getIntent().getStringExtra("audio_id");
            audio_te.setText(getIntent().getStringExtra("audio_details"));
        }

        //传入闹钟 id 时加载已有闹钟并设为只读
        if (user_id != null) {
            text_title.setText(name);
            // getItemClock fills the fields only when its response arrives, so the locking below
            // applies at once, before that data is shown.
            getItemClock();

            // The button label doubles as the mode flag: initData's handler treats "完成" as edit
            // mode and any other label, such as "编辑", as view mode.
            btn_alarm_finish.setText("编辑");
            edit_title.setFocusable(false);
            audio_relative.setClickable(false);
            audio_te.setFocusable(false);
            audio_te.setFocusableInTouchMode(false);
            audio_te.setSelected(true);
            edit_title.setFocusableInTouchMode(false);
            data_relative.setClickable(false);
            text_relative.setClickable(false);
            edit_date.setFocusable(false);
            edit_time.setFocusable(false);
        }
    }


    /**
     * Requests the audio detail for an id, stores it in audio_name and shows it.
     */
    private void getVideoName(String id) {
        ObserverOnNextListener observer = new ObserverOnNextListener<AppVoiceInfoBean>() {
            @Override
            public void onNext(AppVoiceInfoBean appVoiceInfoBean) {
                Log.e("appVoiceInfoBean", new Gson().toJson(appVoiceInfoBean));
                // The detail of the response becomes the audio label and replaces any text that
                // the "audio_details" extra put there.
                String detail = appVoiceInfoBean.getData().getDetail();
                audio_name =detail;
                audio_te.setText(audio_name);

            }

            // Failures are ignored, so audio_te keeps whatever text it had.
            @Override
            public void onError(String msg) {

            }
        };
        // Stored "authorization" value, defaulting to an empty string. The same lookup precedes
        // every request in this class.
        String s = (String) SPUtils.get("authorization","");
        ApiMethod.GetVoiceInfo(new MyObserver<AppVoiceInfoBean>(this, observer), s, id);
    }


    /**
     * Loads the reminder with id user_id, fills the title, date, time and repeat label, then
     * chains getVideoName to turn the returned audio id into its text.
     */
    private void getItemClock() {
        ObserverOnNextListener observer = new ObserverOnNextListener<ItemClockBean>() {
            @Override
            public void onNext(ItemClockBean ItemClockBean) {
                String dataBean = new Gson().toJson(ItemClockBean);
                // Any code other than 200 leaves the form untouched.
                if(ItemClockBean.getCode()==200){
                    Log.e("code", "请求成功");
                    Log.e("dataBean--------->>>", dataBean);
                } else {
                    return;
                }
                // These lines run only when the code is 200.
                edit_title.setText(ItemClockBean.getData().getDetail());
                edit_date.setText(ItemClockBean.getData().getDate());
                edit_time.setText(ItemClockBean.getData().getTime());

                // notice_type is turned into text with + "" so that it can be compared as a
                // string; for example, 1 becomes "1" and shows "每月". Any other value leaves the
                // label as it was.
                if ((ItemClockBean.getData().getNotice_type() + "").equals("0")) {
                    tv_drink_sustain.setText("无");
                } else if ((ItemClockBean.getData().getNotice_type() + "").equals("1")) {
                    tv_drink_sustain.setText("每月");
                } else if ((ItemClockBean.getData().getNotice_type() + "").equals("2")) {
                    tv_drink_sustain.setText("每年");
                }

                // audio_id is replaced before the name lookup, so a later submit sends the loaded
                // id unless the user picks another audio.
                audio_id= ItemClockBean.getData().getVideo_id() + "";
                getVideoName(audio_id);   //通过id获取名称
                Log.e("数据展示：", "" + audio_id + ", "
                        + ItemClockBean.getData().getDetail() + ", "
                        + ItemClockBean.getData().getDate() + ", "
                        + ItemClockBean.getData().getTime() + ", "
                        + Type_Clock);
            }

            @Override
            public void onError(String msg) {
                Log.e("Item获取错误：", msg);
            }
        };


        String s = (String) SPUtils.get("authorization","");
        ApiMethod.ItemClock(new MyObserver<ItemClockBean>(this, observer), s, user_id);
    }

    @Override
    public void initData() {

        backImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });

        btn_alarm_finish.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Label "完成" submits; any other label unlocks the fields and switches the label to
                // "完成", so the first tap on a loaded reminder only enables editing.
                if (btn_alarm_finish.getText().toString().equals("完成")) {
                    // "修改" updates; "新建" or no type creates.
                    if(!"修改".equals(type)){
                        Save();
                    }else if(type.equals("修改")){
                        updateClock();
                    }

                } else {
                    // Undoes the locking done in initView. Requesting focus on edit_title last
                    // leaves the cursor in the title.
                    btn_alarm_finish.setText("完成");
                    data_relative.setClickable(true);
                    audio_relative.setClickable(true);
                    audio_te.setFocusable(true);
                    audio_te.setFocusableInTouchMode(true);
                    text_relative.setClickable(true);
                    edit_title.setFocusableInTouchMode(true);
                    edit_title.setFocusable(true);
                    edit_date.setFocusable(true);
                    edit_time.setFocusable(true);
                    audio_te.requestFocus();
                    edit_title.requestFocus();
                }
            }
        });

        data_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                TimePickerView pvTime = new TimePickerBuilder(OtherAlarmClockActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The picked Date's millisecond time goes through a string and back to a
                        // long, which keeps the same value, and is then formatted with dateString.
                        String dateToString = getDateToString(Long.parseLong(date.getTime() + ""), dateString);
                        edit_date.setText(dateToString);

                    }
                }).build();
                pvTime.show(); //弹出日期选择器
            }
        });

        text_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onTimePicker();
            }
        });

        audio_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //选择音频
                Intent intent = new Intent(OtherAlarmClockActivity.this, AudioSelectActivity.class);
                // 888 is the code that onActivityResult matches to read the chosen audio.
                startActivityForResult(intent, 888);
            }
        });

        chixu_time.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(OtherAlarmClockActivity.this, DurationTimeActivity.class);
                // 200 is the code that onActivityResult matches to read the repeat selection.
                startActivityForResult(intent, 200);
            }
        });

        // For a loaded reminder still in view mode, applies the lock to the three picker rows
        // again after their click listeners are set.
        if (user_id != null && !btn_alarm_finish.getText().toString().equals("完成")) {
            data_relative.setClickable(false);
            text_relative.setClickable(false);
            audio_relative.setClickable(false);
        }


    }


    /**
     * Checks title, date and time in that order and shows a toast for the first empty one, sending
     * nothing in that case. When all three are filled it starts Insert and closes the screen right
     * after.
     */
    private void Save() {

        if (edit_title.getText().toString().equals("")){
            ToastUtil.showShortToast(this, "请输入标题");
        }else if(edit_date.getText().toString().equals("")){
            ToastUtil.showShortToast(this, "请选择您要提醒的日期");
        }else if(edit_time.getText().toString().equals("")){
            ToastUtil.showShortToast(this, "请选择您要提醒的时间");
        }else{
            Insert();
            btn_alarm_finish.setText("编辑");
            edit_title.setFocusable(false);
            edit_title.setFocusableInTouchMode(false);
            finish();
        }

    }

    //修改闹钟的信息
    private void updateClock() {
        ObserverOnNextListener observer = new ObserverOnNextListener<UpdateClockBean>() {
            @Override
            public void onNext(UpdateClockBean UpdateClockBean) {
                Log.e("update", "当前执行接口——修改闹钟信息");
            }

            // Errors are dropped, and the screen stays as it is.
            @Override
            public void onError(String msg) {

            }
        };
        HashMap<String, String> map = new HashMap<>();
        map.put("date", edit_date.getText().toString());
        map.put("detail", edit_title.getText().toString());
        // SetTypeClock must run before notice_type is read, so that the label now on screen is
        // what gets sent.
        SetTypeClock();
        map.put("notice_type", Type_Clock);
        // user_id + "" turns a null id into the text "null".
        map.put("id", user_id+"");
        map.put("time", edit_time.getText().toString());
        map.put("video_id", audio_id + "");

        RequestBody requestBody = getRequestBody(map);
        String s = (String) SPUtils.get("authorization","");
        ApiMethod.UpdateClock(new MyObserver<UpdateClockBean>(this, observer), s, requestBody);
    }


    //鬧鐘的類型: derived from the displayed repeat label
    private void SetTypeClock() {
        // Only these exact labels match. A combined label such as "每月每年", which onActivityResult
        // can produce, matches none of them, so Type_Clock keeps its earlier value.
        if (tv_drink_sustain.getText().toString().equals("无")) {
            Type_Clock = "0";
        } else if (tv_drink_sustain.getText().toString().equals("每月")) {
            Type_Clock = "1";
        } else if (tv_drink_sustain.getText().toString().equals("每年")) {
            Type_Clock = "2";
        }
    }

    private void Insert() {
        ObserverOnNextListener observer = new ObserverOnNextListener<CommemorateBean>() {
            @Override
            public void onNext(CommemorateBean commemorateBean) {
                Log.e("commemorateBean", commemorateBean.toString());
            }

            @Override
            public void onError(String msg) {
                Log.e("Error：", msg);
            }
        };

        // Recomputed on every insert, so the initial "0" is sent only while the label matches none
        // of the three.
        SetTypeClock();

        HashMap<String, String> map = new HashMap<>();
        map.put("date", edit_date.getText().toString());
        map.put("detail", edit_title.getText().toString());
        map.put("notice_type", Type_Clock);
        map.put("time", edit_time.getText().toString());
        map.put("video_id", String.valueOf(audio_id));
        RequestBody requestBody = getRequestBody(map);
        String s = (String) SPUtils.get("authorization","");
        ApiMethod.CreateClock(new MyObserver<CommemorateBean>(this, observer), s, requestBody);

    }

    /**
     * Formats a millisecond epoch value with the given SimpleDateFormat pattern, in the default
     * time zone and locale, using a new formatter on each call.
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_other_alarm_clock;
    }

    @Override
    protected BasePresenter providePresenter() {
        // Returns null; this screen calls ApiMethod directly.
        return null;
    }


    //获取请求体
    public RequestBody getRequestBody(HashMap<String, String> object) {
        // Serializes the map to one flat JSON object with Gson, with keys such as "date", "detail"
        // and "time", and wraps it as an application/json UTF-8 request body.
        String content = mapToJson(object);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), content);
    }

    /*
      Map 转 JSON
     */
    public static <T> String mapToJson(Map<String, T> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }


    @SuppressLint("SetTextI18n")
    public void onTimePicker() {
        TimePicker picker = new TimePicker(OtherAlarmClockActivity.this, 3);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        // The range covers the whole day, from 00:00 to 23:59.
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        // The picker opens on the current hour and minute.
        picker.setSelectedItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(OtherAlarmClockActivity.this, 15));
        // The picked hour and minute are joined by a colon into edit_time, and this text is the
        // time that Insert and updateClock send.
        picker.setOnTimePickListener((hour, minute) -> edit_time.setText(hour + ":" + minute));
        picker.show();
    }

    //处理选择音频和重复方式的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 888) {
            if (data != null){
                // An audio result counts only if it carries "name"; both name and "audio_id" are
                // then taken from it, and otherwise nothing changes.
                if(data.hasExtra("name")){
                    audio_name = data.getStringExtra("name");
                    audio_id = data.getStringExtra("audio_id");
                    audio_te.setText(audio_name);
                }
            }
        } else if (requestCode == 200) {
            if (data != null) {
                if(data.hasExtra("string")){
                    // Each true entry appends the label at the same index, so [false, true, false]
                    // gives "每月" and [true, true, false] gives "无每月".
                    boolean[] booleanArr = data.getBooleanArrayExtra("string");
                    StringBuilder sb = new StringBuilder();
                    // An empty array leaves the label unchanged, while an array with no true entry
                    // shows "无".
                    if (booleanArr.length > 0) {
                        for (int i = 0; i < booleanArr.length; i++) {
                            if (booleanArr[i]) {
                                sb.append(ArrString[i]);
                            }
                        }
                        //未选择任何项时显示“无”
                        if (sb.toString().equals("")) {
                            tv_drink_sustain.setText("无");
                        } else {
                            tv_drink_sustain.setText(sb.toString());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the same fields that initView also binds.
        ButterKnife.bind(this);

    }
}
