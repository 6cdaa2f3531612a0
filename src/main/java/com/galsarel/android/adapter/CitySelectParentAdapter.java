/*
 * Lists the parent areas of a city picker: each row shows the area name, and the selected row is
 * tinted with the bg_f2f2f2 color while the others are painted white, with colors resolved through
 * UiUtils.getColor.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.WorkPlaceAreaEntity;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

public class CitySelectParentAdapter extends BaseQuickAdapter<WorkPlaceAreaEntity,BaseViewHolder> {

    public CitySelectParentAdapter(int layoutResId, @Nullable List<WorkPlaceAreaEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkPlaceAreaEntity item) {
        bindCityParent(helper,item);
    }

    protected void bindCityParent(BaseViewHolder holder,WorkPlaceAreaEntity data) {
        holder.setText(R.id.tv_item_city_select_parent,data.getArea_name());
        // The else branch must reset the background to white because row views are reused across
        // positions.
        if (data.isSelected()) {
            holder.itemView.setBackgroundColor(UiUtils.getColor(R.color.bg_f2f2f2));
        } else {
            holder.itemView.setBackgroundColor(UiUtils.getColor(android.R.color.white));
        }
    }
}
