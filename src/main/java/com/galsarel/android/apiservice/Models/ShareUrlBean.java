/*
 * Carries a share link with its title and description and implements Parcelable so it can pass
 * between Android components. writeToParcel writes share_url, title and desc in that order, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same order. Getters
 * return "" for null.
 */
package com.galsarel.android.apiservice.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareUrlBean implements Parcelable {
    /**
     "share_url",
     "title",
     "desc"
     */
    private String share_url;
    private String title;
    private String desc;

    public ShareUrlBean() {
    }

    /**
     * The reads must match the write order in writeToParcel; swapping two lines here would
     * silently exchange those values, for example putting the title into share_url.
     */
    protected ShareUrlBean(Parcel in) {
        share_url = in.readString();
        title = in.readString();
        desc = in.readString();
    }

    /**
     * The platform finds this factory by its field name when it rebuilds the object, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<ShareUrlBean> CREATOR = new Creator<ShareUrlBean>() {
        @Override
        public ShareUrlBean createFromParcel(Parcel in) {
            return new ShareUrlBean(in);
        }

        @Override
        public ShareUrlBean[] newArray(int size) {
            return new ShareUrlBean[size];
        }
    };

    public String getShare_url() {
        return share_url==null?"":share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc==null?"":desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "ShareUrlBean{" +
                "share_url='" + share_url + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the three strings is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as null and read back as null, and the getters then return "".
        dest.writeString(share_url);
        dest.writeString(title);
        dest.writeString(desc);
    }
}
