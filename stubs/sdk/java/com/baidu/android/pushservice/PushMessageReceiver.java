/*
 * Dispatch looks only at the action. An unknown action, or ACTION_RECEIVE with any method other
 * than METHOD_BIND, gives no callback. A bind broadcast without the error extra reads as 0, which
 * means success.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Stand-in for Baidu Cloud Push's receiver base (com.baidu.android.pushservice.PushMessageReceiver):
 * turns the broadcasts named in PushConstants into the callbacks a subclass implements. Only bind
 * results are delivered (this stand-in's PushManager only starts work); the unbind and tag
 * callbacks are declared for the subclass and never called.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String custom = intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT);
        if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_MESSAGE), custom);
        } else if (PushConstants.ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION), custom);
        } else if (PushConstants.ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(PushConstants.EXTRA_TITLE),
                    intent.getStringExtra(PushConstants.EXTRA_DESCRIPTION), custom);
        } else if (PushConstants.ACTION_RECEIVE.equals(action)) {
            if (PushConstants.METHOD_BIND.equals(intent.getStringExtra(PushConstants.EXTRA_METHOD))) {
                onBind(context, intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0),
                        intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                        intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                        intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID),
                        intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID));
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationArrived(Context context, String title, String description,
            String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
