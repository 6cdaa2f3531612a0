/*
 * Dialog fragment with a single acknowledge button; it cannot be dismissed by back press or an
 * outside touch. The tap calls the optional listener and then dismisses with state loss allowed.
 * Both that path and onDestroy detach the click listener and drop the callback, so neither is kept
 * after the dialog ends.
 */
package com.galsarel.android.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsarel.android.R;

/**
 *  已联系的提示弹窗Fragment
 */
public class ContactDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView sureView;
    private ContactSureListener listener;

    public void setListener(ContactSureListener listener) {
        this.listener = listener;
    }

    //禁止取消和点击外部消失
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new android.support.v7.app.AppCompatDialog(getContext(), R.style.NormalDialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the fragment-level cancelable flag; the flags set in onCreateDialog cover the
        // dialog itself.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dlg_contact_content, container, false);
        sureView = (TextView)view.findViewById(R.id.tv_dlg_contact_sure);
        sureView.setOnClickListener(this);
        return view;
    }

    @Override
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public void dismissAllowingStateLoss() {
        sureView.setOnClickListener(null);
        listener = null;
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cleanup also runs when the fragment is destroyed without the button being tapped.
        sureView.setOnClickListener(null);
        listener = null;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, as after the fragment is recreated, tapping only closes the dialog.
        if(listener != null){
            listener.onSure(view);
        }
        // Allowing state loss lets the tap close the dialog even after the host's state has been
        // saved.
        dismissAllowingStateLoss();
    }

    public interface ContactSureListener{
        void onSure(View view);
    }
}
