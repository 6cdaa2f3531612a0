/*
 * Holds one string that is passed through unchanged. Unlike most models here, its getter can
 * return null, so callers must check for null before parsing it.
 */
package com.galsarel.android.apiservice.Models;

public class PayBean {
    /**
     * requery_string : {"appid":"","noncestr":"","package":"Sign=WXPay","partnerid":"","prepayid":"","timestamp":0,"sign":""}
     */
    private String requery_string;

    public String getRequery_string() {
        return requery_string;
    }

    public void setRequery_string(String requery_string) {
        this.requery_string = requery_string;
    }
}
