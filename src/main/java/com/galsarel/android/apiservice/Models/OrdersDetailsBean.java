/*
 * Holds the details of one order, with its expert's profile nested as ExpertInfo. The flat text
 * fields follow the usual rule of returning an empty string in place of null. The nested
 * expertInfo does not: its getter hands back the stored object, which stays null when none was
 * set, so callers must check it before reading any expert field.
 */
package com.galsarel.android.apiservice.Models;

/**
 * Details of one order (IOrders.getInfo). order_type is "1", "2" or "3".
 */
public class OrdersDetailsBean {

    private String order_no;
    private String order_type;
    private String member_name;
    private String expert_name;
    private String expert_icon;
    private String amount;
    private String add_time;
    /**
     * The only field that is not text. It is read through getExpertInfo, which applies no null
     * guard.
     */
    private ExpertInfo expertInfo;

    public String getOrder_no() {
        return order_no == null ? "" : order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type == null ? "" : order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getMember_name() {
        return member_name == null ? "" : member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getExpert_name() {
        return expert_name == null ? "" : expert_name;
    }

    public void setExpert_name(String expert_name) {
        this.expert_name = expert_name;
    }

    public String getExpert_icon() {
        return expert_icon == null ? "" : expert_icon;
    }

    public void setExpert_icon(String expert_icon) {
        this.expert_icon = expert_icon;
    }

    public String getAmount() {
        return amount == null ? "" : amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAdd_time() {
        return add_time == null ? "" : add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public ExpertInfo getExpertInfo() {
        // Returns null when no expert object was set. The empty-string rule of the other getters
        // does not apply here.
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfo expertInfo) {
        this.expertInfo = expertInfo;
    }

    /**
     * The expert of the order.
     */
    public static class ExpertInfo {

        /**
         * All five fields, collect_num included, are text and each reads as an empty string when
         * unset.
         */
        private String expert_id;
        private String member_id;
        private String company;
        private String intro;
        /**
         * A count kept as text, so parse it before doing arithmetic. When unset it reads as "",
         * and Integer.parseInt("") throws NumberFormatException.
         */
        private String collect_num;

        public String getExpert_id() {
            return expert_id == null ? "" : expert_id;
        }

        public void setExpert_id(String expert_id) {
            this.expert_id = expert_id;
        }

        public String getMember_id() {
            return member_id == null ? "" : member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getCompany() {
            return company == null ? "" : company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIntro() {
            return intro == null ? "" : intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCollect_num() {
            return collect_num == null ? "" : collect_num;
        }

        public void setCollect_num(String collect_num) {
            this.collect_num = collect_num;
        }
    }
}
