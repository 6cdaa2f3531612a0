/*
 * Draws one child option of a non-wind industry field as a checkbox labeled with the child's
 * title. Clicks are handled by the item click listener, which NonWindAuthFieldAdapter uses to
 * toggle the bean.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MemberAuth;

import java.util.List;

/**
 * 非风电行业领域认证子类
 */
public class NonWindAuthFieldChildAdapter extends BaseQuickAdapter<MemberAuth.IndustryBean.ChildBean, BaseViewHolder> {

    public NonWindAuthFieldChildAdapter(int layoutResId, @Nullable List<MemberAuth.IndustryBean.ChildBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberAuth.IndustryBean.ChildBean item) {
        bindFieldChild(helper, item);
    }

    protected void bindFieldChild(BaseViewHolder holder, MemberAuth.IndustryBean.ChildBean bean) {
        AppCompatCheckBox checkBox = holder.getView(R.id.cb_item_non_wind_field);
        checkBox.setText(bean.getTitle());
        // The checked state is reset from the bean on every bind, so recycled cells show the right
        // state.
        checkBox.setChecked(bean.isSelect());
    }

}
