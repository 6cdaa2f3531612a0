/*
 * Shows a dialog that the user can leave only by tapping the answer text. That tap closes the
 * dialog and then notifies the AnswerListener given at construction. The layout is inflated in
 * onCreate, so answerView exists only after the dialog is first shown.
 */
package com.galsarel.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galsarel.android.R;

/**
 * 问答弹框
 */

public class AnswerDialog extends Dialog implements View.OnClickListener{

    private TextView answerView;
    private AnswerListener listener = null;

    private Context context;

    public AnswerDialog(@NonNull Context context, AnswerListener listener) {
        super(context, R.style.Paydialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so the listener can fire only
        // from the answer tap.
        setCancelable(false);
        initView();
    }

    /**
     * 初始化布局View
     */
    public void initView(){
        //导入布局
        View view = LayoutInflater.from(context).inflate(R.layout.answer_dialog, null);
        setContentView(view);
        answerView = (TextView) view.findViewById(R.id.answer_tv);
        answerView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == answerView){
            // Closes first and then calls back; with a null listener the tap only closes the
            // dialog.
            dismiss();
            if (listener != null){
                listener.onAnswer();
            }
        }

    }

    public interface AnswerListener{
        void onAnswer();
    }
}
