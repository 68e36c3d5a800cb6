/*
 * Shows the signed-in user's clocks from the server as a two-column card grid, or an empty-state
 * panel when there are none. Each onResume clears the shared list and calls getClock. getClock
 * fills the list and redraws, then stores each future clock locally through SqliteUtils and
 * cancels the alarm of each past one, keyed by the clock's server id. Tapping a card opens
 * OtherAlarmClockActivity in edit mode, and the add controls open it in create mode. A confirmed
 * long press runs DeleteItem, which deletes on the server, cancels the alarm and reloads through
 * getClockRefresh; the activity's list is the same object the adapter reads, so every clear or
 * addAll reaches the grid.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ClockBean;
import com.ixmerex.deersound.bean.DeleteClockBean;
import com.ixmerex.deersound.bean.GetClockBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.clockremindutils.AlarmManagerUtil;
import com.ixmerex.deersound.utils.sqlite.SqliteUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AllAnniversaryOtherActivity extends BaseActivity {

    @BindView(R.id.recyclerview_all_anniversary)
    RecyclerView recyclerviewAllAnniversary;
    @BindView(R.id.title)
    TextView Tetitle;
    @BindView(R.id.lienar_layout_id)
    LinearLayout lienar_layout_id;
    @BindView(R.id.colck_text)
    TextView colck_text;
    @BindView(R.id.image_view_all_anniversary)
    ImageView image_view_all_anniversary;
    @BindView(R.id.back_image)
    ImageView back_image;
    @BindView(R.id.image_view_add_time)
    ImageView image_view_add_time;
    @BindView(R.id.add_btn)
    Button add_btn;
    /**
     * Title passed in the "name" extra; it also picks the empty-state message and image, and stays
     * as the title until a load finds clocks.
     */
    private String name;
    /**
     * Built anew by SetRecyclerview each time the list is non-empty; it stays null until the first
     * non-empty load.
     */
    private MyAdapter adapter;
    /**
     * Holds, as a string, the id of the clock most recently sent for deletion.
     */
    private String UserId;
    //接口调用集合
    ArrayList<GetClockBean.DataBean> list = new ArrayList<>();
    /**
     * Kept so onDestroy can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        // Two cards per row.
        recyclerviewAllAnniversary.setLayoutManager(new GridLayoutManager(this, 2));
        // Spacing for each card, passed by side name; only left and right get a non-zero value.
        HashMap<String, Integer> stringIntegerHashMap = new HashMap<>();
        stringIntegerHashMap.put("top_space", 0);
        stringIntegerHashMap.put("bottom_space", 0);
        stringIntegerHashMap.put("left_space", 4);
        stringIntegerHashMap.put("right_space", 4);
        recyclerviewAllAnniversary.addItemDecoration(new SpacesItemDecoration(stringIntegerHashMap));
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        Tetitle.setText(name);
    }

    /**
     * Switches between the grid and the empty-state panel by the list size at the moment of the
     * call. With clocks, the title becomes fixed text and a fresh adapter is attached to the
     * shared list. With none, the message names the caller's category and the image is chosen for
     * three known names; any other name keeps whatever image the layout already shows.
     */
    @SuppressLint("SetTextI18n")
    private void SetRecyclerview() {
        if (list.size() > 0) {
            Tetitle.setText("纪念日提醒");
            recyclerviewAllAnniversary.setVisibility(View.VISIBLE);
            lienar_layout_id.setVisibility(View.GONE);
            adapter = new MyAdapter(list);
            recyclerviewAllAnniversary.setAdapter(adapter);
        } else {
            colck_text.setText("您还没有添加" + name + "提醒哦！");
            recyclerviewAllAnniversary.setVisibility(View.GONE);
            lienar_layout_id.setVisibility(View.VISIBLE);
            if ("纪念日".equals(name)) {
                image_view_all_anniversary.setImageResource(R.drawable.anniversary_image_logo);
            } else if ("约会".equals(name)) {
                image_view_all_anniversary.setImageResource(R.drawable.appointment_image_logo);
            } else if ("自定义".equals(name)) {
                image_view_all_anniversary.setImageResource(R.drawable.customize_image_logo);
            }
        }
    }

    @Override
    public void initData() {
        // Back closes this screen; every control here uses
        // ClickListenerUtils.OnMultiClickListener.
        back_image.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        // The header icon and the empty-state button both open the same editor in create mode with
        // identical extras.
        image_view_add_time.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(AllAnniversaryOtherActivity.this, OtherAlarmClockActivity.class);
                intent.putExtra("name", "添加纪念日");
                intent.putExtra("type", "新建");
                startActivity(intent);
            }
        });
        add_btn.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(AllAnniversaryOtherActivity.this, OtherAlarmClockActivity.class);
                intent.putExtra("name", "添加纪念日");
                intent.putExtra("type", "新建");
                startActivity(intent);
            }
        });
    }

    /**
     * Maps a "yyyy-MM-dd" date to its weekday label. Calendar.DAY_OF_WEEK runs from 1 for Sunday
     * to 7 for Saturday, so a value of 4 yields the Wednesday label. If parsing fails, the stack
     * trace is printed and c keeps the current time, so the label is today's weekday.
     */
    public static String getWeek(String pTime) {

        String Week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int wek = c.get(Calendar.DAY_OF_WEEK);

        if (wek == 1) {
            Week += "星期日";
        }
        if (wek == 2) {
            Week += "星期一";
        }
        if (wek == 3) {
            Week += "星期二";
        }
        if (wek == 4) {
            Week += "星期三";
        }
        if (wek == 5) {
            Week += "星期四";
        }
        if (wek == 6) {
            Week += "星期五";
        }
        if (wek == 7) {
            Week += "星期六";
        }
        return Week;
    }

    @Override
    protected void onResume() {
        // Clearing before getClock keeps the list from gaining duplicates each time the user
        // returns from the editor, because getClock only appends.
        super.onResume();
        list.clear();
        getClock();

    }

    /**
     * Loads the user's clocks with the stored authorization and, on reply, appends them, redraws,
     * then walks the whole list. Each clock's date and time are joined as "yyyy-MM-dd HH:mm" and
     * compared with the current minute in the same format. A clock strictly later than now is
     * saved through SqliteUtils.setWeekClock with the argument 2; any clock at or before the
     * current minute has its alarm cancelled under its id. An error reply is only logged and
     * leaves the screen as it was.
     */
    private void getClock() {
        ObserverOnNextListener<GetClockBean> listener = new ObserverOnNextListener<GetClockBean>() {
            @Override
            public void onNext(GetClockBean getClockBean) {
                Log.e("ClockBean---getdata", new Gson().toJson(getClockBean));
                //调用集合
                List<GetClockBean.DataBean> data = getClockBean.getData();
                // A null or empty data list still reaches SetRecyclerview, which then shows the
                // empty state.
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                }
                SetRecyclerview();
                for (GetClockBean.DataBean dataBean : list) {
                    String date = dataBean.getDate();
                    String time = dataBean.getTime();
                    // Seconds are dropped, so a clock set for the current minute compares equal to
                    // now and takes the cancel branch.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String format = formatter.format(System.currentTimeMillis());
                    // setClockSort gives 1 only when the clock's time is later than now.
                    int setClockSort = setClockSort(date + " " + time, format);
                    if (setClockSort == 1) {
                        // The server id is the request code, so a reload replaces the alarm and
                        // the cancel below finds it.
                        int i1 = (int) dataBean.getId();
                        ClockBean clockBean = new ClockBean();
                        clockBean.setData(dataBean.getTime());
                        clockBean.setDate(dataBean.getDate());
                        clockBean.setRandom(i1);
                        // A video id of 0 is stored as an empty audio id.
                        if (dataBean.getVideo_id() != 0) {
                            clockBean.setAudio_id(String.valueOf(dataBean.getVideo_id()));
                        } else {
                            clockBean.setAudio_id("");
                        }
                        //存储闹钟信息到数据库中

                        SqliteUtils.setWeekClock(AllAnniversaryOtherActivity.this, clockBean, 2);
                    }else {
                        // Same int conversion of the id as on the arming branch, so the cancel
                        // matches the request code used there.
                        int id = (int) dataBean.getId();
                        AlarmManagerUtil.cancelAlarm(AllAnniversaryOtherActivity.this, "", id);
                    }
                }
            }

            @Override
            public void onError(String e) {
                Log.e("GetClock----Error：", e);
            }
        };
        // The stored authorization value, or an empty string when none is saved, is sent as the
        // credential.
        String userInfo = (String) SPUtils.get("authorization", "");
        ApiMethod.GetUserClock(new MyObserver<GetClockBean>(AllAnniversaryOtherActivity.this, listener), userInfo);
    }

    /**
     * Compares two "yyyy-MM-dd HH:mm" strings: 1 when time1 is later, -1 when earlier, 0 when
     * equal. A string that fails to parse also gives 0, so in getClock an unparseable clock time
     * is treated as not in the future. Example: "08:31" against "08:30" on the same day gives 1.
     */
    public static int setClockSort(String time1, String time2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dt1 = null;
        Date dt2 = null;

        try {
            dt1 = df.parse(time1);
            dt2 = df.parse(time2);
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

    /**
     * Sends the same request as getClock, but replaces the list contents and only redraws the
     * grid. DeleteItem calls it once the delete has answered, after cancelling that clock's alarm.
     */
    final void getClockRefresh() {
        ObserverOnNextListener<GetClockBean> listener = new ObserverOnNextListener<GetClockBean>() {
            @Override
            public void onNext(GetClockBean getClockBean) {
                Log.e("ClockBean---getdata", new Gson().toJson(getClockBean));
                //调用集合
                List<GetClockBean.DataBean> data = getClockBean.getData();
                list.clear();
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                }
                // Unlike getClock, no alarms are stored or cancelled here; only the deleted
                // clock's alarm is touched, by DeleteItem.
                SetRecyclerview();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String e) {
                Log.e("GetClock----Error：", e);
            }
        };
        String userInfo = (String) SPUtils.get("authorization", "");
        ApiMethod.GetUserClock(new MyObserver<GetClockBean>(AllAnniversaryOtherActivity.this, listener), userInfo);
    }

    /**
     * Asks the server to delete the clock at position. Once the server answers, the clock's alarm
     * (armed under its server id) is cancelled and the list is reloaded.
     */
    final void DeleteItem(int position) {
        // The id is read when the request starts and captured, so the alarm cancelled on reply
        // belongs to the clock that sat at this position then, even if the list changes meanwhile.
        final int id = (int) list.get(position).getId();
        ObserverOnNextListener<DeleteClockBean> listener = new ObserverOnNextListener<DeleteClockBean>() {
            @Override
            public void onNext(DeleteClockBean deleteClock) {
                Log.e("delete--->>>", "删除任务执行成功");
                Log.e("delete--->>>", deleteClock.getMsg());
                AlarmManagerUtil.cancelAlarm(AllAnniversaryOtherActivity.this, "", id);
                getClockRefresh();
            }

            @Override
            public void onError(String e) {
                // On failure nothing is cancelled and the list is left as it was.
                Log.e("delete--->>>", "删除任务执行失败：" + e);
            }
        };
        String userInfo = (String) SPUtils.get("authorization", "");
        // The same id is sent to the server as the clock to delete.
        UserId = String.valueOf(list.get(position).getId());
        ApiMethod.DeleteClock(new MyObserver<DeleteClockBean>(AllAnniversaryOtherActivity.this, listener), userInfo, UserId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind throws IllegalStateException if called twice, so it must run exactly once after
        // bind.
        unbinder.unbind();
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_all_anniversary_other;
    }

    @Override
    protected BasePresenter providePresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    /**
     * 适配器
     */
    public class MyAdapter extends RecyclerView.Adapter {
        /**
         * The activity's own list object, so its clears and additions change what the grid shows
         * without a new adapter.
         */
        ArrayList<GetClockBean.DataBean> list;

        MyAdapter(ArrayList<GetClockBean.DataBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, then scaled by AutoUtils before wrapping in a holder.
            View inflate = LinearLayout.inflate(AllAnniversaryOtherActivity.this, R.layout.recycler_get_up_add_item, null);
            AutoUtils.auto(inflate);
            return new ViewHolder(inflate);

        }

        /**
         * Fills a card from the clock at position. The date is shown with year, month and day
         * suffixes built from its three dash-separated parts; time and detail are shown as given,
         * and the weekday comes from getWeek. A date with fewer than two dashes leaves split too
         * short and throws here. The listeners capture the position as it was at bind time.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            ViewHolder holder1 = (ViewHolder) holder;
            //调用接口时调用date set text
            String date = list.get(position).getDate();
            String[] split = date.split("-");
            holder1.text_date_get_up.setText(split[0] + "年" + split[1] + "月" + split[2] + "日");
            //调用接口时调用time set text
            holder1.text_time_get_up.setText(list.get(position).getTime());
            holder1.text_title_get_up.setText(list.get(position).getDetail());
            //通过传入的date日期，计算周、
            String day = getWeek(date);
            holder1.text_time_week.setText(day);
            //获得当前clock的user的ID
            final String clockId = list.get(position).getId() + "";
            //item 点击事件
            holder1.linear_item.setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // The clock id goes out as "user_id" together with edit mode, so the editor
                    // works on that clock.
                    Intent intent = new Intent(AllAnniversaryOtherActivity.this, OtherAlarmClockActivity.class);
                    intent.putExtra("user_id", clockId);
                    intent.putExtra("name", "修改纪念日");
                    intent.putExtra("type", "修改");
                    startActivity(intent);
                }
            });
            //item的长按事件，触发后弹出对话框，点击确定即可删除
            holder1.linear_item.setOnLongClickListener(v -> {
                // Confirmation dialog built from a shared layout, with its message text replaced.
                View inflate = LinearLayout.inflate(getActivity(), R.layout.dialog_enlist, null);
                final MyDialog myDialog = new MyDialog(getActivity(), inflate, R.style.DialogTheme);
                myDialog.setCancelable(true);
                myDialog.show();
                TextView shangjin_text = (TextView) inflate.findViewById(R.id.shangjin_text);
                shangjin_text.setText("确定要删除吗？");
                // On confirm, the delete goes out (it reloads the list once answered), and then
                // the dialog closes.
                inflate.findViewById(R.id.commit_text_dialog).setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        //删除事件
                        getActivity().DeleteItem(position);
                        myDialog.dismiss();

                    }
                });
                inflate.findViewById(R.id.cannel_text_dialog).setOnClickListener(new ClickListenerUtils.OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        myDialog.dismiss();
                    }
                });
                // Returning true reports the long press as consumed.
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so the count follows every change the activity makes.
            return list.size();
        }

        /**
         * Gives the listeners the outer activity for building dialogs and calling DeleteItem.
         */
        private AllAnniversaryOtherActivity getActivity() {
            return AllAnniversaryOtherActivity.this;
        }

        /**
         * Holds the five views of one card, looked up once per created view.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView text_title_get_up;
            private final TextView text_date_get_up;
            private final TextView text_time_get_up;
            private final TextView text_time_week;
            private final LinearLayout linear_item;

            private ViewHolder(View itemView) {
                super(itemView);
                //message
                text_title_get_up = (TextView) itemView.findViewById(R.id.text_title_get_up);
                //纪念日日期
                text_date_get_up = (TextView) itemView.findViewById(R.id.text_date_get_up);
                //纪念日时间
                text_time_get_up = (TextView) itemView.findViewById(R.id.text_time_get_up);
                //星期
                text_time_week = (TextView) itemView.findViewById(R.id.text_time_week);
                //item
                linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
            }
        }
    }
}
