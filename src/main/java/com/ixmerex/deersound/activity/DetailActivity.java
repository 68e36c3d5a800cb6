/*
 * Lists the user's withdrawal records. initData attaches an adapter backed by listall, then
 * getData requests page 1 with 100 entries sorted by createTime descending, using the stored
 * authorization token. The response callback keeps only entries whose change_type is "WITHDRAW",
 * appends them to listall and refreshes the adapter. Each row shows payee, amount and creation
 * time, and shows either the success time or the not-yet-credited text depending on
 * transfor_status. The page passes no presenter to BaseActivity.
 */
package com.ixmerex.deersound.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.base.BaseActivity;
import com.ixmerex.deersound.base.BasePresenter;
import com.ixmerex.deersound.bean.WithDrawBean;
import com.ixmerex.deersound.net.ApiMethod;
import com.ixmerex.deersound.net.MyObserver;
import com.ixmerex.deersound.net.ObserverOnNextListener;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 明细
 */
public class DetailActivity extends BaseActivity {
    /**
     * Must exist before getData runs, because the response callback calls notifyDataSetChanged on
     * it; initData creates it first.
     */
    private MyAdapter adapter;
    @BindView(R.id.mine_wallet_back)
    ImageView mineWalletBack;
    @BindView(R.id.recyclerview_detils)
    RecyclerView recyclerviewDetils;

    /**
     * Shared by the network callback, which only appends to it, and by the adapter, which reads it
     * for count and rows.
     */
    List<WithDrawBean.DataBean.ResultBean> listall = new ArrayList<>();
    private Unbinder unbinder;
    @Override
    public void initView() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_detail;
    }

    private int page = 1;

    private void getData() {
        ObserverOnNextListener<WithDrawBean> observer = new ObserverOnNextListener<WithDrawBean>() {
            @Override
            public void onNext(WithDrawBean data) {
                // A null or empty result list leaves listall and the screen unchanged.
                if (data.getData().getResult() != null && data.getData().getResult().size() > 0) {
                    for (int i = 0; i < data.getData().getResult().size(); i++) {
                        // Only "WITHDRAW" records are kept, and the whole list is refreshed after
                        // each one added; for example, 3 matches among 5 records add 3 rows and
                        // cause 3 refreshes.
                        if (data.getData().getResult().get(i).getChange_type().equals("WITHDRAW")) {
                            listall.add(data.getData().getResult().get(i));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showLongToastCenter(message);
            }
        };

        // The value LoginSuccess saved, including its "Bearer " prefix; before any login the
        // default "" is sent.
        String token = (String) SPUtils.get("authorization", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("order", "DESC");
        // Concatenation with "" turns the int into the text the map needs, e.g. "1".
        map.put("page", "" + page);
        map.put("perPage", "100");
        map.put("sort", "createTime");

        ApiMethod.GetWithDraw(new MyObserver<WithDrawBean>(this, observer), token, map);
    }

    @Override
    public void initData() {
        adapter = new MyAdapter();
        // Rows are inflated with a null parent and so carry no layout params; RecyclerView then
        // asks this method for them, giving each row full width and its own height.
        LinearLayoutManager gl = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        gl.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerviewDetils.setLayoutManager(gl);
        recyclerviewDetils.setAdapter(adapter);
        getData();
    }

    @OnClick(R.id.mine_wallet_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected BasePresenter providePresenter() {
        return null;
    }

    /**
     * Reads listall directly, and its count follows the list's size, so every change to listall
     * needs a notify call to show.
     */
    class MyAdapter extends RecyclerView.Adapter {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LinearLayout.inflate(DetailActivity.this, R.layout.recyclerview_detail_activity, null);
            AutoUtils.auto(view);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder always returns this inner ViewHolder.
            ViewHolder viewHolder = (ViewHolder) holder;
            if (listall.size() > 0) {
                // Status "ING" shows weidaozhang_text and hides the success time; any other status
                // shows text_view_jieshu and daozhangshiian_time instead.
                if (listall.get(position).getTransfor_status().equals("ING")) {
                    viewHolder.text_view_jieshu.setVisibility(View.GONE);
                    viewHolder.weidaozhang_text.setVisibility(View.VISIBLE);
                    viewHolder.daozhangshiian_time.setVisibility(View.GONE);
                } else {
                    viewHolder.text_view_jieshu.setVisibility(View.VISIBLE);
                    viewHolder.weidaozhang_text.setVisibility(View.GONE);
                    viewHolder.daozhangshiian_time.setVisibility(View.VISIBLE);
                }

                // Payee name and account are joined by one space, e.g. "Name 1234".
                viewHolder.name_hao.setText(listall.get(position).getPayee_real_name() + " " + listall.get(position).getPayee_account());
                // The amount is shown as an outgoing value, e.g. 12.5 becomes "-12.5".
                viewHolder.text_price.setText("-" + listall.get(position).getAmount());
                viewHolder.text_chuangjian.setText(listall.get(position).getCreate_time());
                // Concatenation with "" turns the success time into text whatever its type.
                viewHolder.text_view_jieshu.setText(listall.get(position).getSuccess_time() + "");
            }
        }

        @Override
        public int getItemCount() {
            return listall.size();
        }

        /**
         * Finds the six text views once per holder, so binding a recycled row needs no new
         * lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView name_hao;
            private final TextView text_price;
            private final TextView text_chuangjian;
            private final TextView text_view_jieshu;
            private final TextView weidaozhang_text;
            private final TextView daozhangshiian_time;

            ViewHolder(View itemView) {
                super(itemView);
                name_hao = itemView.findViewById(R.id.name_hao);
                text_price = itemView.findViewById(R.id.text_price);
                text_chuangjian = itemView.findViewById(R.id.text_chuangjian);
                text_view_jieshu = itemView.findViewById(R.id.text_view_jieshu);
                weidaozhang_text = itemView.findViewById(R.id.weidaozhang_text);
                daozhangshiian_time = itemView.findViewById(R.id.daozhangshiian_time);
            }
        }
    }
}
