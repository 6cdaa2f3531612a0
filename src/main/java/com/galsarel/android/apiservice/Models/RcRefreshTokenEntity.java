/*
 * Holds one token string whose getter returns "" when unset. toString prints the raw value, so the
 * full token appears in any log that prints this object.
 */
package com.galsarel.android.apiservice.Models;

public class RcRefreshTokenEntity {
    /**
     "rc_token":融云的token
     */
    private String rc_token;

    public String getRc_token() {
        return rc_token==null?"":rc_token;
    }

    public void setRc_token(String rc_token) {
        this.rc_token = rc_token;
    }

    @Override
    public String toString() {
        return "RcRefreshTokenEntity{" +
                "rc_token='" + rc_token + '\'' +
                '}';
    }
}
