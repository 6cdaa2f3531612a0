package com.galsarel.android.bean;

/**
 * One entry of a menu grid: its name and the drawable resource of its icon.
 */
public class MainItemBean {

    private String name;
    private int image;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
