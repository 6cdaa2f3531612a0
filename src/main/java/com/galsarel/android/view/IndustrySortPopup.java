/*
 * Shows a three-column grid of industries and, unless child-industry mode is on, a second grid of
 * the tapped industry's sub-industries; the pick goes to SortSelectListener and the popup then
 * dismisses. Both constructors store their arguments and call initPopup, which wires the adapters.
 * In child-industry mode a top-level tap reports at once and no sub-grid is built. Selection lives
 * in the select flags of the caller's beans, and selectedIndustryId and childList carry the tapped
 * industry from the first grid's click to the second grid's. Tapping an already-selected industry
 * clears every flag and reports empty ids.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.ChildPositionItemAdapter;
import com.galsarel.android.adapter.PositionItemAdapter;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;

import java.util.List;

/**
 * 描述：行业、菜单排序界面
 */
public class IndustrySortPopup extends BasePopWindow {
    private Context context;
    private RecyclerView sortRecycler, childRecycler;
    private PositionItemAdapter positionAdapter;
    private ChildPositionItemAdapter childAdapter;
    private SortSelectListener sortSelectListener;
    List<ConditionsScreenBean.IndustryBean> industries;
    /**
     * Children of the last tapped industry; this stays null until an industry is tapped, and child
     * clicks index into it by adapter position.
     */
    private List<ConditionsScreenBean.IndustryBean.ChildBean> childList;
    /**
     * 为true时只选择一级行业，不显示子行业列表
     */
    private boolean isChildIndustryMode = false;
    /**
     * Id of the last tapped industry, sent as the first argument of every child selection.
     */
    private String selectedIndustryId;
    /**
     * Sub-industry description block, made visible whenever a not-yet-selected industry is tapped.
     */
    private View subDescView;

    public IndustrySortPopup(Context context, List<ConditionsScreenBean.IndustryBean> industries, SortSelectListener sortSelectListener) {
        super(context);

        this.context = context;
        this.industries = industries;
        this.sortSelectListener = sortSelectListener;

        initPopup();
    }

    public IndustrySortPopup(Context context, List<ConditionsScreenBean.IndustryBean> industries, String type, SortSelectListener sortSelectListener) {
        super(context);

        // Only the exact string "2" turns on child-industry mode; any other type, including null,
        // keeps the two-level picker.
        isChildIndustryMode = "2".equals(type);
        this.context = context;
        this.industries = industries;
        this.sortSelectListener = sortSelectListener;

        initPopup();
    }

    /**
     * Reads isChildIndustryMode to decide whether to build the sub-grid, so the second constructor
     * sets that flag before calling this.
     */
    private void initPopup() {
        sortRecycler = getContentView().findViewById(R.id.sort_rv);
        sortRecycler.setNestedScrollingEnabled(false);

        subDescView = getContentView().findViewById(R.id.ll_docking_industry_sub_desc);

        childRecycler = getContentView().findViewById(R.id.sort_child_rv);

        sortRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        positionAdapter = new PositionItemAdapter(
                R.layout.select_adapter_item, industries);
        sortRecycler.setAdapter(positionAdapter);
        positionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing walks every industry's child list, so each industry needs a non-null
                // child list; the report uses empty ids and a default title that depends on the
                // mode.
                if (industries.get(position).isSelect()) {//处于选中状态。则是不需要选择，清除选择
                    for (ConditionsScreenBean.IndustryBean industry : industries) {
                        industry.setSelect(false);
                        for (ConditionsScreenBean.IndustryBean.ChildBean child : industry.getChild()) {
                            child.setSelect(false);
                        }
                    }

                    // 刷新主行业
                    positionAdapter.setNewData(industries);

                    if (sortSelectListener != null) {
                        sortSelectListener.onSortSelected("", "", isChildIndustryMode ? "擅长行业" : "所在行业");
                    }

                    dismiss();
                } else {
                    // Single selection: every top-level flag is cleared before the tapped one is
                    // set; child flags are left as they are.
                    for (int index = 0; index < industries.size(); index++) {
                        industries.get(index).setSelect(false);
                    }
                    subDescView.setVisibility(View.VISIBLE);
                    industries.get(position).setSelect(true);
                    selectedIndustryId = industries.get(position).getIndustry_id();
                    positionAdapter.setNewData(industries);
                    // In two-level mode the sub-grid is refilled and the popup stays open for a
                    // child tap. In child-industry mode childAdapter is never created, so this
                    // branch reports and dismisses instead.
                    if (!isChildIndustryMode) {
                        childList = industries.get(position).getChild();
                        childAdapter.setNewData(childList);
                    } else {
                        if (sortSelectListener != null) {
                            sortSelectListener.onSortSelected(selectedIndustryId,
                                    "",
                                    industries.get(position).getTitle());
                        }

                        dismiss();
                    }
                }
            }
        });

        if (!isChildIndustryMode) {
            childRecycler.setVisibility(View.VISIBLE);
            childRecycler.setNestedScrollingEnabled(false);
            childRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            childAdapter = new ChildPositionItemAdapter(R.layout.position_item_adapter, null);
            childRecycler.setAdapter(childAdapter);
            childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Child taps can only arrive after an industry tap has filled childList,
                    // because the adapter starts with no data. For example, tapping the second
                    // child clears all flags, sets index 1, and reports selectedIndustryId with
                    // that child's id and title.
                    for (int i = 0; i < childList.size(); i++) {
                        childList.get(i).setSelect(false);
                    }
                    childList.get(position).setSelect(true);
                    childAdapter.setNewData(childList);
                    if (sortSelectListener != null) {
                        sortSelectListener.onSortSelected(selectedIndustryId, childList.get(position).getIndustry_id(), childList.get(position).getTitle());
                    }

                    dismiss();
                }
            });
        }
    }

    @Override
    protected void onOutsideTouch() {
        super.onOutsideTouch();

        // An outside touch reports id "-100" with a null child and title, which callers can tell
        // apart from the empty-string clear.
        if (sortSelectListener != null) {
            sortSelectListener.onSortSelected("-100", null, null);
        }
    }

    /**
     * Height and top come from the root layout, so the sub-grid and description are counted in the
     * content area.
     */
    @Override
    protected int getContentHeight() {
        return getContentView().findViewById(R.id.ll_docking_confirm_pop_root).getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return getContentView().findViewById(R.id.ll_docking_confirm_pop_root).getTop();
    }

    public void showBelow(View view) {
        showAsDropDown(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sort_popupwindow;
    }

    public interface SortSelectListener {
        void onSortSelected(String industry_id, String industryChild, String industryTitle);
    }
}
