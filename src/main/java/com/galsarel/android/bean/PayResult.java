/*
 * Holds the status, result and memo strings of a payment outcome, taken from a string map. The
 * constructor and fail both fill the fields. The getters and isSuccess read them back with nulls
 * turned into empty strings.
 */
package com.galsarel.android.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null, so the getters return empty strings and isSuccess
        // returns false.
        if (rawResult == null) {
            return;
        }

        // Only these three keys are copied; any other key is ignored, and a missing key leaves its
        // field null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public static PayResult fail(String msg){
        final Map<String, String> map = new HashMap<>(3);
        map.put("result", msg);
        map.put("memo", msg);
        map.put("resultStatus", "-1");
        return new PayResult(map);
    }

    public boolean isSuccess() {
        // Only the exact status "9000" counts as success. For example, fail("timeout") sets the
        // status to "-1", so this returns false.
        return TextUtils.equals(getResultStatus(), "9000");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("resultStatus={");
        sb.append(resultStatus);
        sb.append("};memo={");
        sb.append(memo);
        sb.append("};result={");
        sb.append(result);
        sb.append("}");
        return sb.toString();
    }

    /**
     * @return the resultStatus
     */
    public String getResultStatus() {
        return resultStatus == null ? "" : resultStatus;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result == null ? "" : result;
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo == null ? "" : memo;
    }
}
