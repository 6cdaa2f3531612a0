/*
 * Groups three lists (areas, industry entries and price strings) whose getters never return null:
 * a list that was never set yields a fresh empty ArrayList. The fields are also public, so code
 * that reads them directly can still see null.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

public class WorkPlaceConfigEntity {

    public List<WorkPlaceAreaEntity> areas;
    public List<MemberAuth.IndustryBean> industry;
    public List<String> price;

    public WorkPlaceConfigEntity() {
    }

    public List<WorkPlaceAreaEntity> getAreas() {
        // The empty list is new on each call and is not stored, so adding to it leaves areas null;
        // use setAreas to attach a list.
        if (areas == null) {
            return new ArrayList<>();
        }
        return areas;
    }

    public void setAreas(List<WorkPlaceAreaEntity> areas) {
        this.areas = areas;
    }

    public List<MemberAuth.IndustryBean> getIndustry() {
        if (industry == null) {
            return new ArrayList<>();
        }
        return industry;
    }

    public void setIndustry(List<MemberAuth.IndustryBean> industry) {
        this.industry = industry;
    }

    public List<String> getPrice() {
        if (price == null) {
            return new ArrayList<>();
        }
        return price;
    }

    public void setPrice(List<String> price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "WorkPlaceConfigEntity{" +
                "areas=" + areas +
                ", industry=" + industry +
                ", price=" + price +
                '}';
    }


}
