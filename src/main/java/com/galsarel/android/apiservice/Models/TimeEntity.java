/*
 * Describes one points record: id, order number, payer, points, remaining points, operation type,
 * remark and time. String getters turn null into "", and the numeric fields are primitives that
 * read as 0 when unset. getOperateTypeDesc turns the numeric operation type into a display label.
 */
package com.galsarel.android.apiservice.Models;

public class TimeEntity {
    /**
     "points_id", //积分ID
     "order_no", //订单号
     "member_id", //付款者
     "points", //积分
     "after_points", //剩余积分
     "operate_type", //操作类型：2:消费
     "remark", //明细备注
     "add_time"
     */
    private int points_id;
    private String order_no;
    private String member_id;
    /**
     * points and after_points are floats kept exactly as set, with none of the division by 100
     * that TransactionRecordBean applies.
     */
    private float points;
    private float after_points;
    private int operate_type;
    private String remark;
    private String add_time;

    public int getPoints_id() {
        return points_id;
    }

    public void setPoints_id(int points_id) {
        this.points_id = points_id;
    }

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

    public float getPoints() {
        return points;
    }

    public void setPoints(float points) { this.points = points; }

    public float getAfter_points() {
        return after_points;
    }

    public void setAfter_points(float after_points) {
        this.after_points = after_points;
    }

    public int getOperate_type() {
        // Returns the raw code; getOperateTypeDesc gives its label.
        return operate_type;
    }

    public String getOperateTypeDesc() {
        // Only code 2 has a label. Every other value, including 0 when unset, gives "未知操作", so a
        // new operation type needs its own branch here.
        if(operate_type==2){
            return "消费";
        }
        return "未知操作";
    }

    public void setOperate_type(int operate_type) {
        this.operate_type = operate_type;
    }

    public String getRemark() {
        return remark==null?"":remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_time() {
        return add_time==null?"":add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null string shows as null here but as "" through its getter.
        return "TimeEntity{" +
                "points_id=" + points_id +
                ", order_no='" + order_no + '\'' +
                ", member_id='" + member_id + '\'' +
                ", points=" + points +
                ", after_points=" + after_points +
                ", operate_type=" + operate_type +
                ", remark='" + remark + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
