/*
 * Controller for a header bar inside an Activity: it binds the back, title, context-title and
 * drawer views of a header view and routes their clicks. The header is either passed in or found
 * through R.id.header_layout, so the activity's content must already be set when a constructor
 * runs. A back tap goes to the HeaderBackListener if one is set and otherwise finishes the
 * activity. Title and drawer taps both go to the same HeaderRightControlListener and are ignored
 * while it is null.
 */
package com.galsarel.android.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsarel.android.R;

/**
 * 标题栏
 */
public class TitleBar implements View.OnClickListener {
    private Activity activity;
    private View headerView;
    private ImageView backView;
    private TextView titleView, titleContextView;
    private HeaderBackListener backListener;
    private HeaderRightControlListener rightListener;

    private ImageView drawerView;

    public TitleBar(Activity activity) {
        this(activity, null);
    }

    /**
     * Resolves the string resource and shows it in the context-title view, not in titleView.
     */
    public TitleBar(Activity activity, int titleId) {
        this(activity, null);
        titleContextView.setText(activity.getResources().getString(titleId));
    }

    /**
     * initViews must run before setListeners, which uses the views it assigns. The header must
     * contain title_back_tv, title_tv and iv_docking_title_open_drawer, or setListeners fails on a
     * null view.
     */
    public TitleBar(Activity activity, View headerView) {
        this.activity = activity;
        if (headerView != null)
            this.headerView = headerView;
        else
            this.headerView = activity.findViewById(R.id.header_layout);
        initViews();
        setListeners();
    }

    private void initViews() {
        titleContextView = headerView.findViewById(R.id.title_context_tv);
        backView = headerView.findViewById(R.id.title_back_tv);
        titleView = headerView.findViewById(R.id.title_tv);

        drawerView = headerView.findViewById(R.id.iv_docking_title_open_drawer);
        backView.findViewById(R.id.left);
    }

    public void setRightIcon(int resId) {
        drawerView.setImageResource(resId);
    }

    private void setListeners() {
        backView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        drawerView.setOnClickListener(this);
    }

    public void setContextTitle(String title) {
        titleContextView.setText(title);
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    public void showBackIcon() {
        backView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setContextTitle, this also makes titleView visible, which undoes hideTitle.
     */
    public void setTitleText(String titleText) {
        titleView.setText(titleText);
        titleView.setVisibility(View.VISIBLE);
    }

    public void showDrawerIcon() {
        drawerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            if (backListener != null) {
                backListener.onHeaderBackButton(v);
            } else {
                activity.finish();
            }
        } else if (v == titleView) {
            // The listener receives the clicked view, so it can tell a title tap from a drawer
            // tap.
            if (rightListener != null)
                rightListener.onHeaderRightControlButton(v);
        } else if (v == drawerView) {
            if (rightListener != null)
                rightListener.onHeaderRightControlButton(v);
        }
    }

    public ImageView getBackView() {
        return backView;
    }

    public void setBackListener(HeaderBackListener listener) {
        this.backListener = listener;
    }

    public void setRightListener(HeaderRightControlListener listener) {
        this.rightListener = listener;
    }

    public interface HeaderRightControlListener {
        void onHeaderRightControlButton(View v);
    }

    public interface HeaderBackListener {
        void onHeaderBackButton(View v);
    }
}
