/*
 * Shows one cell per drink-time string, labelled with its 1-based order and the hour and minute
 * parts of that string. Every bind splits the whole current list on ':' into hourList and
 * minuteList, then reads the entry at position. Those lists and arrays are therefore scratch state
 * rebuilt on each bind. A cell tap passes its position to the listener, if one is set, and then
 * rebinds every cell.
 */
package com.ixmerex.deersound.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class DrinkRlvAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference; GetData replaces it, and getItemCount reads its size.
     */
    private List<String>drinkTimes = new ArrayList<>();
    private String[] drinkHours = new String[0];
    private String[] drinkMinutes = new String[0];
    /**
     * Scratch lists cleared and refilled on every bind; only the entry at the bound position is
     * displayed.
     */
    private List<String>hourList = new ArrayList<>();
    private List<String>minuteList = new ArrayList<>();
    private Context context;
    private OnItemClickListener onItemClickListener;

    public DrinkRlvAdapter(Context mContext,List<String>drinkTimes){
        context = mContext;
        this.drinkTimes = drinkTimes;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list and rebinds every cell, so no separate notify call is needed.
     */
    public void GetData(List<String>drinkTimes){
        this.drinkTimes = drinkTimes;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LinearLayout.inflate(context, R.layout.item_drink_gridview,null);
        AutoUtils.auto(v);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Position 0 shows "第1次喝水", position 1 "第2次喝水", and so on.
        viewHolder.tv_drink_water_num.setText("第"+(position+1)+"次喝水");
        String[] drinks = drinkTimes.toArray(new String[drinkTimes.size()]);
                  // 每次绑定都按当前数据重新拆分时、分
                  hourList.clear();
                  minuteList.clear();
                  // Every entry must contain ':' or parts[1] throws. "08:30" gives hour "08" and
                  // minute "30"; "08:30:15" also gives "08" and "30" because only the first two
                  // parts are read.
                  for (String drink : drinks) {
                      String[] parts = drink.split(":");
                      String hour = String.valueOf(parts[0]);
                      String minute = String.valueOf(parts[1]);
                      hourList.add(hour);
                      minuteList.add(minute);
                  }
                  drinkHours = hourList.toArray(new String[hourList.size()]);
                  drinkMinutes = minuteList.toArray(new String[minuteList.size()]);
                  // Indices line up with drinkTimes because each entry adds exactly one hour and
                  // one minute.
                  viewHolder.tv_drink_item_hour.setText(drinkHours[position]);
                  viewHolder.tv_drink_item_minute.setText(drinkMinutes[position]);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    // Refreshes only when a listener is set, and only after it has handled the
                    // tap, so any data changes it makes are shown.
                    onItemClickListener.onItemClick(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return drinkTimes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_drink_water_num;
        private TextView tv_drink_item_hour;
        private TextView tv_drink_item_minute;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_drink_water_num = itemView.findViewById(R.id.tv_drink_water_num);
            tv_drink_item_hour = itemView.findViewById(R.id.tv_drink_item_hour);
            tv_drink_item_minute = itemView.findViewById(R.id.tv_drink_item_minute);
        }
    }
}
