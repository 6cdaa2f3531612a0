/*
 * Modal dialog that shows the put_problem_dialog layout across the full screen width and reports a
 * tap on its single confirm view to a ProblemDialogListener. onCreate makes the dialog
 * non-cancelable before it builds the view, so within this code the confirm tap is the only path
 * that closes it.
 */
package com.galsarel.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.galsarel.android.R;

public class ProblemDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private TextView confirmView;
    private ProblemDialogListener listener = null;
    public ProblemDialog(@NonNull Context context,ProblemDialogListener listener) {
        super(context, R.style.Paydialog);
        this.context = context;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCancelable(false);
        initView();
    }

    public void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.put_problem_dialog, null);
        setContentView(v);
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Padding is given in raw pixels, 20 on the left and right, and leaves a side margin
            // around the full-width window.
            getWindow().getDecorView().setPadding(20, 0, 20, 0);
            getWindow().setAttributes(params);
        }
        confirmView = v.findViewById(R.id.put_problem_tv);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called without a null check, so the constructor must receive a non-null
        // one. It runs before dismiss.
        if(v == confirmView){
            listener.onConfirm();
            dismiss();
        }
    }

    public interface  ProblemDialogListener{
        void onConfirm();
    }
}
