/*
 * Lists company names, filling one text view per row from the entity's name; the caller chooses
 * the row layout through the constructor.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.CompanyNameEntity;

import java.util.List;

public class CompanyNameAdapter extends BaseQuickAdapter<CompanyNameEntity, BaseViewHolder> {
    public CompanyNameAdapter(int layoutResId, @Nullable List<CompanyNameEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyNameEntity item) {
        bindCompanyName(helper, item);
    }

    /**
     * Called for each bound row through convert; it only sets text, so the row's other views keep
     * their layout defaults.
     */
    protected void bindCompanyName(BaseViewHolder holder, CompanyNameEntity data) {
        holder.setText(R.id.tv_item_company_name, data.getName());
    }
}
