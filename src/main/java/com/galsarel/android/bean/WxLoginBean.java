package com.galsarel.android.bean;

/**
 * What WeChat sign-in hands back: the authorisation code and the state the request carried.
 */
public class WxLoginBean {

    private String code;
    private String state;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
