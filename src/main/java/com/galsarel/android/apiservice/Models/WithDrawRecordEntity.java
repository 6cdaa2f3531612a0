/*
 * Carries one record with an order id and number, two amounts, a time string and an int page_mode,
 * and can be passed between Android components as a Parcelable. writeToParcel writes the six
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * uses that constructor to rebuild instances. The two amount getters divide the stored value by
 * 100, while the setters and the parcel keep the stored number.
 */
package com.galsarel.android.apiservice.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class WithDrawRecordEntity implements Parcelable {

    private long order_id;
    private String order_no;
    private float amount;
    private float after_amount;
    private String add_time;
    private int page_mode;

    public WithDrawRecordEntity() {
    }

    /**
     * The reads must match writeToParcel exactly in order and type (long, String, float, float,
     * String, int). Adding or reordering a field in one place but not the other shifts every later
     * read.
     */
    protected WithDrawRecordEntity(Parcel in) {
        order_id = in.readLong();
        order_no = in.readString();
        amount = in.readFloat();
        after_amount = in.readFloat();
        add_time = in.readString();
        page_mode = in.readInt();
    }

    public static final Creator<WithDrawRecordEntity> CREATOR = new Creator<WithDrawRecordEntity>() {
        @Override
        public WithDrawRecordEntity createFromParcel(Parcel in) {
            return new WithDrawRecordEntity(in);
        }

        @Override
        public WithDrawRecordEntity[] newArray(int size) {
            return new WithDrawRecordEntity[size];
        }
    };

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * A stored amount of 5000 reads as 50.0; setAmount stores its argument unscaled.
     */
    public float getAmount() {
        return amount / 100.f;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getAfter_amount() {
        return after_amount / 100.f;
    }

    public void setAfter_amount(float after_amount) {
        this.after_amount = after_amount;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getPage_mode() {
        return page_mode;
    }

    public void setPage_mode(int page_mode) {
        this.page_mode = page_mode;
    }

    @Override
    public String toString() {
        // Prints the stored, unscaled amounts and leaves out page_mode.
        return "WithDrawRecordEntity{" +
                "order_id=" + order_id +
                ", order_no='" + order_no + '\'' +
                ", amount=" + amount +
                ", after_amount=" + after_amount +
                ", add_time='" + add_time + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(order_id);
        dest.writeString(order_no);
        dest.writeFloat(amount);
        dest.writeFloat(after_amount);
        dest.writeString(add_time);
        dest.writeInt(page_mode);
    }
}
