// Stand-in for the Weibo SDK, written for this app: share. A share goes to the Weibo app, which
// this device lacks, or to the web share page, which needs the network: it fails. As with the
// SDK, the outcome comes back to the sharing activity's onActivityResult (request code
// REQUEST_CODE), whose data doResultIntent turns into the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

import java.lang.reflect.Method;

public class WbShareHandler {
    public static final int REQUEST_CODE = 0x5742;
    private static final String RESULT_KEY = "wb_share_result";
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = 1;
    private static final int RESULT_FAIL = 2;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /** Colour of the web share page's progress bar; that page cannot open here. */
    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        final Intent result = new Intent().putExtra(RESULT_KEY, RESULT_FAIL);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE, Activity.RESULT_CANCELED, result);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot return the share result", e);
                }
            }
        });
    }

    /** Reports the outcome carried by a share's result data; no data counts as a cancel. */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        int code = data == null ? RESULT_CANCEL : data.getIntExtra(RESULT_KEY, RESULT_CANCEL);
        if (code == RESULT_SUCCESS) {
            callback.onWbShareSuccess();
        } else if (code == RESULT_FAIL) {
            callback.onWbShareFail();
        } else {
            callback.onWbShareCancel();
        }
    }
}
