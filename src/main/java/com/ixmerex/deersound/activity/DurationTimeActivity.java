/*
 * Lets the user pick at most one of three repeat options in a list and returns that choice to the
 * activity that started this one. initData fills in the labels, sets up a vertical RecyclerView
 * with spacing and an adapter, then wires the save and back controls. The adapter and the save
 * handler share flagArr: taps toggle entries in it. The save button sends the array with result
 * code 200 and finishes, while back finishes without a result.
 */
package com.ixmerex.deersound.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;
import com.ixmerex.deersound.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DurationTimeActivity extends BaseActivity {
    @BindView(R.id.reccylerview)
    RecyclerView recylerView;
    @BindView(R.id.save_text_btn)
    TextView saveTextBtn;
    @BindView(R.id.back_image)
    ImageView back_image;
    private Unbinder bind;
    /**
     * Labels shown in the list, in the same order as the entries of flagArr.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Selection state for each row; index i belongs to list entry i. The list must never hold more
     * than three entries, or binding would index past the end of the array.
     */
    private boolean[] flagArr = new boolean[]{false, false, false};

    @Override
    public int intiLayout() {
        return R.layout.activity_duration_time;
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    @Override
    public void initView() {
        bind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        SetListData();
        recylerView.setLayoutManager(new LinearLayoutManager(this));
        // SpacesItemDecoration reads these four keys; only the top gap is non-zero.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("top_space", 6);
        hashMap.put("bottom_space", 0);
        hashMap.put("left_space", 0);
        hashMap.put("right_space", 0);
        recylerView.addItemDecoration(new SpacesItemDecoration(hashMap));
        MyAdapter myAdapter = new MyAdapter(list);
        recylerView.setAdapter(myAdapter);
        SetDataBtn();
    }

    private void SetDataBtn() {
        saveTextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(DurationTimeActivity.this, SetAlarmGetUpActivity.class);
                // Sends the selection under the key "string". For example, choosing the second row
                // gives {false, true, false}, and all false means nothing was chosen.
                intent.putExtra("string", flagArr);
                // setResult delivers this intent to the caller's onActivityResult no matter which
                // class the intent names.
                setResult(200, intent);
                finish();
            }
        });
        back_image.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Leaving this way sets no result, so the caller receives the default cancelled
                // code and no array.
                finish();
            }
        });

    }

    private void SetListData() {
        list.add("无");
        list.add("每月");
        list.add("每年");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bind.unbind();
    }

    class MyAdapter extends RecyclerView.Adapter {
        List<String> list;

        MyAdapter(List<String> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Because the parent is null, the layout params on the XML root are not applied.
            View inflate = LinearLayout.inflate(DurationTimeActivity.this, R.layout.recycler_text_layout, null);
            AutoUtils.auto(inflate);
            return new Viewholder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int i) {
            Viewholder viewholder = (Viewholder) viewHolder;
            // Views are recycled, so visibility is set in both branches to clear any state left by
            // a previous row.
            if (flagArr[i]) {
                viewholder.image_view_check.setVisibility(View.VISIBLE);
            } else {
                viewholder.image_view_check.setVisibility(View.GONE);
            }
            viewholder.textView.setText(list.get(i));
            // The listener captures the position i at bind time; the list never changes after
            // setup, so that position stays valid.
            viewholder.relative_layout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // single choice: selecting one entry clears the others, tapping it again deselects it
                    if (!flagArr[i]) {
                        flagArr[i] = true;
                        // Example: with row 0 selected, tapping row 2 sets flagArr[2] to true, and
                        // this loop then clears flagArr[0], leaving {false, false, true}.
                        for (int y = 0; y < flagArr.length; y++) {
                            if (flagArr[y] && i != y) {
                                flagArr[y] = false;
                            }
                        }
                    } else {
                        flagArr[i] = false;
                    }
                    // Rebinds every row so the check marks match flagArr.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Viewholder extends RecyclerView.ViewHolder {
            private final TextView textView;
            private final ImageView image_view_check;
            private final RelativeLayout relative_layout;

            Viewholder(@NonNull View itemView) {
                super(itemView);
                // These ids must exist in recycler_text_layout; otherwise findViewById returns
                // null and binding the row fails.
                this.textView = itemView.findViewById(R.id.text_trecycler);
                this.image_view_check = itemView.findViewById(R.id.image_view_check);
                this.relative_layout = itemView.findViewById(R.id.relative_layout);
            }
        }
    }
}
