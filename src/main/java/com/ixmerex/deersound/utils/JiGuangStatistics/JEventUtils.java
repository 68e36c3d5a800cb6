/*
 * Routes each named user event through one private helper that writes an info log line with a
 * fixed event name and the caller's class name.
 */
package com.ixmerex.deersound.utils.JiGuangStatistics;

import android.content.Context;
import android.util.Log;

/**
 * 极光统计事件。The analytics service is not part of this build: each event is only written to the log
 * (a plain analytics stand-in).
 */
public class JEventUtils {

    private static final String TAG = "JEventUtils";

    public static void onLoginEvent(Context context) {
        onEvent(context, "login");
    }

    public static void onRegisterEvent(Context context) {
        onEvent(context, "register");
    }

    public static void onPurchaseEvent(Context context) {
        onEvent(context, "purchase");
    }

    public static void onBrowseEvent(Context context) {
        onEvent(context, "browse");
    }

    public static void onCalculateEvent(Context context) {
        onEvent(context, "calculate");
    }

    public static void onCountEvent(Context context) {
        onEvent(context, "count");
    }

    /**
     * The context must be non-null, since its class name is read for the message; a login from a
     * class named LoginActivity logs "login event from LoginActivity".
     */
    private static void onEvent(Context context, String event) {
        Log.i(TAG, event + " event from " + context.getClass().getSimpleName());
    }
}
