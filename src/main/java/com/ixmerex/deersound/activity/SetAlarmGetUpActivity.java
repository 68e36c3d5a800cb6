/*
 * Edits one wake-up alarm and stores it through SqliteUtils. A ClockBean passed in as "bean" puts
 * the screen in edit mode, filling the time and repeat label and setting random and strings. The
 * repeat, duration and audio rows open other screens with request codes 100, 200 and 888, and
 * onActivityResult writes their answers into arrs, the labels, audio_id and audio_name. Save
 * checks the time and repeat labels, then updates the row keyed by random when strings is set, or
 * inserts a new one, and then moves on to GetUpAddActivity.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ClockBean;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.ToastUtil;
import com.ixmerex.deersound.utils.sqlite.SqliteUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 叫醒设置
 */


public class SetAlarmGetUpActivity extends BaseActivity {
    //音频
    @BindView(R.id.audio_video)
    TextView audioVideo;
    //列表主页
    @BindView(R.id.back_image)
    ImageView backImage;
    //重复
    @BindView(R.id.repeatRelative)
    RelativeLayout repeatRelative;
    //提醒时间
    @BindView(R.id.edit_time)
    TextView edit_time;
    //重复类型
    @BindView(R.id.date_text)
    TextView date_text;
    //取消跟保存
    @BindView(R.id.save_text)
    TextView save_text;
    //时长选择
    @BindView(R.id.duration_times)
    TextView duration_times;
    //音频选择
    @BindView(R.id.voice_relative)
    RelativeLayout voice_relative;
    //时长选择
    @BindView(R.id.relative_duration)
    RelativeLayout relative_duration;

    /**
     * Hour labels built once when the class loads: 1 to 24, with 1 to 9 zero-padded, giving "01"
     * up to "24".
     */
    private static List<String> mHours = new ArrayList<>();


    static {
        for (int i = 1; i <= 24; i++) {
            if (i <= 9) {
                mHours.add("0" + i);
            } else {
                mHours.add(i + "");
            }
        }
    }

    /**
     * Duration labels, indexed in step with the boolean array returned for request 200; they are
     * the options DurationTimeActivity offers.
     */
    private String[] ArrString = {"无", "每月", "每年"};

    /**
     * Set only from an edited bean; it is turned into a string and passed as the oid key when
     * updating.
     */
    private int random;//余随机数对照删除闹钟
    /**
     * Non-null only after a bean was loaded, so its presence is what makes save update instead of
     * insert.
     */
    private String[] strings;//重复状态
    /**
     * Weekday flags from request 100, index 0 for Sunday through 6 for Saturday; null until that
     * screen returns, and passed as is to both insert and update.
     */
    private boolean[] arrs;
    /**
     * Starts from the "audio_id" extra, is replaced by the bean's id in edit mode, and is replaced
     * again by a request 888 result.
     */
    private String audio_id;
    /**
     * Taken from the "audio_details" extra or a request 888 result; the bean does not change it.
     */
    private String audio_name;

    @Override
    public int intiLayout() {
        return R.layout.activity_alarm_get_up;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // A missing bean means a new alarm; the fields below then keep their intent values.
        ClockBean bean = (ClockBean) getIntent().getSerializableExtra("bean");
        audio_id = getIntent().getStringExtra("audio_id");
        audio_name = getIntent().getStringExtra("audio_details");
        if (bean != null) {
            random = bean.getRandom();
            audio_id = bean.getAudio_id();
            // The stored weekdays ("7" is Sunday) are shown as request 100's result shows them.
            strings = bean.getDate().split(",");
            StringBuilder builder = new StringBuilder();
            for (String string : strings) {
                builder.append(" 周").append("日一二三四五六日".charAt(Integer.parseInt(string)));
            }
            // The bean's stored time text goes straight into the time label that save later reads.
            edit_time.setText(bean.getData());
            SetRepeatText(builder);
        }
        // Listeners are attached whether or not a bean was given.
        SetBtnClick();
    }

    // The repeat label for the days in builder, each prefixed by a space.
    private void SetRepeatText(StringBuilder builder) {
        // Example: flags for Sunday and Saturday build " 周日 周六", which is shown as " 周末"; any
        // other set is shown as built, leading space included.
        String str = builder.toString();
        // Shortcut labels only match when days are appended in index order, which the loops
        // guarantee.
        if (str.equals(" 周日 周六")) {
            date_text.setText(" 周末");
        } else if (str.equals(" 周一 周二 周三 周四 周五")) {
            date_text.setText("工作日");
        } else if (str.equals(" 周日 周一 周二 周三 周四 周五 周六")) {
            date_text.setText("每天");
        } else if (builder.toString().equals("") || builder == null) {
            date_text.setText("永不");
        } else {
            date_text.setText(builder.toString());
        }
    }

