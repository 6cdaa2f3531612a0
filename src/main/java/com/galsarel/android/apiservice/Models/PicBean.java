package com.galsarel.android.apiservice.Models;

/**
 * Reply of IFiles.savePic / saveJobCert: the address of the saved picture.
 */
public class PicBean {

    private String pic_url;

    public String getPic_url() {
        return pic_url == null ? "" : pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }
}
