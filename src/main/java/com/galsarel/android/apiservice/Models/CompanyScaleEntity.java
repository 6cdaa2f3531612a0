package com.galsarel.android.apiservice.Models;

/**
 * One choice of FindPeopleEntity; selected is kept on the client only.
 */
public class CompanyScaleEntity {

    private String values;
    private boolean selected;

    public String getValues() {
        return values == null ? "" : values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
