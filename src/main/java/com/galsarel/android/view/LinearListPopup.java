/*
 * Shows a vertical list of strings with dividers. The items, the initial selected position and the
 * listener go to LinearPopAdapter, which handles item clicks and keeps the selection.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsarel.android.R;
import com.galsarel.android.adapter.LinearPopAdapter;

import java.util.List;

/**
 * 垂直列表弹框
 */
public class LinearListPopup extends BasePopWindow {
    private RecyclerView recyclerView;
    private LinearPopAdapter adapter;

    public LinearListPopup(Context context, List<String> items, int selectedPosition, OnItemSelectListener listener) {
        super(context);

        recyclerView = getContentView().findViewById(R.id.rlv_linear_pop);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL, R.drawable
                .item_decoration_f2_1));
        adapter = new LinearPopAdapter(items, selectedPosition, listener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onOutsideTouch() {
        super.onOutsideTouch();

        // Reads the listener back from the adapter, because this class keeps no reference of its
        // own; an outside touch is reported as a null view and position -1.
        OnItemSelectListener listener = adapter.getItemListener();
        if (listener != null) {
            listener.onItemSelected(null, -1);
        }
    }

    /**
     * Delegates to the adapter, which holds the selected index.
     */
    public void setSelectedPosition(int position) {
        adapter.setSelectedPosition(position);
    }

    /**
     * Content bounds are the list's own measured height and top.
     */
    @Override
    protected int getContentHeight() {
        return recyclerView.getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return recyclerView.getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_linear_pop;
    }

    public interface OnItemSelectListener {
        void onItemSelected(View view, int adapterPosition);
    }
}
