// Stand-in for the Weibo SDK, written for this app: a sign-in's token, read from the answer's
// values (uid, access_token, expires_in seconds).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private final Bundle bundle;
    private final long expiresAt;

    public Oauth2AccessToken(Bundle bundle) {
        this.bundle = bundle;
        long expiresIn = 0;
        try {
            expiresIn = Long.parseLong(String.valueOf(bundle.getString("expires_in")));
        } catch (NumberFormatException e) {
            expiresIn = 0;
        }
        expiresAt = System.currentTimeMillis() + expiresIn * 1000;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(bundle.getString("access_token")) && System.currentTimeMillis() < expiresAt;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getUid() {
        return bundle.getString("uid");
    }
}
