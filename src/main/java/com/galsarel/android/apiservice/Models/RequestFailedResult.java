/*
 * Represents a failed request. It passes "-1" and a fixed failure text to the ResultPage
 * constructor, stores the caller's detail text, and logs that text at error level.
 */
package com.galsarel.android.apiservice.Models;

import android.util.Log;

public class RequestFailedResult<T> extends ResultPage<T> {
    private static final String TAG = "RequestFailedResult";
    private String errorMsg;

    public RequestFailedResult(String s) {
        super("-1", "请求失败");
        setErrorMsg(s);
        // Every construction writes one error log entry under this tag, including when the detail
        // text is null.
        Log.e(TAG, "RequestFailedResult: " + s);
    }

    public String getErrorMsg() {
        // Returns "" when the object was built with a null message.
        return errorMsg==null?"":errorMsg;
    }

    public void setErrorMsg(String errorMsg) {

        this.errorMsg = errorMsg;

    }
}
