/*
 * Schedules and cancels reminder broadcasts to LoongggAlarmReceiver through AlarmManager. setAlarm
 * and setAlarmDayOnce compute a trigger time, buildIntent packs the id, repeat interval and
 * ClockBean into an intent, and setAlarmTime wraps that intent in a PendingIntent keyed by the id.
 * Because the request code, component and action match, cancelAlarm with the same id and the
 * default action targets the same pending broadcast, and scheduling an id again replaces its
 * earlier alarm. AlarmManager is only ever given a single trigger; the repeat interval travels as
 * an extra.
 */
package com.ixmerex.deersound.utils.clockremindutils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixmerex.deersound.bean.ClockBean;

import java.util.Calendar;

/**
 * 闹钟工具：通过 AlarmManager 把提醒交给 LoongggAlarmReceiver
 */
public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.ixmerex.deersound.clock";

    /**
     * 重新设置同一个闹钟（接收器重复提醒时调用）
     */
    public static void setAlarmTime(Context context, long timeInMillis, Intent intent) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int id = intent.getIntExtra("id", 0);
        // The request code is the id extra, so each id gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing one with this intent's.
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // From KitKat on, set may be batched by the system, so setExact is used to fire on time;
        // before KitKat, set is already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, timeInMillis, sender);
        }
    }

    /**
     * 取消闹钟
     */
    public static void cancelAlarm(Context context, String action, int id) {
        Intent intent = new Intent(context, LoongggAlarmReceiver.class);
        // Component and action must equal those from buildIntent, since extras are ignored when
        // PendingIntents are matched. An empty action falls back to ALARM_ACTION.
        intent.setAction(TextUtils.isEmpty(action) ? ALARM_ACTION : action);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    /**
     * 设置闹钟
     *
     * @param flag            0 单次，1 每天，2 每周（week 为 0 时只按给定日期提醒一次）
     * @param week            0 按给定日期提醒，1-7 为周一到周日
     * @param soundOrVibrator 提醒模式
     */
    public static void setAlarm(int year, int month, int day, Context context, int flag, int hour, int minute, int id, int week, ClockBean clock, int soundOrVibrator) {
        // The interval is 0 for one-shot alarms, one day for flag 1, and seven days only for flag
        // 2 with a weekday. Flag 2 with week 0 stays one-shot.
        long intervalMillis = 0;
        if (flag == 1) {
            intervalMillis = 24 * 3600 * 1000L;
        } else if (flag == 2 && week != 0) {
            intervalMillis = 24 * 3600 * 1000L * 7;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A daily alarm on a date rolls forward a day at a time until it lies in the future. For
        // example, 08:00 today requested at 09:00 becomes 08:00 tomorrow. Every other case keeps
        // the given date even if it has passed.
        if (week == 0 && flag == 1) {
            while (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // With a weekday set, year, month and day are ignored and the next occurrence from
        // weekTime is used instead.
        long time = week == 0 ? calendar.getTimeInMillis() : weekTime(week, hour, minute);
        setAlarmTime(context, time, buildIntent(context, id, intervalMillis, clock, soundOrVibrator));
    }

    /**
     * 单次闹钟：在给定日期和时间提醒一次
     */
    public static void setAlarmDayOnce(int year, int month, int day, Context context, int flag, int hour, int minute, int id, int week, ClockBean clock, int soundOrVibrator) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Behaves like setAlarm with flag 0: interval 0 and no roll-forward, so a past time is
        // handed to AlarmManager unchanged.
        setAlarmTime(context, calendar.getTimeInMillis(), buildIntent(context, id, 0, clock, soundOrVibrator));
    }

    private static Intent buildIntent(Context context, int id, long intervalMillis, ClockBean clock, int soundOrVibrator) {
        Intent intent = new Intent(context, LoongggAlarmReceiver.class);
        intent.setAction(ALARM_ACTION);
        // The id extra doubles as the PendingIntent request code in setAlarmTime.
        intent.putExtra("id", id);
        intent.putExtra("intervalMillis", intervalMillis);
        Bundle bundle = new Bundle();
        bundle.putSerializable("msg", clock);
        bundle.putInt("soundOrVibrator", soundOrVibrator);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * 下一个星期 week（1 周一 … 7 周日）的 hour:minute
     */
    private static long weekTime(int week, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Maps the 1=Monday..7=Sunday convention onto Calendar's 1=Sunday..7=Saturday. For
        // example, 7 becomes 1 (Sunday) and 1 becomes 2 (Monday).
        int target = week % 7 + 1;
        // Days ahead, in the range 0..6. For example, with today Wednesday (4) and target Monday
        // (2), (2-4+7)%7 is 5.
        int days = (target - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // If the target day is today and the time is now or already past, the same time next week
        // is used.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 7);
        }
        return calendar.getTimeInMillis();
    }
}
