package com.galsarel.android.apiservice.Models;

/**
 * Reply of IMember.saveMemberIcon: the new avatar address.
 */
public class UserPicBean {

    private String icon;

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
