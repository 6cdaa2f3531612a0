/*
 * Carries one return-order record and can pass between Android components as a Parcelable.
 * writeToParcel writes the six fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. String getters map null to "", while
 * last_time is a primitive long that reads as 0 when unset.
 */
package com.galsarel.android.apiservice.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class MustReturnEntity implements Parcelable {
    /**
     "order_no", //退单编号
     "member_id", //用户ID
     "member_name", //用户名
     "member_icon", //头像
     "add_time", //退单时间
     "last_time"
     */
    private String order_no;
    private String member_id;
    private String member_name;
    private String member_icon;
    private String add_time;
    private long last_time;

    public MustReturnEntity() {
    }

    /**
     * The reads must mirror writeToParcel exactly: five strings, then one long. Adding or
     * reordering a field in only one of the two methods shifts every later value.
     */
    protected MustReturnEntity(Parcel in) {
        order_no = in.readString();
        member_id = in.readString();
        member_name = in.readString();
        member_icon = in.readString();
        add_time = in.readString();
        last_time = in.readLong();
    }

    /**
     * The platform finds this factory by its field name when it rebuilds objects from a Parcel, so
     * it has to stay public, static and named CREATOR.
     */
    public static final Creator<MustReturnEntity> CREATOR = new Creator<MustReturnEntity>() {
        @Override
        public MustReturnEntity createFromParcel(Parcel in) {
            return new MustReturnEntity(in);
        }

        @Override
        public MustReturnEntity[] newArray(int size) {
            return new MustReturnEntity[size];
        }
    };

    public String getOrder_no() {
        return order_no==null?"":order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getMember_id() {
        return member_id==null?"":member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name==null?"":member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_icon() {
        return member_icon==null?"":member_icon;
    }

    public void setMember_icon(String member_icon) {
        this.member_icon = member_icon;
    }

    public String getAdd_time() {
        return add_time==null?"":add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public long getLast_time() {
        // Returned as a raw long with no conversion; an unset value reads as 0.
        return last_time;
    }

    public void setLast_time(long last_time) {
        this.last_time = last_time;
    }

    @Override
    public String toString() {
        return "MustReturnEntity{" +
                "order_no='" + order_no + '\'' +
                ", member_id='" + member_id + '\'' +
                ", member_name='" + member_name + '\'' +
                ", member_icon='" + member_icon + '\'' +
                ", add_time='" + add_time + '\'' +
                ", last_time=" + last_time +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null, so an unset string comes back as null after the round
        // trip and still reads as "" through its getter.
        dest.writeString(order_no);
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(member_icon);
        dest.writeString(add_time);
        dest.writeLong(last_time);
    }
}
