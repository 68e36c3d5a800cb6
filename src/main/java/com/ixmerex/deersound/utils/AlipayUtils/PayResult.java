/*
 * Copies resultStatus, result and memo out of a raw payment-result map.
 */
package com.ixmerex.deersound.utils.AlipayUtils;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 "9000" 代表支付成功
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null rather than throwing, and a key missing from the
        // map also gives null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * memo has no getter and is visible only through toString.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
