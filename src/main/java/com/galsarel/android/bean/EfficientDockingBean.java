package com.galsarel.android.bean;

/**
 * One activity of the efficient docking list.
 */
public class EfficientDockingBean {

    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
