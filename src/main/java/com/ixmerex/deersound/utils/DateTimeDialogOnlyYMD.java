/*
 * Bottom-anchored dialog with year, month and day number pickers preset to today; the constructor
 * decides which pickers show and derives formatType from that. Pressing OK dismisses first, then
 * builds a Date from all three picker values and hands it with formatType to the listener, while
 * Cancel only dismisses. Hidden pickers still contribute their values, so with only the year shown
 * the Date carries today's month and day.
 */
package com.ixmerex.deersound.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

import com.ixmerex.deersound.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 年/月/日选择框：确定后回调所选日期，formatType 1 = 年，2 = 年月，3 = 年月日
 */
public class DateTimeDialogOnlyYMD extends Dialog {
    /**
     * May be null; the OK handler then only dismisses.
     */
    private MyOnDateSetListener mOnDateSetListener;
    private NumberPicker year_picker;
    private NumberPicker month_picker;
    private NumberPicker day_picker;
    /**
     * 3 when the day picker shows, else 2 when the month shows, else 1; day wins even if month is
     * hidden, so day and year shown without month still gives 3.
     */
    private int formatType;

    public DateTimeDialogOnlyYMD(Context context, MyOnDateSetListener callBack, boolean isDayVisible,
                                 boolean isMonthVisible, boolean isYearVisible) {
        super(context);
        this.mOnDateSetListener = callBack;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_ymd, null);
        year_picker = view.findViewById(R.id.date_year_picker);
        month_picker = view.findViewById(R.id.date_month_picker);
        day_picker = view.findViewById(R.id.date_day_picker);
        Button ok = view.findViewById(R.id.date_ok_btn);
        Button cancel = view.findViewById(R.id.date_cancel_btn);
        Calendar calendar = Calendar.getInstance();
        year_picker.setMinValue(1970);
        year_picker.setMaxValue(2100);
        year_picker.setValue(calendar.get(Calendar.YEAR));
        month_picker.setMinValue(1);
        month_picker.setMaxValue(12);
        // Calendar months run 0 to 11 while the picker shows 1 to 12, hence the +1 here and the -1
        // when reading back.
        month_picker.setValue(calendar.get(Calendar.MONTH) + 1);
        day_picker.setMinValue(1);
        day_picker.setMaxValue(31);
        day_picker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        year_picker.setVisibility(isYearVisible ? View.VISIBLE : View.GONE);
        month_picker.setVisibility(isMonthVisible ? View.VISIBLE : View.GONE);
        day_picker.setVisibility(isDayVisible ? View.VISIBLE : View.GONE);
        if (isDayVisible) {
            formatType = 3;
        } else if (isMonthVisible) {
            formatType = 2;
        } else {
            formatType = 1;
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnDateSetListener != null) {
                    Calendar c = Calendar.getInstance();
                    // Clearing resets the time fields, so the resulting Date is midnight of the
                    // chosen day in the default time zone.
                    c.clear();
                    c.set(Calendar.YEAR, year_picker.getValue());
                    c.set(Calendar.MONTH, month_picker.getValue() - 1);
                    // The picker allows 31 for every month, so the day is clamped to the real
                    // length of the month already set: February 2023 with 31 picked gives min(31,
                    // 28) = 28.
                    c.set(Calendar.DAY_OF_MONTH, Math.min(day_picker.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    mOnDateSetListener.onDateSet(c.getTime(), formatType);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /** 显示或隐藏 */
    public void hideOrShow() {
        // Toggles visibility; the same views are reused, so the pickers keep their last values
        // across hide and show.
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public interface MyOnDateSetListener {
        void onDateSet(Date date, int formatType);
    }
}
