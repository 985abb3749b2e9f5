package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Stand-in for Baidu Cloud Push's starter (com.baidu.android.pushservice.PushManager); there is no
 * push server. startWork binds at once: it broadcasts, to the app's own package, an
 * ACTION_RECEIVE/METHOD_BIND result carrying a channel id and user id made once per process from a
 * random UUID (error 0), or ERROR_INVALID_API_KEY and no ids when the API key is empty.
 */
public class PushManager {

    private static String channelId;
    private static String userId;

    /**
     * Binds at once and never uses loginType, whereas Baidu Push binds through its server and
     * reports the result later.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        intent.putExtra(PushConstants.EXTRA_APP_ID, apiKey);
        if (TextUtils.isEmpty(apiKey)) {
            intent.putExtra(PushConstants.EXTRA_ERROR_CODE, PushConstants.ERROR_INVALID_API_KEY);
        } else {
            synchronized (PushManager.class) {
                if (channelId == null) {
                    String hex = UUID.randomUUID().toString().replace("-", "");
                    channelId = Long.toString(Long.parseLong(hex.substring(0, 15), 16));
                    userId = Long.toString(Long.parseLong(hex.substring(15, 30), 16));
                }
            }
            intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
            intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
            intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
        }
        context.sendBroadcast(intent);
    }
}
