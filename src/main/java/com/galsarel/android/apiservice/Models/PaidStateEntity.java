/*
 * Keeps is_lock and last_time as primitive floats with plain accessors and no conversion. An unset
 * field therefore reads as 0.0f and cannot be told apart from a real zero, and toString prints the
 * same raw values the getters return.
 */
package com.galsarel.android.apiservice.Models;

public class PaidStateEntity {
    /**
     "is_lock":是否可接单
     "last_time":接单时间

     */

    private float  is_lock;
    private float last_time;

    public float getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(float is_lock) {
        this.is_lock = is_lock;
    }

    public float getLast_time() {
        return last_time;
    }

    public void setLast_time(float last_time) {
        this.last_time = last_time;
    }

    @Override
    public String toString() {
        return "PaidStateEntity{" +
                "is_lock=" + is_lock +
                ", last_time=" + last_time +
                '}';
    }
}
