/*
 * Wraps one MessageBean, which is set at construction and can be replaced through the setter.
 */
package com.galsarel.android.bean;

public class MessageEvent {
    public MessageEvent(MessageBean message) {
        this.message = message;
    }

    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }
}
