/*
 * Reserves a gap after list items and paints the divider drawable into it. getItemOffsets and
 * onDraw both ask hasDivider which items get a line, and both take the line's thickness from
 * size(), so the reserved gap and the painted line match. The drawable is loaded once in the
 * constructor. showLastDivider may be changed later and takes effect from the next layout and
 * draw.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable between the items of a linear list: below each item in a vertical list, right
 * of each item in a horizontal one. The line after the last item is left out unless asked for.
 * An inset moves the start of each line in, e.g. past an avatar column.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int inset;
    /**
     * False unless set, so by default the last adapter item gets neither a gap nor a line.
     */
    private boolean showLastDivider;

    public ListDividerDecoration(Context context, int orientation, int drawableRes) {
        this(context, orientation, drawableRes, 0);
    }

    public ListDividerDecoration(Context context, int orientation, int drawableRes, int inset) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
        this.inset = inset;
    }

    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * Sets the same flag as setShowLastDivider under a second name.
     */
    public void setDrawLastDivider(boolean drawLastDivider) {
        setShowLastDivider(drawLastDivider);
    }

    private boolean isVertical() {
        return orientation == LinearLayoutManager.VERTICAL;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        // Thickness runs along the list's direction. Drawable reports -1 when it has no intrinsic
        // size, and the max turns that into 0, so such a drawable reserves and paints nothing.
        return Math.max(isVertical() ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth(), 0);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 5 items, positions 0 to 3 get a divider, and position 4 gets one only when
        // showLastDivider is set; a view without an adapter position gets none.
        return showLastDivider || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical()) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (size() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (isVertical()) {
                // The line starts below the bottom margin and follows translationY, so it moves
                // with an animating item; the inset shortens it on the left only.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(parent.getPaddingLeft() + inset, top,
                        parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, parent.getPaddingTop() + inset,
                        left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
