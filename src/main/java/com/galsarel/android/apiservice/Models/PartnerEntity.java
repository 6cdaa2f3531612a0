/*
 * Holds the member's partner qualification as a picture address and a remark. Both read as an
 * empty string when unset.
 */
package com.galsarel.android.apiservice.Models;

/**
 * The partner qualification of the member (IMemberAuth.getMemberPartner).
 */
public class PartnerEntity {

    private String pic_url;
    private String remark;

    public String getPic_url() {
        return pic_url == null ? "" : pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
