/*
 * Describes one balance log entry and implements Parcelable so a list of entries can pass between
 * Android components. The Parcel constructor and writeToParcel handle the seven fields in the same
 * fixed order. getTypeDesc labels the entry from operate_type, and getOperationCount derives a
 * display amount from balance.
 */
package com.galsarel.android.apiservice.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionRecordBean implements Parcelable {
    /**
     {
     "log_id", //日志id
     "balance", //操作金额
     "after_balance", //操作后余额
     "operate_type", //操作类型：1:充值
     "order_no", //订单号
     "pay_mode", //支付方式
     "add_time" //记录添加时间
     }
     */

    private String log_id;
    private float balance;
    private float after_balance;
    private int operate_type;
    private String order_no;
    private int pay_mode;
    private String add_time;

    public TransactionRecordBean() {
    }

    /**
     * Read order: string, float, float, int, string, int, string. It must match writeToParcel, or
     * later fields shift.
     */
    protected TransactionRecordBean(Parcel in) {
        log_id = in.readString();
        balance = in.readFloat();
        after_balance = in.readFloat();
        operate_type = in.readInt();
        order_no = in.readString();
        pay_mode = in.readInt();
        add_time = in.readString();
    }

    /**
     * The platform looks this factory up by name, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<TransactionRecordBean> CREATOR = new Creator<TransactionRecordBean>() {
        @Override
        public TransactionRecordBean createFromParcel(Parcel in) {
            return new TransactionRecordBean(in);
        }

        @Override
        public TransactionRecordBean[] newArray(int size) {
            return new TransactionRecordBean[size];
        }
    };

    public String getTypeDesc() {
        // Only operate_type 1 is labelled "充值". Any other value, including 0 when unset, is
        // labelled "消费", so a new operation type would display as a spend.
        if(operate_type==1){
          return  "充值";
        }
        return "消费";
    }

    public float  getOperationCount() {
        // Negative values are negated without scaling, while zero or positive values are divided
        // by 100. For example, -500 gives 500.0, 500 gives 5.0, and 0 gives 0.0.
        if(balance<0){
           return -balance;
        }
        return balance/100;
    }

    public String getLog_id() {
        return log_id==null?"":log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public float getBalance() {
        // Returns the raw stored balance, unlike getOperationCount.
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getAfter_balance() {
        return after_balance;
    }

    public void setAfter_balance(float after_balance) {
        this.after_balance = after_balance;
    }

    public int getOperate_type() {
        return operate_type;
    }

    public void setOperate_type(int operate_type) {
        this.operate_type = operate_type;
    }

    public String getOrder_no() {
        return order_no==null?"":order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getPay_mode() {
        return pay_mode;
    }

    public void setPay_mode(int pay_mode) {
        this.pay_mode = pay_mode;
    }

    public String getAdd_time() {
        return add_time==null?"":add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(log_id);
        // Floats are written in full and read back as the same float values.
        dest.writeFloat(balance);
        dest.writeFloat(after_balance);
        dest.writeInt(operate_type);
        dest.writeString(order_no);
        dest.writeInt(pay_mode);
        dest.writeString(add_time);
    }
}
