/*
 * Pairs a text string with a list of LegalPersonCompanyEntity records. getText turns null into "",
 * and getCompany turns null into a new empty ArrayList.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

public class LegalPersonEntity {

    private String text;
    private List<LegalPersonCompanyEntity> company;

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * While the field is unset, each call creates a new list, so adding to it changes nothing
     * here; store a list with setCompany instead.
     */
    public List<LegalPersonCompanyEntity> getCompany() {
        if (company == null) {
            return new ArrayList<>();
        }
        return company;
    }

    public void setCompany(List<LegalPersonCompanyEntity> company) {
        this.company = company;
    }

    @Override
    public String toString() {
        return "LegalPersonEntity{" +
                "text='" + text + '\'' +
                ", company=" + company +
                '}';
    }
}
