package com.galsarel.android.apiservice.Models;

/**
 * One reward range of PaidTypeEntity; value is the text the range grid shows.
 */
public class PaidTypePriceEntity implements BasePopData {

    private String id;
    private String value;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
