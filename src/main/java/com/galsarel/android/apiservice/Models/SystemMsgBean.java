/*
 * Holds one system notice as its title, content and time added, all as text. Each getter returns
 * an empty string for a null field, so a list row can show it without checks.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One system notice of IHelp.systemNotice.
 */
public class SystemMsgBean {

    private String title;
    private String content;
    private String add_time;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
