/*
 * Shows groups of focus-area choices: each outer row holds a nested two-column grid whose adapter
 * receives that row's list of child beans. Clicking a child clears every select flag in the same
 * list, marks the clicked one and resubmits the list, so each group has exactly one selection.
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
 * 专注领域条目
 */
public class FieldRvAdapter extends BaseQuickAdapter<List<MemberAuth.IndustryBean.ChildBean>,BaseViewHolder> {
    public FieldRvAdapter(int layoutResId, @Nullable List<List<MemberAuth.IndustryBean.ChildBean>> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, List<MemberAuth.IndustryBean.ChildBean> item) {
        bindFieldRv(helper,item);
    }

    /**
     * A new layout manager and a new FieldRvItemAdapter are created on every bind, so a recycled
     * outer row always gets fresh state tied to its own list.
     */
    protected void bindFieldRv(BaseViewHolder holder, final List<MemberAuth.IndustryBean.ChildBean> data) {
        RecyclerView rv=holder.getView(R.id.field_item_rv);
        // Nested scrolling is turned off so the outer list does the scrolling, focus is turned off
        // so the grid does not take it, and setHasFixedSize tells RecyclerView that adapter
        // changes do not change its size.
        rv.setNestedScrollingEnabled(false);
        rv.setFocusable(false);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(mContext,2));
        FieldRvItemAdapter fieldRvItemAdapter=new FieldRvItemAdapter(R.layout.field_rv_item_item,data);
        rv.setAdapter(fieldRvItemAdapter);
        fieldRvItemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // single selection: clear all, then mark the clicked one
                for (MemberAuth.IndustryBean.ChildBean childBean : data) {
                    childBean.setSelect(false);
                }
                // Example: with three children and the first selected, clicking position 2 leaves
                // the flags false, false, true. The beans are changed in place, so the outer list
                // sees the same flags.
                data.get(position).setSelect(true);
                adapter.setNewData(data);
            }
        });
    }
}
