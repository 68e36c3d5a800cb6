// Stand-in for AndroidPicker's TimePicker (cn.qqtheme.framework.picker): a dialog with an hour wheel and a minute wheel;
// confirm hands the zero-padded hour and minute to the OnTimePickListener, cancel calls nothing.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

public class TimePicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    public static final int HOUR_24 = 3;
    public static final int HOUR_12 = 4;

    private final Activity activity;
    private final int mode;
    private boolean cycleDisable = true;
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 59;
    private int selectedHour = 0;
    private int selectedMinute = 0;
    private int textPadding = 0;
    private OnTimePickListener listener;

    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * This setter and setTopLineVisible have empty bodies here, so their arguments change nothing;
     * in AndroidPicker they set the wheel widths by weight and show or hide the top divider line.
     */
    public void setUseWeight(boolean useWeight) {
    }

    public void setTopLineVisible(boolean visible) {
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        int maxHour = mode == HOUR_12 ? Math.min(endHour, 12) : endHour;
        NumberPicker hours = wheel(startHour, maxHour, selectedHour);
        // The minute wheel always runs 0 to 59, and the range's start and end minutes are applied
        // only on confirm, by clamping: with the range starting at 8:30, picking 8:10 gives "08"
        // and "30". AndroidPicker narrows the minute wheel itself when a boundary hour is chosen.
        NumberPicker minutes = wheel(0, 59, selectedMinute);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.addView(hours);
        row.addView(minutes);
        new AlertDialog.Builder(activity)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    int h = hours.getValue();
                    int m = minutes.getValue();
                    if (h == startHour && m < startMinute) {
                        m = startMinute;
                    }
                    if (h == endHour && m > endMinute) {
                        m = endMinute;
                    }
                    if (listener != null) {
                        listener.onTimePicked(fillZero(h), fillZero(m));
                    }
                })
                .show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setMinValue(min);
        wheel.setMaxValue(Math.max(min, max));
        wheel.setValue(Math.max(min, Math.min(value, max)));
        wheel.setFormatter(this::fillZero);
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setPadding(textPadding, 0, textPadding, 0);
        return wheel;
    }

    private String fillZero(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
