/*
 * Draws grid-like dividers for a RecyclerView from one drawable and one colour. getItemOffsets
 * reserves the drawable's intrinsic width on each child's left and right, and its height below
 * each child and above adapter position 0. onDraw then paints under the children. The paint colour
 * fills the outer left, right and top strips, and the drawable draws the lines between and below
 * children. The drawable needs a positive intrinsic width and height, since every offset and strip
 * is sized from them.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;

    private Drawable divider;

    public DividerItemDecoration(@NonNull Context context, int resId, int color) {
        // Loads the drawable through ContextCompat; the colour still sets only the edge strips.
        this(android.support.v4.content.ContextCompat.getDrawable(context, resId), color);
    }

    public DividerItemDecoration(Drawable divider, int color) {
        this.divider = divider;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);

        drawHorizontal(c, parent);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = left + divider.getIntrinsicWidth();

        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        // Left edge strip in the paint colour, one divider wide, across the padded height.
        c.drawRect(left,top  ,right , bottom,paint);

        int childCount = parent.getChildCount();
        // Stops before the last attached child, so that child gets no drawable on its right.
        for (int i = 0; i < childCount- 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The drawable sits just right of the child and its margin: a child ending at x 300
            // with no margin and a 2 px divider gets a line from 300 to 302.
            left = child.getRight() + params.rightMargin;
            right = left + divider.getIntrinsicWidth();

            int childTop = child.getTop() + params.topMargin;
            int childBottom = child.getBottom() + params.bottomMargin;

            divider.setBounds(left,childTop,right,childBottom);
            divider.draw(c);
        }

        // Right edge strip, flush with the parent's right side; the right padding is not taken
        // into account.
        left = parent.getMeasuredWidth() - divider.getIntrinsicWidth();
        c.drawRect(left, top, parent.getMeasuredWidth(), bottom, paint);
    }

    /**
     * 绘制水平分割线
     * @param c canvas
     * @param parent recyclerView
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        //绘制顶部线条
        int top = parent.getPaddingTop();
        int bottom = top + divider.getIntrinsicHeight();
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth();
        c.drawRect(left,top,right,bottom,paint);

        int childCount = parent.getChildCount();
        // Unlike the vertical pass, every child gets a line under it, the last one included,
        // spanning from the left padding to the full width.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            top = child.getBottom() + params.bottomMargin;
            bottom = top + divider.getIntrinsicHeight();

            left = parent.getPaddingLeft();
            right = parent.getMeasuredWidth();

            divider.setBounds(left,top,right,bottom);
            divider.draw(c);
        }
    }

    /**
     * 通过outRect设置每个Item的边距，为分割线留出位置
     * 第一个Item额外留出顶部的分割线
     * @param outRect 边界
     * @param view Item
     * @param parent RecyclerView
     * @param state RecyclerView的状态
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 如果位置是第一个，则绘制顶部
        if (parent.getChildAdapterPosition(view) == 0) {
            // getChildAdapterPosition is the adapter position, not the index among attached children. With a
            // 2x2 divider, this child gets offsets (2, 2, 2, 2) and the others get (2, 0, 2, 2).
            outRect.set(divider.getIntrinsicWidth(), divider.getIntrinsicHeight(), divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        } else {
            outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }
}
