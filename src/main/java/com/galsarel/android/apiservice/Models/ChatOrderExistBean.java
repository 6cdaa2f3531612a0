package com.galsarel.android.apiservice.Models;

/**
 * Reply of IExperts.checkDirectChatOrderIsExist: is_available is 1 when a direct chat order
 * exists and can still be used.
 */
public class ChatOrderExistBean {

    private int is_available;

    public int getIs_available() {
        return is_available;
    }

    public void setIs_available(int is_available) {
        this.is_available = is_available;
    }
}
