/*
 * Groups two lists of CompanyScaleEntity, company_scale and manage_level, and its getters never
 * return null.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

public class FindPeopleEntity {

    private List<CompanyScaleEntity> company_scale;
    private List<CompanyScaleEntity> manage_level;

    /**
     * While the field is unset, each call returns a new ArrayList, so items added to that result
     * are lost; store a list through setCompany_scale instead. Once a list is set, it is returned
     * itself, not copied. getManage_level works the same way.
     */
    public List<CompanyScaleEntity> getCompany_scale() {
        if (company_scale == null) {
            return new ArrayList<>();
        }
        return company_scale;
    }

    public void setCompany_scale(List<CompanyScaleEntity> company_scale) {
        this.company_scale = company_scale;
    }

    public List<CompanyScaleEntity> getManage_level() {
        if (manage_level == null) {
            return new ArrayList<>();
        }
        return manage_level;
    }

    public void setManage_level(List<CompanyScaleEntity> manage_level) {
        this.manage_level = manage_level;
    }

    @Override
    public String toString() {
        return "FindPeopleEntity{" +
                "company_scale=" + company_scale +
                ", manage_level=" + manage_level +
                '}';
    }
}
