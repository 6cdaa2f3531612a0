/*
 * Groups a list of industry entries with a list of price entries, and neither getter ever returns
 * null. When a list is unset, the getter hands back a new empty ArrayList that is not stored.
 * Adding items to that returned list does not change this object, so callers should call the
 * setter first.
 */
package com.galsarel.android.apiservice.Models;

import java.util.ArrayList;
import java.util.List;

public class PaidTypeEntity {
    private List<ConditionsScreenBean.IndustryBean> industry;
    private List<PaidTypePriceEntity> price;

    public List<ConditionsScreenBean.IndustryBean> getIndustry() {
        // A new list is created on each call while the field is null, so two calls return two
        // different empty lists.
        if(industry ==null) {
            return new ArrayList<>();
        }
        return industry;
    }

    public void setIndustry(List<ConditionsScreenBean.IndustryBean> industry) {
        this.industry = industry;
    }

    public List<PaidTypePriceEntity> getPrice() {
        if(price==null){
            return new ArrayList<>();
        }
        return price;
    }

    public void setPrice(List<PaidTypePriceEntity> price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "PaidTypeEntity{" +
                "industry=" + industry +
                ", price=" + price +
                '}';
    }
}
