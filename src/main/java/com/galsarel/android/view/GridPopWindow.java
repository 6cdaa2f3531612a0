/*
 * Popup that shows a three-column RecyclerView grid of BasePopData items through GridPopAdapter,
 * which holds the item click listener and the selection. setItems and setSelectedPosition forward
 * to the adapter. On an outside touch or any dismissal, the adapter's listener is called with a
 * null view and position -1, which marks a close without a choice.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsarel.android.R;
import com.galsarel.android.adapter.GridPopAdapter;
import com.galsarel.android.apiservice.Models.BasePopData;

import java.util.List;

public class GridPopWindow extends BasePopWindow{
    private RecyclerView gridView;
    private GridPopAdapter adapter;
    private List<? extends BasePopData> items;

    public GridPopWindow(Context context, List<? extends BasePopData> items, int notSelectedPosition, GridItemClickListener listener) {
        super(context);
        gridView = (RecyclerView) getContentView().findViewById(R.id.rlv_grid_pop);
        gridView.setLayoutManager(new GridLayoutManager(context,3));

        adapter = new GridPopAdapter(items, notSelectedPosition, listener);
        gridView.setAdapter(adapter);
    }

    public void setItems(List<? extends BasePopData> items){
        adapter.setItems(items);
    }

    public void setSelectedPosition(int position){
        adapter.setSelectedIndex(position);
    }

    @Override
    protected void onOutsideTouch() {
        super.onOutsideTouch();

        // Read from the adapter each time, because the listener is handed to the adapter rather
        // than kept here.
        GridItemClickListener listener = adapter.getItemListener();

        if(listener != null){
            listener.onItemClick(null,-1);
        }
    }

    @Override
    protected int getContentHeight() {
        return gridView.getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return gridView.getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_grid_pop;
    }

    public interface GridItemClickListener{
        void onItemClick(View view, int position);
    }
}
