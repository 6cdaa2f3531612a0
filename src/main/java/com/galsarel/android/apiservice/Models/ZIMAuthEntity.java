/*
 * Wraps a single zimId string whose getter returns an empty string instead of null, while toString
 * shows the raw field.
 */
package com.galsarel.android.apiservice.Models;

public class ZIMAuthEntity {

    private String zimId;

    public String getZimId() {
        return zimId == null ? "" : zimId;
    }

    public void setZimId(String zimId) {
        this.zimId = zimId;
    }

    @Override
    public String toString() {
        return "ZIMAuthEntity{" +
                "zimId='" + zimId + '\'' +
                '}';
    }
}
