/*
 * Receives the push service's broadcasts, identified by their cn.jpush.android action strings,
 * logs each one with its extras and branches on the action. Only a received notification leads to
 * work: its EXTRA JSON is parsed into a ChatBean, and a stop_order type becomes a MessageEvent
 * posted on the default EventBus. Every other action is only logged. Any exception inside
 * onReceive is caught and logged, so a malformed broadcast does not escape the receiver.
 */
package com.galsarel.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galsarel.android.bean.ChatBean;
import com.galsarel.android.bean.MessageBean;
import com.galsarel.android.bean.MessageEvent;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // A broadcast without extras makes extrasToString throw on the null bundle. The outer
            // catch logs this, and the action is never handled.
            Logger.logDebug("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + extrasToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.logDebug("[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.logDebug("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.logDebug("[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                String title = bundle.getString("cn.jpush.android.TITLE");
                String content = bundle.getString("cn.jpush.android.MESSAGE");
                String extras = bundle.getString("cn.jpush.android.EXTRA");
                String alert = bundle.getString("cn.jpush.android.ALERT");
                Logger.logDebug("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                ChatBean chatBean = JSON.parseObject(extras, ChatBean.class);
                // A null parse result ends handling without posting anything.
                if (chatBean == null) return;
                if ("new_order".equals(chatBean.getMsg_type())) {
                    //有了新的订单
                } else if ("stop_order".equals(chatBean.getMsg_type())) {
                    // For extras such as {"msg_type":"stop_order","target_id":...}, subscribers
                    // receive a MessageBean of type stop whose id is that target_id.
                    MessageBean messageBean = new MessageBean();
                    messageBean.setType("stop");
                    messageBean.setId(chatBean.getTarget_id());
                    MessageEvent messageEvent = new MessageEvent(messageBean);
                    EventBus.getDefault().post(messageEvent);
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.logDebug("[MyReceiver] 用户点击打开了通知");

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.logDebug("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing flag reads as false, so the warning then reports the state as not
                // connected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.logWarn("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.logDebug("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

    }

    // 打印所有的 intent extra 数据

    private static String extrasToString(Bundle bundle) {
        // Renders each extra as its own newline-prefixed "key:K, value:V" entry. The notification
        // id is read as an int, the connection flag as a boolean, and every other key through the
        // untyped get.
        StringBuilder sb = new StringBuilder();

        for (String key : bundle.keySet()) {
            switch (key) {
                case "cn.jpush.android.NOTIFICATION_ID":
                    sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
                    break;
                case "cn.jpush.android.CONNECTION_CHANGE":
                    sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
                    break;
                case "cn.jpush.android.EXTRA":
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        Logger.logInfo("This message has no Extra data");
                        // This continue applies to the enclosing for loop, so an empty EXTRA adds
                        // no entry at all.
                        continue;
                    }

                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();

                        // EXTRA is flattened to one entry per JSON field, labelled with the outer
                        // key: {"a":"1","b":"2"} yields value: [a - 1] and value: [b - 2]. Invalid
                        // JSON is logged and contributes no entries.
                        while (it.hasNext()) {
                            String myKey = it.next();
                            sb.append("\nkey:" + key + ", value: [" +
                                    myKey + " - " + json.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        Logger.logError("Get message extra JSON error!");
                    }

                    break;
                default:
                    sb.append("\nkey:" + key + ", value:" + bundle.get(key));
                    break;
            }
        }
        return sb.toString();
    }
}
