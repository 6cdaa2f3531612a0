/*
 * Shows a grid of pop-up options as text cells and highlights the one at selectedIndex. Each
 * cell's text comes from its item's getValue(), and taps are forwarded to the listener passed in,
 * along with the cell's adapter position. The item list is held by reference and replaced as a
 * whole through setItems, which rebinds every cell.
 */
package com.galsarel.android.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.BasePopData;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.GridPopWindow;

import java.util.List;

public class GridPopAdapter extends RecyclerView.Adapter<GridPopAdapter.GridPopViewHolder> {
    private List<? extends BasePopData> items;
    /**
     * Position of the highlighted cell; a value outside the list highlights nothing.
     */
    private int selectedIndex;
    private GridPopWindow.GridItemClickListener itemListener;

    public GridPopAdapter(List<? extends BasePopData> items, int selectedIndex, GridPopWindow.GridItemClickListener itemListener) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.itemListener = itemListener;
    }

    public void setItems(List<? extends BasePopData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public GridPopWindow.GridItemClickListener getItemListener() {
        return itemListener;
    }

    /**
     * Skips the full rebind when the selection has not changed.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (this.selectedIndex == selectedIndex) {
            return;
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GridPopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull GridPopViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    public GridPopViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridPopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_pop, parent, false), itemListener);
    }

    /**
     * Both branches set text color and background because holders are recycled, so a cell that was
     * highlighted must be reset when it is reused for another position.
     */
    public void bindItem(@NonNull GridPopViewHolder holder, int position) {
        holder.textView.setText(items.get(position).getValue());
        if (selectedIndex == position) {
            holder.textView.setBackgroundResource(R.drawable.bg_docking_drawer_item_shape);
            holder.textView.setTextColor(Color.WHITE);
        } else {
            holder.textView.setTextColor(UiUtils.getColor(R.color.bg_666666));
            holder.textView.setBackgroundResource(R.drawable.gray5_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero cells.
        return items == null ? 0 : items.size();
    }

    public class GridPopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;
        private GridPopWindow.GridItemClickListener itemListener;

        private GridPopViewHolder(View itemView, GridPopWindow.GridItemClickListener itemListener) {
            super(itemView);
            textView = (TextView) itemView;
            this.itemListener = itemListener;
            // With no listener, the cell gets no click handler at all.
            if (itemListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                // Passes the holder's current adapter position, which is where the tapped item
                // sits in the list at that moment.
                itemListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
