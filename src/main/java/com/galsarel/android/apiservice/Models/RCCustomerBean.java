package com.galsarel.android.apiservice.Models;

/**
 * Customer service of the chat (IHelp.getKefu): its avatar.
 */
public class RCCustomerBean {

    private String icon;

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
