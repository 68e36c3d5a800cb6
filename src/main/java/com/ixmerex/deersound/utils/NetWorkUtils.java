/*
 * Reports whether the device has an active, connected network, treating a null context or missing
 * service as offline.
 */
package com.ixmerex.deersound.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /** 当前是否有可用的网络连接 */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No active network yields null info and hence false.
            return info != null && info.isConnected();
        }
        return false;
    }
}
