/*
 * Describes an available app update: version code and name, upgrade notes, download link, package
 * size, and an int type. isForce reports whether type equals 2. String getters return "" for null,
 * while version_code (long) and type (int) read as 0 when unset.
 */
package com.galsarel.android.apiservice.Models;

/**
 "version_code",
 "version_name",
 "upgrade_point",
 "package_size",
 "download_url"

 */

public class UpdateBean {
    private long version_code;
    private int type;//2强制
    private String version_name;
    private String upgrade_point;
    private String download_url;
    private String package_size;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isForce() {
        // True only for type 2; 0 when unset, 1, or any other value means the update is not
        // forced.
        return type == 2;
    }

    public long getVersion_code() {
        // Returned as stored; this class does not compare it with the installed version.
        return version_code;
    }

    public void setVersion_code(long version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name==null?"":version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getUpgrade_point() {
        return upgrade_point==null?"":upgrade_point;
    }

    public void setUpgrade_point(String upgrade_point) {
        this.upgrade_point = upgrade_point;
    }

    public String getDownload_url() {
        // Returns "" when unset, so callers should check for an empty string before starting a
        // download.
        return download_url==null?"":download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getPackage_size() {
        return package_size==null?"":package_size;
    }

    public void setPackage_size(String package_size) {
        this.package_size = package_size;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so unset strings show as null rather than "".
        return "UpdateBean{" +
                "version_code=" + version_code +
                ", type=" + type +
                ", version_name='" + version_name + '\'' +
                ", upgrade_point='" + upgrade_point + '\'' +
                ", download_url='" + download_url + '\'' +
                ", package_size='" + package_size + '\'' +
                '}';
    }
}
