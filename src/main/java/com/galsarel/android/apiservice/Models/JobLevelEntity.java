package com.galsarel.android.apiservice.Models;

import java.io.Serializable;

/**
 * One job level of MemberAuth. Serializable, because the forms deep-copy the lists through
 * object streams (ConversationSearchUtils.deepCopy). selected is kept on the client only.
 */
public class JobLevelEntity implements Serializable {

    private int id;
    private String values;
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
