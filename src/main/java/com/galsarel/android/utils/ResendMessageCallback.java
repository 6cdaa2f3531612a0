/*
 * Provides one shared, lazily created callback for resending messages through RongIMClient.
 * Success and failure are only logged, with the error code on failure, and the attached event does
 * nothing.
 */
package com.galsarel.android.utils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ResendMessageCallback implements IRongCallback.ISendMessageCallback {
    private static ResendMessageCallback instance;

    private ResendMessageCallback() {
    }

    /**
     * The lock is taken only while no instance exists, and the second check inside it keeps a
     * waiting thread from creating another.
     */
    public static ResendMessageCallback getInstance() {
        if (instance == null) {
            synchronized (ResendMessageCallback.class) {
                if (instance == null) {
                    instance = new ResendMessageCallback();
                }
            }
        }
        return instance;
    }

    @Override
    public void onSuccess(Message message) {
        Logger.logError("消息重发成功");
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        Logger.logError("消息重发失败---"+errorCode);
    }

    @Override
    public void onAttached(Message message) {

    }
}