    //设置点击事件
    private void SetBtnClick() {
        //返回主页面
        backImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        //重复
        repeatRelative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(SetAlarmGetUpActivity.this, RepeatSelectActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        //返回并保存
        save_text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The label still holding its prompt text means no time has been picked yet.
                if (edit_time.getText().toString().equals("点击选择时间")) {
                    ToastUtil.showShortToast(SetAlarmGetUpActivity.this, "请选择您需要提醒的时间");
                    return;
                }
                // An alarm with the "永不" repeat label is not saved.
                if (date_text.getText().toString().equals("永不")) {
                    ToastUtil.showShortToast(SetAlarmGetUpActivity.this, "请选择您需要重复类型");
                    return;
                }
                if (strings != null) {
                    if (strings.length > 0) {
                        // random is turned into a string here and used as the key of the row to
                        // update.
                        UpdateSqlite(edit_time.getText().toString(), random + "");
                    }
                } else {
                    InsertSqlite(edit_time.getText().toString());
                }
                // After storing, this screen is finished, so going back does not return to it.
                Intent intent = new Intent(SetAlarmGetUpActivity.this, GetUpAddActivity.class);
                startActivity(intent);
                finish();
            }
        });

        //提醒时间
        edit_time.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onTimePicker();
            }
        });

        //点击时长
        relative_duration.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(SetAlarmGetUpActivity.this, DurationTimeActivity.class);
                startActivityForResult(intent, 200);
            }
        });

        //点击音频选择
        voice_relative.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(SetAlarmGetUpActivity.this, AudioSelectActivity.class);
                startActivityForResult(intent, 888);
            }
        });

    }


    @SuppressLint("SetTextI18n")
    public void onTimePicker() {
        // Opens at the current hour and minute; the range covers the whole day from 00:00 to
        // 23:59.
        TimePicker picker = new TimePicker(this, 3);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        picker.setRangeStart(00, 00);//00:00
        picker.setRangeEnd(23, 59);//23:59
        Calendar calendar = Calendar.getInstance();
        picker.setSelectedItem(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setTextPadding(ConvertUtils.toPx(this, 15));
        // The picked values are joined as "hour:minute" into the label that save stores as the
        // alarm time.
        picker.setOnTimePickListener((hour, minute) -> {
            edit_time.setText(hour + ":" + minute);
        });
        picker.show();
    }

    private void UpdateSqlite(String data, String oid) {
        // Passes the current audio, time, key, new weekday flags and the bean's original day list.
        SqliteUtils.UpdateSqlite(SetAlarmGetUpActivity.this, audio_id, audio_name, data, oid, arrs, strings);
    }


    /**
     * 提醒插入数据库
     */
    private void InsertSqlite(String data) {
        // Inserts without a key; arrs is still null here if the repeat screen never returned.
        SqliteUtils.InsertSqlite(SetAlarmGetUpActivity.this, data, audio_id, audio_name, arrs, strings);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled whatever resultCode is; only a null intent or a missing extra skips
        // one.
        switch (requestCode) {
            case 100://重复
                if (data == null) return;
                if (data.hasExtra("arr")) {
                    // The new flags replace any earlier ones, even if none is true.
                    arrs = data.getBooleanArrayExtra("arr");
                    StringBuilder builder = new StringBuilder();

                    // An empty array leaves the current repeat label as it was.
                    if (arrs.length > 0) {
                        // Days are added in index order, Sunday first, which the shortcut labels
                        // in SetRepeatText rely on; indexes above 6 add nothing.
                        for (int i = 0; i < arrs.length; i++) {
                            if (arrs[i]) {
                                switch (i) {
                                    case 0:
                                        builder.append(" 周日");
                                        break;
                                    case 1:
                                        builder.append(" 周一");
                                        break;
                                    case 2:
                                        builder.append(" 周二");
                                        break;
                                    case 3:
                                        builder.append(" 周三");
                                        break;
                                    case 4:
                                        builder.append(" 周四");
                                        break;
                                    case 5:
                                        builder.append(" 周五");
                                        break;
                                    case 6:
                                        builder.append(" 周六");
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        SetRepeatText(builder);
                    }


                }
                break;
            case 200://时长
                if (data == null) return;
                if (data.hasExtra("string")) {
                    // Each true flag appends its ArrString label; DurationTimeActivity allows one,
                    // e.g. "每月".
                    boolean[] string = data.getBooleanArrayExtra("string");
                    StringBuilder builder = new StringBuilder();
                    if (string.length > 0) {
                        for (int i = 0; i < string.length; i++) {
                            if (string[i]) {
                                // The array must be no longer than ArrString's 3 entries, or this
                                // indexing throws.
                                builder.append(ArrString[i]);
                            }
                        }
                        // With no flag set the label falls back to "五分钟".
                        if (builder.toString().equals("")) {
                            duration_times.setText("五分钟");
                        } else {
                            duration_times.setText(builder.toString());
                        }
                    }
                }
                break;

            case 888://音频
                if (data == null) return;
                if (data.hasExtra("name")) {
                    // Name and id are replaced together, so save stores the audio that was just
                    // picked.
                    audio_name = data.getStringExtra("name");
                    audio_id = data.getStringExtra("audio_id");
                    audioVideo.setText(audio_name);
                }
                break;
            default:
                break;
        }
    }
}
