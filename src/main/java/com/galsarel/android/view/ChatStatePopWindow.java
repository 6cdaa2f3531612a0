/*
 * Drop-down list for picking a chat state, which reports a code and its label through a one-shot
 * listener. The constructor highlights the row for the current code and wires the three rows. A
 * row tap reports "1", "0" or "" with its label, clears the listener and dismisses. An outside
 * touch or any other dismissal reports "-100" instead. The listener is cleared on the first
 * report, so each window instance reports at most once, and the later onOutsideTouch from the
 * dismiss listener stays silent.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.utils.UiUtils;

/**
 *  聊天状态选择的PopWindow
 */
public class ChatStatePopWindow extends BasePopWindow implements View.OnClickListener {
    private ChatStateListener listener;

    public ChatStatePopWindow(Context context, String state, ChatStateListener listener){
        super(context);
        this.listener = listener;

        // Runs after super(context) because the base constructor is what inflates the content
        // view.
        highlightState(state);
    }

    private void highlightState(String state) {
        TextView chatStateOneView = (TextView) getContentView().findViewById(R.id.chat_state_1);
        TextView chatStateTwoView = (TextView) getContentView().findViewById(R.id.chat_state_2);
        TextView chatStateAllView = (TextView) getContentView().findViewById(R.id.chat_state_all);

        // Codes map to rows: "1" to the first row, "0" to the second and "" to "all". A null code
        // or any other code leaves every row unhighlighted but still clickable.
        if (state != null){
            switch (state){
                case "1":
                    chatStateOneView.setTextColor(UiUtils.getColor(R.color.colorGold));
                    chatStateOneView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_selected), null);
                    break;
                case "0":
                    chatStateTwoView.setTextColor(UiUtils.getColor(R.color.colorGold));
                    chatStateTwoView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_selected), null);
                    break;
                case "":
                    chatStateAllView.setTextColor(UiUtils.getColor(R.color.colorGold));
                    chatStateAllView.setCompoundDrawablesWithIntrinsicBounds(null, null, UiUtils.getDrawable(R.mipmap.ic_docking_selected), null);
                    break;
                default:
                    break;
            }
        }

        chatStateAllView.setOnClickListener(this);
        chatStateOneView.setOnClickListener(this);
        chatStateTwoView.setOnClickListener(this);
    }

    public void showAtAnchor(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_state_1:
                if(listener != null){
                    listener.onSelected("1", "可直聊");
                    // Clearing the listener here makes the onOutsideTouch run by the following
                    // dismiss skip its "-100" report.
                    listener = null;
                }

                dismiss();
                break;
            case R.id.chat_state_2:
                if(listener != null) {
                    listener.onSelected("0", "可转达");
                    listener = null;
                }
                dismiss();
                break;
            // Covers the "all" row and any other view that is routed here.
            default:
                if(listener != null) {
                    listener.onSelected("", "全部");
                    listener = null;
                }
                dismiss();
                break;

        }
    }

    /**
     * Called on outside touches and from the base dismiss listener. It reports "-100" with empty
     * text only while the listener has not yet been cleared by a choice or an earlier report.
     */
    @Override
    protected void onOutsideTouch() {
        super.onOutsideTouch();

        if(listener != null){
            // The field is cleared before the callback runs, so any nested call finds it null,
            // including the one the base dismiss listener makes during dismiss.
            ChatStateListener current = listener;
            listener = null;
            current.onSelected("-100","");
        }
    }

    @Override
    protected int getContentHeight() {
        return getContentView().findViewById(R.id.ll_docking_chat_state_pop_root).getMeasuredHeight();
    }

    @Override
    protected int getContentTop() {
        return getContentView().findViewById(R.id.ll_docking_chat_state_pop_root).getTop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_state_popwindow;
    }

    public interface ChatStateListener{
        void onSelected(String code, String text);
    }
}
