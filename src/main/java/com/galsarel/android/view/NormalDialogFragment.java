/*
 * Builds a titled message dialog as a DialogFragment with optional cancel and sure buttons,
 * configured through chained setters before show. onCreateView copies the stored strings into the
 * inflated views, and the button-text setters also record that a button was configured.
 * onSaveInstanceState and onViewStateRestored carry the title, content and button texts across
 * recreation. A button click goes to OnDialogButtonListener, which learns whether it was the sure
 * button. The fragment then dismisses and drops the listener and click handlers.
 */
package com.galsarel.android.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.utils.StringUtils;

@Deprecated
public class NormalDialogFragment extends DialogFragment implements View.OnClickListener {
    private String title;
    private String content;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView sureView;
    private String cancelText;
    private String sureText;
    /**
     * Set separately from the texts and not saved in the instance state, so a recreated fragment
     * has it null until setListener is called again.
     */
    private OnDialogButtonListener listener;
    /**
     * Record whether setCancelText or setSureText was called; without that call the button keeps
     * the text from the layout.
     */
    private boolean showCancel = false;
    private boolean showSure = false;

    public void setListener(OnDialogButtonListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AppCompatDialog(this.getContext(), R.style.NormalDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dlg_normal_content, container, false);
        titleView = contentView.findViewById(R.id.tv_dlg_title);
        this.contentView = contentView.findViewById(R.id.tv_dlg_content);
        cancelView = contentView.findViewById(R.id.tv_dlg_cancel);
        sureView = contentView.findViewById(R.id.tv_dlg_sure);

        // String.valueOf turns a missing title or content into the text "null".
        titleView.setText(String.valueOf(title));
        this.contentView.setText(String.valueOf(content));
        // A configured cancel with an empty text hides the cancel button, while a configured sure
        // with an empty text keeps the sure button visible with its layout text.
        if (showCancel) {
            if (StringUtils.isEmpty(cancelText)) {
                cancelView.setVisibility(View.GONE);
            } else {
                cancelView.setText(cancelText);
            }
        }
        if (showSure) {
            if (StringUtils.isEmpty(sureText)) {
                sureView.setVisibility(View.VISIBLE);
            } else {
                sureView.setText(sureText);
            }
        }

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        return contentView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // On recreation the saved texts go into the views, if they exist, and back into the
        // fields; the setters set showCancel and showSure even when the saved text is null.
        if (savedInstanceState != null) {
            if (titleView != null) {
                titleView.setText(String.valueOf(savedInstanceState.getString("title")));
                contentView.setText(String.valueOf(savedInstanceState.getString("content")));
                if (savedInstanceState.getString("cancelTitle") != null) {
                    cancelView.setText(savedInstanceState.getString("cancelTitle"));
                }
                if (savedInstanceState.getString("sureTitle") != null) {
                    sureView.setText(savedInstanceState.getString("sureTitle"));
                }
            }
            this.setTitle(savedInstanceState.getString("title"));
            this.setContent(savedInstanceState.getString("content"));
            this.setCancelText(savedInstanceState.getString("cancelTitle"));
            this.setSureText(savedInstanceState.getString("sureTitle"));
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read in onViewStateRestored.
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("cancelTitle", cancelText);
        outState.putString("sureTitle", sureText);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Drops the listener and click handlers before dismissing, so no later click reaches the
        // caller.
        listener = null;
        cancelView.setOnClickListener(null);
        sureView.setOnClickListener(null);
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelView.setOnClickListener(null);
        sureView.setOnClickListener(null);
        listener = null;
    }

    /**
     * Each setter returns this so calls can be chained before show.
     */
    public NormalDialogFragment setTitle(String title) {
        this.title = title;
        return this;

    }

    public NormalDialogFragment setContent(String content) {
        this.content = content;
        return this;
    }

    public NormalDialogFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        this.showCancel = true;
        return this;
    }

    public NormalDialogFragment setSureText(String sureText) {
        this.sureText = sureText;
        this.showSure = true;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set, and the dialog closes itself only when one
        // is.
        if (listener != null) {
            listener.onButtonClicked(v, v == sureView);

            dismissAllowingStateLoss();
        }
    }

    public interface OnDialogButtonListener {
        void onButtonClicked(View v, boolean isSureButton);
    }
}
