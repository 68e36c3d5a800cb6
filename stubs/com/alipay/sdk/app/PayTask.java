// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): there is no Alipay here, so every payment answers unpaid
// (resultStatus "4000", never "9000"). Only a test's own call to testResult may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> testResult;

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer the next payV2 calls give; null restores the unpaid answer. */
    public static void testResult(Map<String, String> result) {
        testResult = result;
    }

    /**
     * This stub returns at once, without network or UI; the Alipay SDK's payV2 blocks while the
     * user pays and must be called off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (testResult != null) {
            return new HashMap<>(testResult);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝不可用，订单未支付");
        return result;
    }
}
