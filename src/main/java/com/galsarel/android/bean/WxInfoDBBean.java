package com.galsarel.android.bean;

/**
 * Stored WeChat profile: the whole WxInfoBean as one JSON string. id 0 means not stored yet.
 */
public class WxInfoDBBean {

    long id;
    String json;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
