/*
 * Static helpers for toasts. Short toasts use the caller's context, optionally centred, and the
 * long centred toast is always posted to the main looper, so it can be requested from any thread.
 */
package com.ixmerex.deersound.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.ixmerex.deersound.app.DeerSoundApplication;

public class ToastUtil {
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToastCenter(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** 可在子线程调用，在主线程显示 */
    public static void showLongToastCenter(final String msg) {
        // A new main-looper Handler is made on each call, and the toast is both built and shown
        // inside the posted runnable, so both happen on the main thread using
        // DeerSoundApplication.getContext().
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(DeerSoundApplication.getContext(), msg, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
