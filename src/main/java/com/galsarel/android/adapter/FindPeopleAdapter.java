/*
 * Lists company-scale options as radio buttons: each bind sets the label, copies the entity's
 * selected flag into both the checked and the selected state, and registers the button as a child
 * click target, so the caller's child-click listener decides what a tap does.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.CompanyScaleEntity;
import com.galsarel.android.utils.Logger;

import java.util.List;

public class FindPeopleAdapter extends BaseQuickAdapter<CompanyScaleEntity,BaseViewHolder> {
    public FindPeopleAdapter(int layoutResId, @Nullable List<CompanyScaleEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CompanyScaleEntity item) {
        bindPeople(helper,item);
    }

    protected void bindPeople(BaseViewHolder holder,CompanyScaleEntity data) {
        RadioButton button = holder.getView(R.id.rb_item_find_people);
        holder.addOnClickListener(R.id.rb_item_find_people);
        button.setText(data.getValues());
        button.setChecked(data.isSelected());
        button.setSelected(data.isSelected());
        // The entity's toString is written through Logger.logError on every bind.
        Logger.logError(data.toString());
    }
}
