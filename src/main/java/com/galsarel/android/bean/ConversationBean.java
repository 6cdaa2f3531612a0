/*
 * Holds an expert id and a price. It is built empty, with only the id, or through newInstance,
 * which sets both.
 */
package com.galsarel.android.bean;

public class ConversationBean {

    private String expertId;
    private double workPlacePrice;

    public ConversationBean() { }

    public String getExpertId() {
        // Returns an empty string instead of null, so callers need no null check.
        return expertId == null ? "" : expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public double getWorkPlacePrice() {
        return workPlacePrice;
    }

    public void setWorkPlacePrice(double workPlacePrice) {
        this.workPlacePrice = workPlacePrice;
    }

    public ConversationBean(String expertId) {
        this.expertId = expertId;
    }

    public static ConversationBean newInstance(String expertId, double workPlacePrice) {
        final ConversationBean conversationBean = new ConversationBean(expertId);
        conversationBean.setWorkPlacePrice(workPlacePrice);
        return conversationBean;
    }
}
