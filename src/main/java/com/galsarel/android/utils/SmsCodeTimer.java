/*
 * Counts down on a verification-code button, showing the seconds left and blocking clicks, then
 * restores the send label and clickability.
 */
package com.galsarel.android.utils;

import android.os.CountDownTimer;
import android.widget.Button;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class SmsCodeTimer extends CountDownTimer {

    /**
     * Held weakly so a pending timer does not keep a closed screen's button alive, and each
     * callback does nothing once it is cleared.
     */
    private WeakReference<Button> buttonRef;

    public SmsCodeTimer(Button button) {
        this(button, 60 * 1000, 1000);
    }

    public SmsCodeTimer(Button sendCode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        buttonRef = new WeakReference<>(sendCode);
    }

    @Override
    public void onFinish() {
        Button sendCode = buttonRef.get();

        if (sendCode != null) {
            sendCode.setText("发送验证码");
            sendCode.setClickable(true);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Button sendCode = buttonRef.get();

        if (sendCode != null) {
            sendCode.setClickable(false);
            // With 59,500 ms left, integer division shows "59s".
            sendCode.setText(String.format(Locale.CHINA, "%ds", millisUntilFinished / 1000));
        }

    }
}
