/*
 * Holds one string field, info_str, whose getter returns "" instead of null; toString shows the
 * raw value, so a missing one prints as null.
 */
package com.galsarel.android.apiservice.Models;

public class AliPayBean {

    private String info_str;

    public String getInfo_str() {
        return info_str==null?"":info_str;
    }

    public void setInfo_str(String info_str) {
        this.info_str = info_str;
    }

    @Override
    public String toString() {
        return "AliPayBean{" +
                "info_str='" + info_str + '\'' +
                '}';
    }
}
