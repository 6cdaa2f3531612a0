/*
 * Holds one help entry with a numeric id, a title and content text, and nests more HelpBean
 * entries in child, so a tree of any depth fits this one type.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the help centre (IHelp.getHelpsList / getHelpsInfo). A group entry holds its
 * questions in child.
 */
public class HelpBean {

    private int help_id;
    private String title;
    private String content;
    private List<HelpBean> child;

    public int getHelp_id() {
        return help_id;
    }

    public void setHelp_id(int help_id) {
        this.help_id = help_id;
    }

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

    /**
     * A null child gives a new empty list on each call that is not stored, so a leaf reads as
     * having no children.
     */
    public List<HelpBean> getChild() {
        if (child == null) {
            return new ArrayList<>();
        }
        return child;
    }

    public void setChild(List<HelpBean> child) {
        this.child = child;
    }
}
