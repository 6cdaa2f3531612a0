/*
 * Holds three contact strings, service_mail, service_mobile and wx_name, each with a plain getter
 * and setter.
 */
package com.galsarel.android.apiservice.Models;

public class FeedBackConfigBean {

    private String service_mail;
    private String service_mobile;
    private String wx_name;

    /**
     * These getters return the stored value with no null-to-empty fallback, so an unset field
     * reads as null and callers must check for it.
     */
    public String getService_mail() {
        return service_mail;
    }

    public void setService_mail(String service_mail) {
        this.service_mail = service_mail;
    }

    public String getService_mobile() {
        return service_mobile;
    }

    public void setService_mobile(String service_mobile) {
        this.service_mobile = service_mobile;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    @Override
    public String toString() {
        return "FeedBackConfigBean{" +
                "service_mail='" + service_mail + '\'' +
                ", service_mobile='" + service_mobile + '\'' +
                ", wx_name='" + wx_name + '\'' +
                '}';
    }

}
