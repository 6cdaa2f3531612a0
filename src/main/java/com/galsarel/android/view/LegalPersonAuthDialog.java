/*
 * Presents a legal-person authorization dialog two thirds of the screen wide. In hint mode it
 * shows the rule text, an agreement checkbox and sure/cancel buttons; in waiting mode it hides
 * them and shows a progress message. The sure button calls LegalAuthSureListener only after the
 * checkbox is checked, and then dismisses. The agreement text opens a web page, and other
 * registered clicks dismiss. startCountdown arms a timer that closes the dialog when it runs out.
 */
package com.galsarel.android.view;

import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsarel.android.R;
import com.galsarel.android.activity.WebActivity;
import com.galsarel.android.utils.UiUtils;

import java.lang.ref.WeakReference;

public class LegalPersonAuthDialog extends AppCompatDialog implements View.OnClickListener {
    private LegalAuthSureListener sureListener;
    private AuthCountDownTimer countDownTimer;
    private LinearLayout agreeLayout;
    private Button sureButton, cancelButton;
    private TextView agreeText, ruleText;
    private CheckBox agreeCheckBox;

    public LegalPersonAuthDialog(@NonNull Context context, LegalAuthSureListener listener) {
        super(context, R.style.NormalDialog);

        setContentView(R.layout.dlg_legal_person_auth);

        sureListener = listener;

        // Every view lookup below uses this inflated copy. Its width is two thirds of the display
        // width, with the multiply done before the integer divide; for example, 1080 px gives 720
        // px.
        View contentView = View.inflate(context, R.layout.dlg_legal_person_auth, null);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager windowManager = dialogWindow.getWindowManager();
            Display display = windowManager.getDefaultDisplay();

            Point point = new Point();
            display.getSize(point);

            setContentView(contentView, new ViewGroup.LayoutParams(point.x * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        agreeLayout = contentView.findViewById(R.id.ll_dlg_legal_person_auth_agree);
        ruleText = contentView.findViewById(R.id.tv_dlg_legal_person_auth);
        agreeCheckBox = contentView.findViewById(R.id.cb_dlg_legal_person_auth);
        agreeText = contentView.findViewById(R.id.tv_dlg_legal_person_auth_agree);
        sureButton = contentView.findViewById(R.id.btn_dlg_legal_person_auth_sure);
        // With no listener the sure button gets no click handler, so the checkbox check in onClick
        // never runs for it.
        if (listener != null) {
            sureButton.setOnClickListener(this);
        }

        agreeText.setOnClickListener(this);
        cancelButton = contentView.findViewById(R.id.btn_dlg_legal_person_auth_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Restores the controls hidden by showWaiting; unlike the other show methods it does not show
     * the dialog itself.
     */
    public void showAuthHint() {
        agreeLayout.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
        ruleText.setText(UiUtils.getString(R.string.legal_person_hint));
    }

    public void showWaiting() {
        agreeLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        ruleText.setText("认证中，请稍后...");

        if (!isShowing()) {
            show();
        }
    }

    /**
     * Keeps whatever button visibility the previous mode set.
     */
    public void showMessage(String msg) {
        ruleText.setText(msg);

        if (!isShowing()) {
            show();
        }
    }

    /**
     * Cancels any running timer first, so only the latest countdown closes the dialog; countdown
     * is in milliseconds, with ticks every 1000 ms.
     */
    public void startCountdown(long countdown) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new AuthCountDownTimer(this, countdown, 1000);
        countDownTimer.start();
    }

    /**
     * Holds the dialog through a WeakReference so a pending timer does not keep a closed dialog
     * reachable; ticks do nothing, and only onFinish dismisses.
     */
    private static class AuthCountDownTimer extends CountDownTimer {
        private WeakReference<LegalPersonAuthDialog> ownerRef;

        private AuthCountDownTimer(LegalPersonAuthDialog owner, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LegalPersonAuthDialog owner = ownerRef.get();
            if (owner != null) {
                owner.dismiss();
                ownerRef.clear();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Sure is blocked with a toast until the agreement box is checked; the listener fires
        // before dismiss.
        if (view.getId() == R.id.btn_dlg_legal_person_auth_sure) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.show("请先同意授权协议");
                return;
            }

            if (sureListener != null) {
                sureListener.onSure();
            }

            dismiss();
        } else if (view.getId() == R.id.tv_dlg_legal_person_auth_agree) {
            WebActivity.start(getContext(), "https://company.example/helps/auth_rule");
        } else {
            // Cancel, and any other view routed here, just dismisses.
            dismiss();
        }
    }

    public interface LegalAuthSureListener {
        void onSure();
    }

    public interface LegalAuthCancelListener {
        void onCancel();
    }
}
