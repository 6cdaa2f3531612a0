/*
 * Holds one text value whose getter returns "" instead of null, so it can be shown without a null
 * check.
 */
package com.galsarel.android.apiservice.Models;

public class PartnerTextEntity {
    /**
     "partnerText": 合伙人规则

     */

    private String partnerText;

    public String getPartnerText() {
        return partnerText==null?"":partnerText;
    }

    public void setPartnerText(String partnerText) {
        this.partnerText = partnerText;
    }
}
