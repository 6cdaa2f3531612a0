/*
 * Shows a loading layout in a dialog that the back key can cancel but an outside touch cannot.
 * Each constructor calls initDialog after the super call. show and dismiss log any exception
 * instead of passing it to the caller.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.widget.ProgressBar;

import com.galsarel.android.R;
import debug.ErrorLogger;

public class LoadingDialog extends AppCompatDialog {
    private ProgressBar progressBar;
    private ConstraintLayout rootLayout;

    public LoadingDialog(Context context) {
        super(context);

        initDialog();
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, R.style.custom_dialog);

        initDialog();
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        initDialog();
    }

    private void initDialog() {
        setContentView(R.layout.dlg_loading_content);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void show() {
        // An exception from the framework call is swallowed after logging, so callers never see
        // it.
        try {
            super.show();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
