/*
 * Handles an alarm broadcast. It reschedules a repeating alarm with the same intent, then opens
 * ClockAlarmActivity in a new task with the ClockBean and the reminder mode.
 */
package com.ixmerex.deersound.utils.clockremindutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.ixmerex.deersound.activity.ClockAlarmActivity;
import com.ixmerex.deersound.bean.ClockBean;

public class LoongggAlarmReceiver extends BroadcastReceiver {

    private Vibrator vibrator;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("ContentValues", "onReceive: ");
        // The sending intent must carry a bundle extra named "bundle". Without it, getBundleExtra
        // returns null and the next line throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        ClockBean clockBean = (ClockBean) bundle.getSerializable("msg");
        intent.getStringExtra("intervalMillis");

        // A value of 0, which is also the default, means a one-shot alarm. An interval of 60000
        // fires again one minute after this delivery.
        long Interval_time = intent.getLongExtra("intervalMillis", 0);
        if (Interval_time != 0) {
            AlarmManagerUtil.setAlarmTime(context, System.currentTimeMillis() + Interval_time,
                    intent);
        }
        // This defaults to 0 when the bundle has no mode.
        int soundOrVibrator = bundle.getInt("soundOrVibrator", 0);
        Log.e("服务层获取到的提醒模式值",String.valueOf(soundOrVibrator));
        Intent intent2 = new Intent(context, ClockAlarmActivity.class);
        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("clockBean", clockBean);
        intent2.putExtra("bundle1", bundle2);
        intent2.putExtra("flag", soundOrVibrator);
        // Required because a receiver's context is not an Activity.
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent2);


    }
}
