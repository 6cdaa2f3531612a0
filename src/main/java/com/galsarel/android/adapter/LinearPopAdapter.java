/*
 * Shows a vertical list of strings in a pop-up. The selected row gets a check drawable and gold
 * text, and taps are reported to an OnItemSelectListener with the row's adapter position.
 * Selection and contents change through setSelectedPosition and setItems, each of which rebinds
 * all rows.
 */
package com.galsarel.android.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.utils.UiUtils;
import com.galsarel.android.view.LinearListPopup;

import java.util.List;

public class LinearPopAdapter extends RecyclerView.Adapter<LinearPopAdapter.LinearPopViewHolder> {

    private List<String> items;
    /**
     * -1 means no row is marked, since positions start at 0.
     */
    private int selectedPosition = -1;
    private LinearListPopup.OnItemSelectListener itemListener;

    public LinearPopAdapter(List<String> items) {
        this.items = items;
    }

    /**
     * Delegates to the one-argument constructor to store the list, then sets the selection and
     * listener.
     */
    public LinearPopAdapter(List<String> items, int selectedPosition, LinearListPopup.OnItemSelectListener itemListener) {
        this(items);
        this.selectedPosition = selectedPosition;
        this.itemListener = itemListener;
    }

    public LinearListPopup.OnItemSelectListener getItemListener() {
        return itemListener;
    }

    public void setItemListener(LinearListPopup.OnItemSelectListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Skips the full rebind when the selection has not changed.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Copies the new strings into the existing list rather than replacing it, so the list passed
     * at construction is the one that changes. When the adapter was built with null, nothing is
     * stored and the count stays 0.
     */
    public void setItems(List<String> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LinearPopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull LinearPopViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    public LinearPopViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder receives the listener that is current when the holder is created, so a later
        // setItemListener only reaches holders created after it.
        return new LinearPopViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linear_pop, parent, false), itemListener);
    }

    public void bindItem(@NonNull LinearPopViewHolder holder, int position) {
        holder.textView.setText(items.get(position));
        // Both branches set the right drawable and the text color, so a recycled row loses the
        // mark once it is no longer selected.
        if (position == selectedPosition) {
            //绑定选择item
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_selected), null);
            holder.textView.setTextColor(UiUtils.getColor(R.color.colorGold));
        } else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.textView.setTextColor(UiUtils.getColor(R.color.bg_222222));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    public static class LinearPopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView textView;
        private LinearListPopup.OnItemSelectListener itemListener;

        private LinearPopViewHolder(View itemView, LinearListPopup.OnItemSelectListener itemListener) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_linear_pop_item);
            this.itemListener = itemListener;
            // The click handler is set unconditionally; the null check on the listener happens at
            // tap time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemSelected(v, getAdapterPosition());
            }
        }
    }
}
