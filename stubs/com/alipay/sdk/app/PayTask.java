// Stand-in for the Alipay payment SDK, written for this app: payment is not rebuilt, so every
// payment comes back unpaid, with the status a user's cancel gives, unless a test's own call has
// set the next result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResultForTest;

    public PayTask(Activity activity) {
    }

    /** Keys resultStatus, result and memo; "6001" is the user's cancel. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            if (nextResultForTest != null) {
                Map<String, String> result = nextResultForTest;
                nextResultForTest = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** For tests only: the result of the next payV2 call (e.g. resultStatus "9000" for paid). */
    public static synchronized void setNextResultForTest(Map<String, String> result) {
        nextResultForTest = new HashMap<>(result);
    }
}
