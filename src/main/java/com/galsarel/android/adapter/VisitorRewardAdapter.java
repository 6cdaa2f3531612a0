/*
 * Shows visitors with their rewards. For rows whose state is 1, the user can type a name and
 * company and press an action view. The custom holder then collects both typed texts, stores them
 * as tags on the pressed view and calls the child-click listener set through
 * setChildClickListener. Rows in any other state have the fields disabled and the action grayed
 * out.
 */
package com.galsarel.android.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsarel.android.R;
import com.galsarel.android.apiservice.Models.ShareVisitorBean;
import com.galsarel.android.utils.Logger;
import com.galsarel.android.utils.UiUtils;

import java.util.List;

import app.image.ImageLoaderManager;

public class VisitorRewardAdapter extends BaseQuickAdapter<ShareVisitorBean, VisitorRewardAdapter.ClickViewHolder> {

    /**
     * Handed to a holder only when a state-1 row is bound, so it has to be set before binding for
     * those rows to report taps.
     */
    private OnItemChildClickListener childClickListener;

    public VisitorRewardAdapter(@Nullable List<ShareVisitorBean> data) {
        super(R.layout.item_demand_visitor_reward_content, data);
    }

    public void setChildClickListener(BaseQuickAdapter.OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    protected void convert(ClickViewHolder helper, ShareVisitorBean item) {
        // The row number shown is the holder's adapter position, counted from 0.
        helper.setText(R.id.tv_demand_visitor_reward_item_id, String.valueOf(helper.getAdapterPosition()));

        ImageLoaderManager.getInstance().loadUrl(mContext, item.getIcon_url(), (ImageView) helper.getView(R.id.iv_demand_visitor_reward_item_user_head_avatar));

        helper.setText(R.id.tv_demand_visitor_reward_item_nick_name, item.getNickname());
        helper.setText(R.id.tv_demand_visitor_reward_item_reward, item.getShareCaseAmountDesc());
        helper.setText(R.id.tv_demand_visitor_reward_item_part_in, item.getShareAmountDesc());

        // Only state 1 gets the listener. The clickable flag, color and enabled state are set in
        // both branches, so recycled rows don't carry over the other state's look.
        if (item.getState() == 1) {
            helper.bindClickListener(R.id.tv_demand_visitor_reward_item_action, childClickListener);
            helper.getView(R.id.tv_demand_visitor_reward_item_action).setClickable(true);
            helper.setTextColor(R.id.tv_demand_visitor_reward_item_action, UiUtils.getColor(R.color.colorPrimary));
            helper.getView(R.id.et_demand_visitor_reward_item_name).setEnabled(true);
            helper.getView(R.id.et_demand_visitor_reward_item_company).setEnabled(true);
        } else {
            helper.getView(R.id.tv_demand_visitor_reward_item_action).setClickable(false);
            helper.setTextColor(R.id.tv_demand_visitor_reward_item_action, UiUtils.getColor(R.color.bg_e7e7e7));
            helper.getView(R.id.et_demand_visitor_reward_item_name).setEnabled(false);
            helper.getView(R.id.et_demand_visitor_reward_item_company).setEnabled(false);
        }
            // Rebinding writes the item's stored name and company into the fields, replacing
            // anything typed but not yet submitted.
            helper.setText(R.id.et_demand_visitor_reward_item_name, item.getRealname());
        helper.setText(R.id.et_demand_visitor_reward_item_company, item.getCompany());
    }

    public class ClickViewHolder extends BaseViewHolder implements View.OnClickListener{

        /**
         * Shadows the adapter's field of the same name; this copy is set only by
         * bindClickListener.
         */
        private BaseQuickAdapter.OnItemChildClickListener childClickListener;

        public ClickViewHolder(View view) {
            super(view);
        }
        private void bindClickListener(int viewId, BaseQuickAdapter.OnItemChildClickListener childClickListener) {
            getView(viewId).setOnClickListener(this);
            this.childClickListener = childClickListener;
        }

        @Override
        public void onClick(View view) {
            // When a field view is missing, its text falls back to an empty string and an error is
            // logged.
            EditText edit = (EditText) getView(R.id.et_demand_visitor_reward_item_name);
            String name = "";
            if (edit != null){
                name = edit.getText().toString();
            }else{
                Logger.logError("name 为空");
            }
            EditText company = (EditText) getView(R.id.et_demand_visitor_reward_item_company);
            String em = "";
            if (company != null){
                em = company.getText().toString();
            }else{
                Logger.logError("company为空");
            }
            // Tags are keyed by integer resource ids; the receiver reads the typed name and
            // company back from these two tags.
            view.setTag(R.integer.demand_friend_name, name);
            view.setTag(R.integer.demand_friend_company, em);
            if (childClickListener != null){
                // The adapter argument is null, so the listener has to work from the view and the
                // position alone.
                childClickListener.onItemChildClick(null, view, getAdapterPosition());
                Logger.logError("回调-----");
            }
        }
    }
}
