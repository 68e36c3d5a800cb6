// Stand-in for AndroidPicker's ConvertUtils (cn.qqtheme.framework.util); only the dp-to-px conversion the app calls.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    public static int toPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
