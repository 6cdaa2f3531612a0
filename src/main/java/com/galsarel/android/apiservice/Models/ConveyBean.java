package com.galsarel.android.apiservice.Models;

/**
 * Reply of IExperts.convey / con: how many conversations were conveyed to the expert this year.
 */
public class ConveyBean {

    private String expert_id;
    private int convey_num;

    public String getExpert_id() {
        return expert_id == null ? "" : expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public int getConvey_num() {
        return convey_num;
    }

    public void setConvey_num(int convey_num) {
        this.convey_num = convey_num;
    }
}
