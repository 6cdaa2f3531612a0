/*
 * Renders a list of city and area entries as selectable chips: the library calls convert once for
 * each bound row, and convert hands off to bindAddressItem, which writes the area name and picks a
 * highlighted or plain style from the item's select flag.
 */
package com.galsarel.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<ConditionsScreenBean.CityListBean, BaseViewHolder> {
    public AddressAdapter(int layoutResId, @Nullable List<ConditionsScreenBean.CityListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionsScreenBean.CityListBean item) {
        bindAddressItem(helper, item);
    }

    /**
     * Both branches set the background and the text color because row views are recycled; setting
     * only the selected style would leave it on a reused row whose new item is unselected.
     */
    protected void bindAddressItem(BaseViewHolder holder, ConditionsScreenBean.CityListBean data) {
        TextView name = holder.getView(R.id.select_adapter_item_name);
        name.setText(data.getArea_name());
        if (data.isSelect()) {
            name.setBackgroundResource(R.drawable.bg_docking_drawer_item_shape);
            name.setTextColor(Color.WHITE);
        } else {
            name.setBackgroundResource(R.drawable.gray5_bg);
            name.setTextColor(UiUtils.getColor(R.color.bg_666666));
        }
    }
}
