/*
 * Shows management levels in a three-column grid as a single-choice popup. Each tap reports the
 * level's id and values to PositionLevelListener and dismisses. Tapping the selected level clears
 * its flag but still reports the same id and values. An outside touch reports "-100" with a fixed
 * label. Selection is kept in the select flags of the caller's level beans.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galsarel.android.R;
import com.galsarel.android.adapter.PositionAdapter;
import com.galsarel.android.apiservice.Models.ConditionsScreenBean;

import java.util.List;

public class PositionLevelPopup extends BasePopWindow {
    private Context context;
    private RecyclerView levelRecycler;
    private PositionLevelListener listener;
    private List<ConditionsScreenBean.ManageLevelBean> levels;

    public PositionLevelPopup(Context context, List<ConditionsScreenBean.ManageLevelBean> levels, PositionLevelListener listener) {
        super(context);

        this.context = context;
        this.levels = levels;
        this.listener = listener;

        initPopup();
    }

    private void initPopup() {
        levelRecycler = getContentView().findViewById(R.id.price_popwindow_rv);

        levelRecycler.setLayoutManager(new GridLayoutManager(context, 3));

        PositionAdapter positionAdapter = new PositionAdapter(
                R.layout.select_adapter_item, levels);
        levelRecycler.setAdapter(positionAdapter);
        positionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Deselect path: the grid is not refreshed, and the listener gets the same id and
                // values as a fresh selection would.
                if (levels.get(position).isSelect()) {//处于选中状态。则是不需要选择，清除选择
                    levels.get(position).setSelect(false);
                    if (listener != null) {
                        listener.onPositionLevelSelected(levels.get(position).getId(), levels.get(position)
                                .getValues());
                    }
                    dismiss();
                    return;
                }

                // Single selection: every flag is cleared before the tapped one is set, and then
                // the grid redraws.
                for (int index = 0; index < levels.size(); index++) {
                    levels.get(index).setSelect(false);
                }
                levels.get(position).setSelect(true);
                positionAdapter.setNewData(levels);
                if (listener != null) {
                    listener.onPositionLevelSelected(levels.get(position).getId(), levels.get(position).getValues());
                }

                dismiss();
            }
        });
    }

    @Override
    protected void onOutsideTouch() {
        super.onOutsideTouch();

        if (listener != null) {
            // Id "-100" marks a dismissal without a choice; the second argument is a fixed default
            // label.
            listener.onPositionLevelSelected("-100", "职位级别");
        }
    }

    @Override
    protected int getContentHeight() {
        // Returns 0 while levelRecycler is unassigned, which is the case until initPopup runs at
        // the end of the constructor.
        return levelRecycler != null ? levelRecycler.getMeasuredHeight() : 0;
    }

    @Override
    protected int getContentTop() {
        return levelRecycler != null ? levelRecycler.getTop() : 0;
    }

    public void showBelow(View view) {
        showAsDropDown(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.price_sort_popwindow;
    }

    public interface PositionLevelListener {
        void onPositionLevelSelected(String id, String value);
    }
}
