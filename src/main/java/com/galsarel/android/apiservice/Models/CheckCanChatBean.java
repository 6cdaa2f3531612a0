/*
 * Wraps one is_can string; its getter turns a missing value into an empty string.
 */
package com.galsarel.android.apiservice.Models;

public class CheckCanChatBean {

    private String is_can;

    public String getIs_can() {
        return is_can == null ? "" : is_can;
    }

    public void setIs_can(String is_can) {
        this.is_can = is_can;
    }
}
