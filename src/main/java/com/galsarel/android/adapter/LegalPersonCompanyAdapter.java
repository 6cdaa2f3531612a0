/*
 * Shows, in a list, the company names that belong to a legal person; each LegalPersonCompanyEntity
 * fills one row with its enterprise name.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.LegalPersonCompanyEntity;

import java.util.List;

/**
 * 法人显示所属公司
 */
public class LegalPersonCompanyAdapter extends BaseQuickAdapter<LegalPersonCompanyEntity, BaseViewHolder> {

    /**
     * The row layout is always item_legal_person_company_name, whatever layoutResId is given; only
     * the data list reaches the base adapter.
     */
    public LegalPersonCompanyAdapter(int layoutResId, @Nullable List<LegalPersonCompanyEntity> data) {
        super(R.layout.item_legal_person_company_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LegalPersonCompanyEntity item) {
        bindCompanyName(helper, item);
    }

    protected void bindCompanyName(BaseViewHolder holder, LegalPersonCompanyEntity bean) {
        holder.setText(R.id.tv_item_legal_company_name, bean.getEntName());
    }
}
