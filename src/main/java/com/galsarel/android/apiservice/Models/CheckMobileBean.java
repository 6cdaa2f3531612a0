package com.galsarel.android.apiservice.Models;

/**
 * Reply of IMember.checkMobileExists: flag is "1" when the number is already registered.
 */
public class CheckMobileBean {

    private String flag;

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
