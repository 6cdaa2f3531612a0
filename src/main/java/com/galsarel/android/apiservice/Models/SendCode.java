/*
 * Holds where a code was sent: the mobile number and the channel. Both are text and read as an
 * empty string when unset.
 */
package com.galsarel.android.apiservice.Models;

/**
 * Reply of IMember.sendCode / bindJG: where the code went.
 */
public class SendCode {

    private String mobile;
    private String channel;

    public String getMobile() {
        return mobile == null ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getChannel() {
        return channel == null ? "" : channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
