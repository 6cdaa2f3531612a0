/*
 * Carries the text snippets addPoint, upload, beforeCopy, afterCopy and share, plus a table of
 * strings; each String getter returns "" for null.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

public class ConfigTextEntity {

    private String addPoint;
    private String upload;
    private String beforeCopy;
    private String afterCopy;
    private String share;
    private List<String> table;

    public String getAddPoint() {
        return addPoint == null ? "" : addPoint;
    }

    public void setAddPoint(String addPoint) {
        this.addPoint = addPoint;
    }

    public String getUpload() {
        return upload == null ? "" : upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getBeforeCopy() {
        return beforeCopy == null ? "" : beforeCopy;
    }

    public void setBeforeCopy(String beforeCopy) {
        this.beforeCopy = beforeCopy;
    }

    public String getAfterCopy() {
        return afterCopy == null ? "" : afterCopy;
    }

    public void setAfterCopy(String afterCopy) {
        this.afterCopy = afterCopy;
    }

    public String getShare() {
        return share == null ? "" : share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    /**
     * When no list was set, this returns a new empty list on each call without storing it, so
     * items added to that result are lost; a list that was set is returned itself, so changes to
     * it reach this object.
     */
    public List<String> getTable() {
        if (table == null) {
            return new ArrayList<>();
        }
        return table;
    }

    public void setTable(List<String> table) {
        this.table = table;
    }

    /**
     * Shows the raw fields, so an unset table prints as null although getTable gives an empty
     * list.
     */
    @Override
    public String toString() {
        return "ConfigTextEntity{" +
                "addPoint='" + addPoint + '\'' +
                ", upload='" + upload + '\'' +
                ", beforeCopy='" + beforeCopy + '\'' +
                ", afterCopy='" + afterCopy + '\'' +
                ", share='" + share + '\'' +
                ", table=" + table +
                '}';
    }
}
