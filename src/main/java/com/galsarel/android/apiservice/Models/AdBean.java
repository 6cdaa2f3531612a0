package com.galsarel.android.apiservice.Models;

/**
 * One advert of IAdvert.getList. content is the page a tap opens; height_android is the banner
 * height in dp, 0 when the server sets none.
 */
public class AdBean {

    private String img_url;
    private String content;
    private int height_android;

    public String getImg_url() {
        return img_url == null ? "" : img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHeight_android() {
        return height_android;
    }

    public void setHeight_android(int height_android) {
        this.height_android = height_android;
    }
}
