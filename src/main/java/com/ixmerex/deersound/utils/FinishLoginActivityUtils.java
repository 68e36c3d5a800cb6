/*
 * On any message containing "401", marks the login as lost, shows a toast and opens the login
 * screen, finishing the caller if it is an Activity.
 */
package com.ixmerex.deersound.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixmerex.deersound.activity.DeerSoundLoginActivity;

public class FinishLoginActivityUtils {

    /** 登录失效（HTTP 401）时回到登录页，其它错误不处理 */
    public static void Finish(Context context, String message) {
        if (message == null || !message.contains("401")) {
            return;
        }
        SPUtils.put("loginsuccess", "false");
        ToastUtil.showLongToastCenter("登录已失效，请重新登录");
        Intent intent = new Intent(context, DeerSoundLoginActivity.class);
        // Needed so the login screen can be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
