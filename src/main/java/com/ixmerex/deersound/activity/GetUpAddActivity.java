/*
 * Lists the wake-up alarms stored in SQLite and lets the user add, edit or delete them. Each
 * onResume reloads the list from the database. It then shows the list in the RecyclerView or, when
 * the list is empty, shows the placeholder layout instead. The add button and the add-time image
 * open SetAlarmGetUpActivity with no extras, and a long press on a row opens it with that row's
 * bean. A tap asks for confirmation before deleting the row from the database, cancelling its
 * weekday alarms and removing it from the list.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.ClockBean;
import com.ixmerex.deersound.dialog.MyDialog;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SpacesItemDecoration;
import com.ixmerex.deersound.utils.clockremindutils.AlarmManagerUtil;
import com.ixmerex.deersound.utils.sqlite.MySQLiteOpenHelper;
import com.ixmerex.deersound.utils.sqlite.SqliteUtils;

import java.util.ArrayList;
import java.util.HashMap;

/*
 * 起床闹钟界面
 * */
public class GetUpAddActivity extends BaseActivity {
    @BindView(R.id.recyclerview_up_add)
    RecyclerView recyclerviewUpAdd;
    @BindView(R.id.add_btn)
    Button addBtn;
    @BindView(R.id.lienar_layout_id)
    LinearLayout lienar_layout_id;
    @BindView(R.id.image_view_add_time)
    ImageView image_view_add_time;
    @BindView(R.id.back_image)
    ImageView backImage;
    private Unbinder unbinder;
    /**
     * Replaced on every onResume; the adapter receives this same list object, so removals made in
     * the adapter change it too.
     */
    ArrayList<ClockBean> list = new ArrayList<>();

    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
        recyclerviewUpAdd.setLayoutManager(new LinearLayoutManager(this));
        // Keys read by SpacesItemDecoration: 6 above and below each item, no side spacing.
        HashMap map = new HashMap<>();
        map.put("top_space", 6);
        map.put("bottom_space", 6);
        map.put("left_space", 0);
        map.put("right_space", 0);
        recyclerviewUpAdd.addItemDecoration(new SpacesItemDecoration(map));

    }

    private void SetRecyclerview() {
        // A new adapter is built on every refresh rather than updating the existing one.
        if (list.size() > 0) {

         MyAdapter   adapter = new MyAdapter(list);
            recyclerviewUpAdd.setAdapter(adapter);
            recyclerviewUpAdd.setVisibility(View.VISIBLE);
            lienar_layout_id.setVisibility(View.GONE);
        } else {
            recyclerviewUpAdd.setVisibility(View.GONE);
            lienar_layout_id.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_get_up_add;
    }

    @Override
    protected BasePresenter providePresenter() {
        // No presenter; this screen reads and deletes through SQLite directly.
        return null;
    }

    @Override
    public void initData() {
        addBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(GetUpAddActivity.this, SetAlarmGetUpActivity.class);
                startActivity(intent);

            }
        });
        backImage.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        image_view_add_time.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(GetUpAddActivity.this, SetAlarmGetUpActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Runs on first display and on every return from the editor, so the list reflects the database
     * each time the screen becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //查询数据
        list = SqliteUtils.query(this, "起床");
        SetRecyclerview();
    }

    public class MyAdapter extends RecyclerView.Adapter {
        ArrayList<ClockBean> list;
        /**
         * Holds only the most recently inflated row; each row keeps its own view through its
         * ViewHolder.
         */
        private View inflate;

        MyAdapter(ArrayList<ClockBean> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated without a parent, so the row gets no layout params from the RecyclerView.
            inflate = LinearLayout.inflate(GetUpAddActivity.this, R.layout.recycler_get_up_add_item, null);
            AutoUtils.auto(inflate);
            return new ViewHolder(inflate);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // A long press opens the editor with this alarm's bean. Returning true consumes the
            // event.
            viewHolder.linear_item.setOnLongClickListener(v -> {
                Intent intent = new Intent(GetUpAddActivity.this, SetAlarmGetUpActivity.class);
                intent.putExtra("bean", list.get(position));
                startActivity(intent);
                return true;
            });
            viewHolder.text_title_get_up.setText(list.get(position).getTitle());
            viewHolder.text_time_get_up.setText(list.get(position).getData());
            // The stored weekday string loses its last character, e.g. "1,3,5," shows as "1,3,5".
            viewHolder.text_date_get_up.setText("周：" + list.get(position).getDate().substring(0, list.get(position).getDate().length() - 1));
            viewHolder.linear_item.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    final View dialog = LinearLayout.inflate(GetUpAddActivity.this, R.layout.dialog_enlist, null);
                    MyDialog myDialog = new MyDialog(GetUpAddActivity.this, dialog, R.style.DialogTheme);
                    myDialog.setCancelable(true);
                    myDialog.show();
                    TextView textView = dialog.findViewById(R.id.shangjin_text);
                    textView.setText("确定要删除吗？");

                    dialog.findViewById(R.id.commit_text_dialog).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // Database rows are keyed by the bean's random value.
                            Delete(list.get(position).getRandom() + "");
                            // 同时取消该闹钟每个星期的提醒
                            for (String week : ("all".equals(list.get(position).getDate()) ? "1,2,3,4,5,6,7" : list.get(position).getDate()).split(",")) {
                                // Cancels request code random*10 + weekday, e.g. random 12 and
                                // weekday 3 give 123; a date of "all" is expanded to 1 to 7, so
                                // seven codes are cancelled.
                                AlarmManagerUtil.cancelAlarm(GetUpAddActivity.this, "", list.get(position).getRandom() * 10 + Integer.parseInt(week));
                            }
                            // notifyDataSetChanged rebinds every row, so the position each row's
                            // listeners capture matches the shortened list.
                            list.remove(position);
                            notifyDataSetChanged();
                            myDialog.dismiss();
                        }
                    });
                    // Cancel only closes the dialog; nothing is deleted.
                    dialog.findViewById(R.id.cannel_text_dialog).setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            myDialog.dismiss();
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView text_title_get_up;
            private final TextView text_time_get_up;
            private final TextView text_date_get_up;
            private final LinearLayout linear_item;

            private ViewHolder(View inflate) {
                super(inflate);
                text_title_get_up = inflate.findViewById(R.id.text_title_get_up);
                text_time_get_up = inflate.findViewById(R.id.text_time_get_up);
                text_date_get_up = inflate.findViewById(R.id.text_date_get_up);
                linear_item = inflate.findViewById(R.id.linear_item);
            }
        }
    }

    /**
     * Opens a writable database at version 2 for one delete and closes it at once; the id is bound
     * as a selection argument, not pasted into the where clause.
     */
    public void Delete(String  id) {
        MySQLiteOpenHelper dbHelper = new MySQLiteOpenHelper(this,
                "test_carson", 2
        );
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // 调用db.delete()对表中的数据进行删除：
        db.delete("user", "random=?",new String[] {id});
        // 关闭数据库连接，释放所占用的资源
        db.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null; a second unbind would throw.
        unbinder.unbind();
    }
}
