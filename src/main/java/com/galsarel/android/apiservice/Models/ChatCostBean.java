/*
 * Holds chat pricing: three cost amounts as doubles and the two String flags is_convey and is_reg.
 * String getters return "" for null, while costs read 0.0 when unset, so a zero cost and a missing
 * one look the same.
 */
package com.galsarel.android.apiservice.Models;

public class ChatCostBean {

    private String is_convey;
    /**
     * Costs are passed through unscaled, unlike the divide-by-100 getters of CnyBalanceEntity.
     */
    private double convey_cost;
    private String is_reg;
    private double routine_cost;
    private double direct_chat_cost;

    public String getIs_convey() {
        return is_convey == null ? "" : is_convey;
    }

    public void setIs_convey(String is_convey) {
        this.is_convey = is_convey;
    }

    public double getConvey_cost() {
        return convey_cost;
    }

    public void setConvey_cost(double convey_cost) {
        this.convey_cost = convey_cost;
    }

    public String getIs_reg() {
        return is_reg == null ? "" : is_reg;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    public double getRoutine_cost() {
        return routine_cost;
    }

    public void setRoutine_cost(double routine_cost) {
        this.routine_cost = routine_cost;
    }

    public double getDirect_chat_cost() {
        return direct_chat_cost;
    }

    public void setDirect_chat_cost(double direct_chat_cost) {
        this.direct_chat_cost = direct_chat_cost;
    }

    /**
     * Prints the raw fields, so null flags show as null here even though their getters return "".
     */
    @Override
    public String toString() {
        return "ChatCostBean{" +
                "is_convey='" + is_convey + '\'' +
                ", convey_cost=" + convey_cost +
                ", is_reg='" + is_reg + '\'' +
                ", routine_cost=" + routine_cost +
                ", direct_chat_cost=" + direct_chat_cost +
                '}';
    }
}
