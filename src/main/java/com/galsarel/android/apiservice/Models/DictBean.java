/*
 * Holds one id and its display value as strings; both getters return an empty string for a missing
 * value.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One entry of the dictionary that IDict.getDict names.
 */
public class DictBean {

    private String id;
    private String values;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValues() {
        return values == null ? "" : values;
    }

    public void setValues(String values) {
        this.values = values;
    }
}
