/*
 * Binds contact rows: a selection checkbox shown only in select mode, a status text chosen by
 * member id, a rounded avatar, a formatted price, and the name, city and abbreviated company. The
 * checkbox image follows each item's isSelect flag, and taps on the checkbox are reported as child
 * clicks.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.SearchBean;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import app.image.ImageLoaderManager;
import app.image.ImageOptions;

public class SpecialDockingAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    private ImageOptions imageOptions = new ImageOptions()
            .setErrorRes(R.mipmap.ic_default_avatar)
            .setPlaceholderRes(R.mipmap.ic_default_avatar)
            .setDiskCache(true)
            .setCornerRadius(10);

    /**
     * setSelectMode does not rebind rows, so the caller has to refresh the list for already-shown
     * rows to show or hide the checkbox.
     */
    private boolean selectMode;
    /**
     * Uses the default locale's number format, shared by all rows.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();

    public SpecialDockingAdapter(int layoutResId, @Nullable List<SearchBean> data) {
        super(layoutResId, data);
        // Forces at least one fraction digit, so a price of 5 prints as "5.0" while 3.25 keeps
        // both digits.
        numberFormat.setMinimumFractionDigits(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        ImageView end = helper.getView(R.id.special_docking_item_select);
        if (item.isSelect()){
            helper.setImageResource(R.id.special_docking_item_select, R.mipmap.register);
        }else{
            helper.setImageResource(R.id.special_docking_item_select, R.mipmap.no);
        }
        // Registers the checkbox as a child-click target with the base adapter, which routes its
        // taps to the child-click listener.
        helper.addOnClickListener(R.id.special_docking_item_select);
        if (selectMode)
            end.setVisibility(View.VISIBLE);
        else
            end.setVisibility(View.GONE);
        // Member id "0" gets the relay text and any other id gets the direct-chat text; a null id
        // also falls into the direct-chat branch.
        if ("0".equals(item.getMember_id())) {
            helper.setText(R.id.docking_state,"可尝试转达");
        } else {
            helper.setText(R.id.docking_state,"可直聊");
        }
        ImageLoaderManager.getInstance().loadUrlWithOptions(mContext, item.getAvatar(), imageOptions, (ImageView) helper.getView(R.id.special_docking_item_iv));

        helper.setText(R.id.tv_docking_price,
                String.format(Locale.CHINESE,
                        "单向对口%s度",
                        numberFormat.format(item.getPrice())));

        helper.setText(R.id.docking_name, item.getRealname());
        helper.setText(R.id.docking_address, item.getCitys());
        helper.setText(R.id.docking_company, item.getNameAbbr());
    }

    public void setSelectMode(boolean select) {
        selectMode = select;
    }

}
