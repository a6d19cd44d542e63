// Stand-in for the Alipay SDK's PayTask (billing), for machines that cannot reach Alipay: every
// payment answers "not paid" (resultStatus 6001, the user left the payment). Only code in this
// package (a test helper) can change the answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The resultStatus every payV2 answers. */
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers like the SDK's result map: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = resultStatus;
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        return result;
    }
}
