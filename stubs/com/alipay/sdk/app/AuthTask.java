// Stand-in for the Alipay sign-in SDK, written for this app: sign-in is not rebuilt, so every
// authorization is refused (the status of a user's cancel, no auth code), unless the host has
// granted the next one as an Alipay user (the start's `alipay <name>`): then it answers a
// one-time auth code that names that user before a ':', as the backend replacement reads it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private static String grantedUser;

    public AuthTask(Activity activity) {
    }

    /** Keys resultStatus, result and memo, as the SDK answers them. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        String user;
        synchronized (AuthTask.class) {
            user = grantedUser;
            grantedUser = null;
        }
        Map<String, String> result = new HashMap<>();
        if (user != null) {
            result.put("resultStatus", "9000");
            result.put("result", "success=true&result_code=200&auth_code=" + user + ":" + UUID.randomUUID());
            result.put("memo", "");
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** The user signs in to Alipay as that user on the next authV2 call. */
    public static synchronized void grantNext(String user) {
        grantedUser = user;
    }
}
