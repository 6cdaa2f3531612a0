/*
 * Popup built on BasePopWindow that offers three share targets and reports the chosen one to a
 * ShareSelectListener as an integer code. getLayoutId supplies the layout for the content view.
 * The constructor then looks up the root and the three text views in that content view and
 * registers itself as their click handler. The code for each view matches the shareType values
 * that ConversationViewModel.dispatchShareAction handles.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.android.R;

public class SharePopup extends BasePopWindow implements View.OnClickListener {

    private LinearLayout rootLayout;
    private ShareSelectListener listener;
    private TextView friendsView,commentsView,sinaView;
    // 分享类型: 0 --好友, 1 --朋友圈, 2 --SINA
    public SharePopup(Context context, ShareSelectListener listener) {
        super(context);
        this.listener=listener;
        // PopupWindow treats -1 as the platform's default animation.
        this.setAnimationStyle(-1);
        rootLayout= (LinearLayout) getContentView().findViewById(R.id.ll_share_pop_root);
        friendsView= (TextView) getContentView().findViewById(R.id.tv_share_pop_friends);
        commentsView= (TextView) getContentView().findViewById(R.id.tv_share_pop_comments);
        sinaView= (TextView) getContentView().findViewById(R.id.tv_share_pop_sina);
        commentsView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
    }

    /**
     * Hands the root layout's measured height to the base class; it reads 0 until the layout has
     * been measured.
     */
    @Override
    protected int getContentHeight() {
        return rootLayout.getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return rootLayout.getTop();
    }


    /**
     * Clears all three click listeners, so later taps no longer reach onClick.
     */
    public void initPopup() {
        sinaView.setOnClickListener(null);
        friendsView.setOnClickListener(null);
        commentsView.setOnClickListener(null);


    }

    @Override
    public void onClick(View v) {
        // Sina maps to 2, friends to 0 and comments to 1. The popup is dismissed after every
        // click, whether or not a listener is set.
        if (v == sinaView) {
            if (listener!=null)
                listener.onShareSelected(2);
        } else if (v == friendsView) {
            if (listener!=null)
                listener.onShareSelected(0);
        } else if (v == commentsView) {
            if (listener!=null)
                listener.onShareSelected(1);
        }
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_content_share;
    }

    public interface ShareSelectListener{
        void onShareSelected(int shareType);
    }
}
