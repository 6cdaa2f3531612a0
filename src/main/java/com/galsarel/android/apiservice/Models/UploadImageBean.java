package com.galsarel.android.apiservice.Models;

/**
 * One uploaded picture of IFiles.getPic.
 */
public class UploadImageBean {

    private String file_url;

    public String getFile_url() {
        return file_url == null ? "" : file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    /**
     * Wraps a picture address just uploaded, so it can join the list the server gave.
     */
    public static UploadImageBean create(String fileUrl) {
        UploadImageBean bean = new UploadImageBean();
        bean.setFile_url(fileUrl);
        return bean;
    }
}
