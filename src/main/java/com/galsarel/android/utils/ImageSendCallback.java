/*
 * Provides one shared, lazily created callback for image sends through the RongIMClient library.
 * Its attached, error, progress and success methods all have empty bodies, so any send given this
 * callback ignores every event it reports.
 */
package com.galsarel.android.utils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ImageSendCallback extends RongIMClient.SendImageMessageCallback {

    private static ImageSendCallback instance;

    private ImageSendCallback() {

    }

    public static ImageSendCallback getInstance() {
        if (instance == null) {
            synchronized (ImageSendCallback.class) {
                if (instance == null) {
                    instance = new ImageSendCallback();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

    }

    @Override
    public void onProgress(Message message, int i) {

    }

    @Override
    public void onSuccess(Message message) {

    }
}
