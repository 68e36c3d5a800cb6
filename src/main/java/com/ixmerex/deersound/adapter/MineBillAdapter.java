/*
 * A RecyclerView adapter shows a fixed number of identical bill rows, set once in the constructor,
 * and each row opens MineBillDetailsActivity when tapped. No per-row data is bound, so rows differ
 * only by their position.
 */
package com.ixmerex.deersound.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.MineBillDetailsActivity;
import com.ixmerex.deersound.utils.AutoUtils;
import com.ixmerex.deersound.utils.ClickListenerUtils.OnMultiClickListener;

import org.jetbrains.annotations.NotNull;

public class MineBillAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Fixed at construction; nothing here changes it later, so the row count stays the same for
     * this adapter's life.
     */
    private int itemCount;

    public MineBillAdapter(Context context, int itemCount) {
        this.context = context;
        this.itemCount = itemCount;
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_bill_recycler_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        AutoUtils.auto(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every row starts the same details screen with no extras, so the tapped position is not
        // passed on.
        viewHolder.linearLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(context, MineBillDetailsActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout linearLayout;

        public ViewHolder(View v) {
            super(v);
            // The layout must contain a LinearLayout with this id, or the cast or the later
            // listener call fails.
            linearLayout = (LinearLayout) v.findViewById(R.id.liearlayout_bill_mine);
        }
    }
}
