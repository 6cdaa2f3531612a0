/*
 * Holds one commission record as seven text fields and lets it pass between screens through
 * Android's Parcel mechanism. Values arrive through the setters after the no-argument constructor.
 * Each getter turns an unset field into an empty string, so callers never get null from a getter.
 * writeToParcel writes the seven fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together.
 */
package com.galsarel.android.apiservice.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One commission of ICommission.sendList; passed to the detail screen as a Parcelable. The amounts
 * and the scale are shown as the server writes them.
 */
public class MyCommissionBean implements Parcelable {

    /**
     * Every field is kept as text, amounts and scale included, so no rounding or parsing happens
     * here.
     */
    private String order_no;
    private String realname;
    private String amount;
    private String total_amount;
    private String scale;
    private String royalty_amount;
    private String send_time;

    public String getOrder_no() {
        // A null field reads as an empty string. The same rule holds for every getter below, while
        // the field itself may still be null.
        return order_no == null ? "" : order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getRealname() {
        return realname == null ? "" : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotal_amount() {
        return total_amount == null ? "" : total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getScale() {
        return scale == null ? "" : scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getRoyalty_amount() {
        return royalty_amount == null ? "" : royalty_amount;
    }

    public void setRoyalty_amount(String royalty_amount) {
        this.royalty_amount = royalty_amount;
    }

    public String getSend_time() {
        return send_time == null ? "" : send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public MyCommissionBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MyCommissionBean(Parcel in) {
        // readString gives back null where null was written, so an unset field stays unset after
        // the trip and its getter still reads it as an empty string.
        order_no = in.readString();
        realname = in.readString();
        amount = in.readString();
        total_amount = in.readString();
        scale = in.readString();
        royalty_amount = in.readString();
        send_time = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild the object from a Parcel and to make typed arrays. It must
     * be a public static field with this exact name.
     */
    public static final Creator<MyCommissionBean> CREATOR = new Creator<MyCommissionBean>() {
        @Override
        public MyCommissionBean createFromParcel(Parcel in) {
            return new MyCommissionBean(in);
        }

        @Override
        public MyCommissionBean[] newArray(int size) {
            return new MyCommissionBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the object writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor. Swapping two
        // of them would, for example, put realname into order_no on the receiving side.
        dest.writeString(order_no);
        dest.writeString(realname);
        dest.writeString(amount);
        dest.writeString(total_amount);
        dest.writeString(scale);
        dest.writeString(royalty_amount);
        dest.writeString(send_time);
    }
}
