/*
 * Drop-down menu for choosing between "全部" and "可单聊"; each string is both the highlight key and
 * the reported value. Unlike the state popup, it keeps its listener and uses the reported flag to
 * tell a row choice from an outside close. A row tap reports the label and then dismisses. An
 * outside touch or other dismissal reports "-100", and the nested onOutsideTouch from the base
 * dismiss listener is silenced.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.utils.UiUtils;

/**
 * 可聊列表菜单
 */

public class ChatTypePopWindow extends BasePopWindow implements View.OnClickListener{
    private ChatTypeListener listener;
    /**
     * Set while a choice or an outside close is in progress. onOutsideTouch resets it to false, so
     * the window can be shown and report again.
     */
    private boolean reported;

    public ChatTypePopWindow(Context context, String state, ChatTypeListener listener){
        super(context);
        this.listener = listener;

        highlightState(state);
    }

    private void highlightState(String state) {
        TextView chatTypeAllView = (TextView) getContentView().findViewById(R.id.tv_docking_chat_type_all);
        TextView chatTypeAloneView = (TextView) getContentView().findViewById(R.id.tv_docking_chat_alone);

        // Any other state, null included, highlights nothing.
        if (state != null){
            if ("全部".equals(state)){
                chatTypeAllView.setTextColor(UiUtils.getColor(R.color.colorGold));
                chatTypeAllView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_selected), null);
            } else if("可单聊".equals(state)){
                chatTypeAloneView.setTextColor(UiUtils.getColor(R.color.colorGold));
                chatTypeAloneView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_selected), null);
            }
        }

        chatTypeAloneView.setOnClickListener(this);
        chatTypeAllView.setOnClickListener(this);
    }

    public void showAtAnchor(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_docking_chat_alone:
                // The listener is kept after a choice. The dismiss that follows runs
                // onOutsideTouch, which skips "-100" once a choice has been reported.
                reported = true;
                if(listener != null){
                    listener.onSelected("可单聊");
                }

                dismiss();
                break;
            case R.id.tv_docking_chat_type_all:
                reported = true;
                if(listener != null){
                    listener.onSelected("全部");
                }

                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onOutsideTouch() {
        // Trace of an outside touch: the outer call saves false and sets the flag to true. Its
        // dismiss re-enters here, saves true, reports nothing and resets the flag to false. The
        // outer call then reports "-100" from its saved copy. After a row tap, the only call here
        // sees true and stays silent.
        boolean alreadyReported = reported;
        reported = true;
        super.onOutsideTouch();

        if(listener != null && !alreadyReported){
            listener.onSelected("-100");
        }
        reported = false;
    }

    @Override
    protected int getContentHeight() {
        return getContentView().findViewById(R.id.ll_docking_chat_type_pop_root).getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return getContentView().findViewById(R.id.ll_docking_chat_type_pop_root).getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_type_popwindow;
    }

    public interface ChatTypeListener{
        void onSelected(String type);
    }
}
