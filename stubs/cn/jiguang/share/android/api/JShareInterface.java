// Stand-in for JShare's JShareInterface (cn.jiguang.share.android.api): no share client is reachable here, so a share
// sends nothing out and reports exactly one onError (client not installed) to the listener.
package cn.jiguang.share.android.api;

import android.util.Log;

public class JShareInterface {

    /** the listener's action code for a share */
    private static final int ACTION_SHARE = 9;
    private static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Log.i("JShare", "share to " + platformName + " not sent (no client): " + params);
        if (listener != null) {
            listener.onError(new Platform(platformName), ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                    new Throwable(platformName + " client is not installed"));
        }
    }
}
