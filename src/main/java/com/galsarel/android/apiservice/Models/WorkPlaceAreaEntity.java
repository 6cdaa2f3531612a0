/*
 * Holds one node of an area tree. A province keeps its cities in child, and each city is a node of
 * the same type.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of WorkPlaceConfigEntity: a province with its cities in child. selected is kept on
 * the client only.
 */
public class WorkPlaceAreaEntity {

    /**
     * A primitive int, so a missing id reads as 0.
     */
    private int id;
    private String area_name;
    private List<WorkPlaceAreaEntity> child;
    /**
     * Defaults to false on each new object.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArea_name() {
        return area_name == null ? "" : area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<WorkPlaceAreaEntity> getChild() {
        // A missing list yields a fresh empty ArrayList that is not stored, so items added to it
        // are lost. Call setChild to attach a list.
        if (child == null) {
            return new ArrayList<>();
        }
        return child;
    }

    public void setChild(List<WorkPlaceAreaEntity> child) {
        this.child = child;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
