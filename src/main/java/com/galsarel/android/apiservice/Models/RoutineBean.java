/*
 * Holds one expert's schedule for the day: the id, the status, and the start and end times. All
 * are text, and each reads as an empty string when unset.
 */
package com.galsarel.android.apiservice.Models;

/**
 * Today's schedule of an expert (IExperts.routine); status 1 on duty, 2 on leave, 3 busy.
 */
public class RoutineBean {

    private String expert_id;
    /**
     * Compare the status with "1", "2" or "3" as strings. An unset status gives "", which matches
     * none of them.
     */
    private String status;
    private String start_time;
    private String end_time;

    public String getExpert_id() {
        return expert_id == null ? "" : expert_id;
    }

    public void setExpert_id(String expert_id) {
        this.expert_id = expert_id;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
