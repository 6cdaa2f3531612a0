/*
 * Wraps one text field, user_to_know. Its getter returns "" when the field was never set, so the
 * text can be shown directly, while toString prints the raw value, null included.
 */
package com.galsarel.android.apiservice.Models;

public class NoticeEntity {
    /**
     "user_to_know":"接单之前,认证须知"

     */
    private String user_to_know;

    public String getUser_to_know() {
        return user_to_know==null?"":user_to_know;
    }

    public void setUser_to_know(String user_to_know) {
        this.user_to_know = user_to_know;
    }

    @Override
    public String toString() {
        return "NoticeEntity{" +
                "user_to_know='" + user_to_know + '\'' +
                '}';
    }
}
