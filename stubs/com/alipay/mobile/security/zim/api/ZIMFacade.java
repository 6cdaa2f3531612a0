// Stand-in for the Alipay face verification SDK, written for this app: the verification service
// is not rebuilt, so every verification answers "not verified" (on the main thread, as the SDK's
// face screen would) unless a test's own call has set the next answer.
package com.alipay.mobile.security.zim.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ZIMFacade {
    private static final int NOT_VERIFIED = 2006;
    private static ZIMResponse nextResponseForTest;

    ZIMFacade() {
    }

    /** Readies the SDK for this process; the stand-in needs nothing. */
    public static void install(Context context) {
    }

    /** Device facts the server asks for when it issues a verification id, as a JSON text. */
    public static String getMetaInfos(Context context) {
        try {
            return new JSONObject()
                    .put("deviceType", "android")
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("deviceModel", Build.MODEL)
                    .put("appName", context.getPackageName())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    public void verify(String zimId, Map<String, String> params, final ZIMCallback callback) {
        final ZIMResponse response;
        synchronized (ZIMFacade.class) {
            if (nextResponseForTest != null) {
                response = nextResponseForTest;
                nextResponseForTest = null;
            } else {
                response = new ZIMResponse();
                response.code = NOT_VERIFIED;
                response.reason = "人脸认证未通过";
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.response(response);
            }
        });
    }

    /** For tests only: the answer of the next verify call (code 1000: verified). */
    public static synchronized void setNextResponseForTest(int code, String reason) {
        nextResponseForTest = new ZIMResponse();
        nextResponseForTest.code = code;
        nextResponseForTest.reason = reason;
    }
}
