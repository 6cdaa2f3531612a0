/*
 * Two-button confirm dialog whose texts are fixed at construction and applied when the dialog is
 * created. A tap on confirm or cancel calls the matching listener method, dismisses, and then
 * drops the listener, so the listener fires at most once per dialog. setListener must be called
 * before the tap, and closing by back press or outside touch calls neither method.
 */
package com.galsarel.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galsarel.android.R;

public class ConfirmDialog extends Dialog{

    //页面逻辑处理回调
    private ConfirmListener listener;

    private Context context;
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;

    public ConfirmDialog(Context context, String title,String content,String cancelText,String confirmText) {
        super(context, R.style.CustomDialogStyle);

        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * 初始化布局View
     */
    public void initView(){
        //导入布局
        View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
        setContentView(view);

        final TextView contentView = (TextView) view.findViewById(R.id.confirm_context);
        final TextView titleView = (TextView) view.findViewById(R.id.confirm_title);
        final TextView confirm = (TextView) view.findViewById(R.id.confirm);
        final TextView cancel = (TextView) view.findViewById(R.id.cancel);

        // An empty or null title hides the title view.
        if (TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        contentView.setText(content);
        confirm.setText(confirmText);
        cancel.setText(cancelText);

        // Each button gets its own handler instance, but both handlers read the outer listener
        // field.
        confirm.setOnClickListener(new ButtonClickHandler());

        cancel.setOnClickListener(new ButtonClickHandler());

        Window window = getWindow();
        if(window != null){
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the screen width, truncated: a 1080 px screen gives 864.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            params.width = width;

            window.setAttributes(params);
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    //取消和确定按钮的点击事件监听
    private class ButtonClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Routes by view id, so one handler class serves both buttons.
            switch (v.getId()) {
                case R.id.cancel:
                    if(listener != null){
                        listener.onCancel();
                    }

                    dismiss();
                    break;
                case R.id.confirm:
                    if(listener != null){
                        listener.onConfirm();
                    }

                    dismiss();
                    break;
                default:
                    break;
            }
            // Cleared after any click, so a second tap made before the dialog is gone reports
            // nothing.
            listener = null;
        }
    }

    /**
     * 弹框点击事件
     */
    public interface ConfirmListener{
        void onConfirm();
        void onCancel();
    }
}
