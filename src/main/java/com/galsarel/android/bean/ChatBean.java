/*
 * Holds four strings, a target id, a channel type, an order number and a message type, each with a
 * plain getter and setter that pass nulls through unchanged.
 */
package com.galsarel.android.bean;

public class ChatBean {
    /**
     * The fields are package-private, so code in the same package can read or set them without the
     * accessors.
     */
    String target_id;
    String channel_type;

    String order_no;
    String msg_type;


    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }
}
