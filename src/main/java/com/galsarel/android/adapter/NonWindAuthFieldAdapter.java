/*
 * Shows industry fields outside wind power as rows, and each row is a list of child options laid
 * out in its own two-column grid. Every bind builds a new child adapter over that row's list. A
 * tap on a child flips its isSelect flag directly in the shared bean, so the selection lives in
 * the data and survives rebinding.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.MemberAuth;

import java.util.List;

/**
 * 非风电行业领域认证
 */
public class NonWindAuthFieldAdapter extends BaseQuickAdapter<List<MemberAuth.IndustryBean.ChildBean>, BaseViewHolder> {

    public NonWindAuthFieldAdapter(int layoutResId, @Nullable List<List<MemberAuth.IndustryBean.ChildBean>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<MemberAuth.IndustryBean.ChildBean> item) {
        bindFieldChildren(helper, item);
    }

    protected void bindFieldChildren(BaseViewHolder holder, List<MemberAuth.IndustryBean.ChildBean> childBeans) {
        RecyclerView childrenRecyclerView = holder.getView(R.id.field_item_rv);
        // Turning off nested scrolling and focus leaves scrolling to the outer list. The fixed
        // size lets the inner grid skip re-measuring when its items change.
        childrenRecyclerView.setNestedScrollingEnabled(false);
        childrenRecyclerView.setFocusable(false);
        childrenRecyclerView.setHasFixedSize(true);
        childrenRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        NonWindAuthFieldChildAdapter childAdapter = new NonWindAuthFieldChildAdapter(R.layout.item_non_wind_field_child, childBeans);
        childrenRecyclerView.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // position comes from the child adapter, which holds this same childBeans list.
                // Toggling the bean and notifying only that cell therefore redraws just its
                // checkbox.
                if (childBeans.get(position).isSelect()) {   //已选中
                    childBeans.get(position).setSelect(false);
                } else {
                    childBeans.get(position).setSelect(true);
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

}
