/*
 * ListView that, unless given an exact height, sizes itself to the sum of all its rows, so it
 * shows every row instead of scrolling within a shorter height. onMeasure does this by creating
 * and measuring each row through the adapter. The scroll and touch hooks can act only when the
 * adapter reports more than MAX_ITEM_COUNT rows and touchState equals the fling state.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NestedListView extends ListView implements AbsListView.OnScrollListener
        , View.OnTouchListener {
    private static final int MAX_ITEM_COUNT = 100000000;
    private ViewGroup.LayoutParams itemLayoutParams;
    private int touchState = -1;

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOnScrollListener(this);
        this.setOnTouchListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (getAdapter() != null && getAdapter().getCount() > MAX_ITEM_COUNT) {
            if (touchState == OnScrollListener.SCROLL_STATE_FLING) {
                this.scrollBy(0, -1);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpec;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // An exact height keeps the value that ListView.onMeasure chose.
        if (heightMode == MeasureSpec.EXACTLY) {
            heightSpec = getMeasuredHeight();
        } else {
            ListAdapter adapter = getAdapter();
            int totalHeight = 0;
            if (adapter == null || adapter.isEmpty()) {
                totalHeight = 0;
            } else {
                int i = 0;
                for (; i < adapter.getCount() && i < MAX_ITEM_COUNT; i++) {
                    // Passing null makes the adapter build a fresh view for each row, so every
                    // measure pass costs one getView and one measure per item.
                    View item = adapter.getView(i, null, this);
                    if (item instanceof ViewGroup) {
                        item.setLayoutParams(itemLayoutParams);
                    }
                    item.measure(widthMeasureSpec, heightMeasureSpec);
                    totalHeight += item.getMeasuredHeight();
                }
                // Divider height is added once per measured row: three rows of 100 px with 2 px
                // dividers give 306.
                totalHeight += getDividerHeight() * i;
            }
            heightSpec = totalHeight;
            // AT_MOST clamps the total to the offered size, so 306 against 250 gives 250;
            // UNSPECIFIED keeps the full total.
            if (heightMode == MeasureSpec.AT_MOST && heightSpec > heightSize && heightSpec > heightSize) {
                heightSpec = heightSize;
            }
        }
        setMeasuredDimension(getMeasuredWidth(), heightSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getAdapter() != null && getAdapter().getCount() > MAX_ITEM_COUNT) {
            if (touchState == OnScrollListener.SCROLL_STATE_FLING) {
                this.scrollBy(0, 1);
            }
        }
        // Never consumes the event, so normal ListView touch handling still runs.
        return false;
    }
}
