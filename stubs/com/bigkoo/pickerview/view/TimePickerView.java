// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): a year/month/day dialog (1900-2100,
// starting today); confirm hands the chosen day, with the time of day from now, to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        DatePicker picker = new DatePicker(context);
        Calendar range = Calendar.getInstance();
        range.set(1900, Calendar.JANUARY, 1);
        picker.setMinDate(range.getTimeInMillis());
        range.set(2100, Calendar.DECEMBER, 31);
        picker.setMaxDate(range.getTimeInMillis());
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar chosen = Calendar.getInstance();
                    chosen.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (listener != null) {
                        // The view argument is always null here, while Android-PickerView passes
                        // the view that was given to show(View).
                        listener.onTimeSelect(chosen.getTime(), null);
                    }
                })
                .show();
    }
}
