/*
 * Listens for incoming RongIMClient messages, logs each one with its extra field at error level,
 * and returns false.
 */
package com.galsarel.android.utils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class MessageReceiver implements RongIMClient.OnReceiveMessageListener {


    @Override
    public boolean onReceived(Message message, int i) {

        Logger.logError("收到消息---" + message.toString() + ",extra=" + message.getExtra());
        return false;
    }
}
