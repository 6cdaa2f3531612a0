/*
 * Holds one search keyword; getKeyword returns an empty string when none was given.
 */
package com.galsarel.android.apiservice.Models;

/**
 * One hot search word of IHotSearch.getHotSearchList.
 */
public class HotSearchBean {

    private String keyword;

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
