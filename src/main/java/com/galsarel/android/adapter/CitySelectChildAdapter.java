/*
 * Lists the child areas of a city picker in a fixed row layout; each bind styles the whole row,
 * not just the label, from the entity's selected flag and then writes the area name.
 */
package com.galsarel.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.WorkPlaceAreaEntity;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

public class CitySelectChildAdapter extends BaseQuickAdapter<WorkPlaceAreaEntity,BaseViewHolder> {

    /**
     * The layout is fixed to item_city_select_child, so callers supply only the data list, which
     * is annotated as nullable.
     */
    public CitySelectChildAdapter(@Nullable List<WorkPlaceAreaEntity> data) {
        super(R.layout.item_city_select_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkPlaceAreaEntity item) {
        bindCityChild(helper,item);
    }

    protected void bindCityChild(BaseViewHolder holder,WorkPlaceAreaEntity data) {
        TextView name = holder.getView(R.id.tv_item_city_select_child);
        // Selection decides the background of the whole itemView; both branches set the background
        // and the text color so that recycled rows are fully restyled.
        if (data.isSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.bg_docking_drawer_item_shape);
            name.setTextColor(Color.WHITE);
        } else {
            name.setTextColor(UiUtils.getColor(R.color.bg_666666));
            holder.itemView.setBackgroundResource(R.drawable.bg_item_white);
        }
        name.setText(data.getArea_name());
    }
}
