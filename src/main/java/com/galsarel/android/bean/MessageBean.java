package com.galsarel.android.bean;

/**
 * A pushed message handed on in a MessageEvent: type "stop" with the chat target id as id when
 * an order stops.
 */
public class MessageBean {

    private String id;
    private String type;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
