package com.galsarel.android.bean;

/**
 * Stored login: the whole LoginBean as one JSON string. The store reads and writes the fields
 * directly (LoginDBBean_, LoginDBBeanCursor), so they are not private; id 0 means not stored yet.
 */
public class LoginDBBean {

    long id;
    String data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getData() {
        return data == null ? "" : data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "LoginDBBean{" +
                "id=" + id +
                ", data='" + data + '\'' +
                '}';
    }
}
