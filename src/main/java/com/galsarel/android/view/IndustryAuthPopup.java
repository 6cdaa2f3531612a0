/*
 * Shows a two-level picker for industry certification: a vertical list of parent industries and a
 * three-column grid of the selected parent's children. A parent tap flags the tapped bean, swaps
 * the grid's data through loadChildren, and then clears the previous parent's flag. A child tap
 * flags the child, reports its id with a combined "parent/child" label to IndustrySelectListener,
 * and clears the previous child's flag. selectedParentPosition, selectedChildPosition and
 * childSourceIndex tie the two lists together. The select flags live on the caller's model beans,
 * so showing the popup changes that list.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.IndustryAuthChildAdapter;
import com.galsarel.android.adapter.IndustryAuthParentAdapter;
import com.galsarel.android.apiservice.Models.MemberAuth;

import java.util.List;
import java.util.Locale;

/**
 * 行业认证水平弹框
 */
public class IndustryAuthPopup extends BasePopWindow {
    private RecyclerView parentRecycler;
    private RecyclerView childRecycler;
    private IndustryAuthParentAdapter parentAdapter;
    private IndustryAuthChildAdapter childAdapter;
    private List<MemberAuth.IndustryBean> industries;
    /**
     * Index of the parent whose select flag is set; it starts at 0 to match the constructor
     * pre-selecting the first industry.
     */
    private int selectedParentPosition;
    /**
     * Index of the selected child in the current grid, or -1 when none is selected; loadChildren
     * resets it to -1 every time the grid switches parents.
     */
    private int selectedChildPosition = -1;
    private IndustrySelectListener listener;
    /**
     * Index into industries of the parent whose children the grid shows; the child click handler
     * reads it to build the parent half of the reported label.
     */
    private int childSourceIndex;

    public IndustryAuthPopup(Context context, List<MemberAuth.IndustryBean> industries, IndustrySelectListener listener) {
        super(context);
        this.industries = industries;
        this.listener = listener;

        parentRecycler = getContentView().findViewById(R.id.rlv_pop_industry_horizontal_parent);
        parentRecycler.setLayoutManager(new LinearLayoutManager(context));
        parentRecycler.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.shape_layout_divider));

        childRecycler = getContentView().findViewById(R.id.rlv_pop_industry_horizontal_child);
        childRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        // Requires a non-empty industries list. The first parent starts selected and its children
        // load before parentAdapter exists, which works because loadChildren touches only
        // childAdapter.
        industries.get(0).setSelect(true);
        loadChildren(0);

        parentAdapter = new IndustryAuthParentAdapter(R.layout.item_industry_auth_parent, industries);
        parentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberAuth.IndustryBean bean = (MemberAuth.IndustryBean) adapter.getItem(position);
                if (bean != null) {
                    bean.setSelect(true);

                    adapter.notifyItemChanged(position);

                    loadChildren(position);
                }

                // Runs after the tapped bean is flagged, so tapping the already-selected row
                // clears nothing and the row stays selected.
                changeParentSelection(position, adapter);
            }
        });
        parentRecycler.setAdapter(parentAdapter);
    }

    /**
     * Clears the flag of the previously selected parent and records the new position; does nothing
     * when the tapped row is already the selected one.
     */
    private void changeParentSelection(int position, BaseQuickAdapter adapter) {
        if (selectedParentPosition != position) {
            MemberAuth.IndustryBean bean = (MemberAuth.IndustryBean) adapter.getItem(selectedParentPosition);
            if (bean != null) {
                bean.setSelect(false);

                adapter.notifyItemChanged(selectedParentPosition);
            }

            selectedParentPosition = position;
        }
    }

    /**
     * Clears the old child's flag while childAdapter still holds the old list, so a child
     * selection does not persist when the user returns to that parent. The adapter and its click
     * listener are created on the first call only; later calls just replace the data.
     */
    private void loadChildren(int position) {
        if (childAdapter != null && selectedChildPosition != -1) {
            MemberAuth.IndustryBean.ChildBean previous = (MemberAuth.IndustryBean.ChildBean) childAdapter.getItem(selectedChildPosition);
            if (previous != null) {
                previous.setSelect(false);
            }
        }
        selectedChildPosition = -1;
        childSourceIndex = position;

        if (childAdapter == null) {
            childAdapter = new IndustryAuthChildAdapter(R.layout.item_industry_auth_child, industries.get(position).getChild());
            childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    MemberAuth.IndustryBean.ChildBean bean = (MemberAuth.IndustryBean.ChildBean) adapter.getItem(position);
                    if (bean != null) {
                        bean.setSelect(true);

                        adapter.notifyItemChanged(position);

                        if (listener != null) {
                            // The label is "parent name/child name"; for example, parent "A" and
                            // child "B" give "A/B".
                            String value = String.format(Locale.CHINESE, "%s/%s", industries.get(childSourceIndex).getName(), bean.getName());
                            listener.onIndustrySelected(bean.getIndustry_id(), value);
                        }

                        // The new child is flagged before the old one is cleared; the null and
                        // isSelect checks skip the clearing when there is no earlier selected
                        // child.
                        if (selectedChildPosition != position) {
                            MemberAuth.IndustryBean.ChildBean select = (MemberAuth.IndustryBean.ChildBean) adapter.getItem(selectedChildPosition);
                            if (select != null && select.isSelect()) {
                                select.setSelect(false);

                                adapter.notifyItemChanged(selectedChildPosition);
                            }

                            selectedChildPosition = position;
                        }
                    }
                }
            });
            childRecycler.setAdapter(childAdapter);
        } else {
            childAdapter.setNewData(industries.get(position).getChild());
        }
    }

    @Override
    protected void onOutsideTouch() {
        super.onOutsideTouch();

        // An outside touch reports id "-1" with an empty label, the value the listener gets when
        // the popup closes without a choice.
        if (listener != null) {
            listener.onIndustrySelected("-1", "");
        }
    }

    /**
     * Supplies the parent list's measured height and top to the base class hooks, not the child
     * grid's.
     */
    @Override
    protected int getContentHeight() {
        return parentRecycler.getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return parentRecycler.getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_industry_horizontal;
    }

    public interface IndustrySelectListener {
        void onIndustrySelected(String industryId, String industryName);
    }
}
