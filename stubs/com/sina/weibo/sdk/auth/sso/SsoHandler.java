// Stand-in for the Weibo SDK, written for this app: sign-in. Without the Weibo app the client
// sign-in cannot start, and the web sign-in needs the network, which this host lacks: both report
// a failure to the listener on the main thread.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    public void authorizeClientSso(WbAuthListener listener) {
        fail(listener, WbSdk.isWbInstall(activity) ? "the Weibo app did not answer" : "the Weibo app is not installed");
    }

    public void authorizeWeb(WbAuthListener listener) {
        fail(listener, "the Weibo sign-in page cannot be reached");
    }

    /** Results of the Weibo app's screens; no sign-in is ever pending here, so there is nothing to pass on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

    private static void fail(final WbAuthListener listener, final String reason) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(new WbConnectErrorMessage("-1", reason));
            }
        });
    }
}
