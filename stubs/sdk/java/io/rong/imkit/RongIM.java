package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for RongCloud's IMKit entry point (io.rong.imkit.RongIM); the chat service itself is not
 * reachable here. init sets up the RongContext and registers the DefaultExtensionModule; connect
 * answers on the main looper: onSuccess(userId) for a non-empty token (the user id is the token's
 * text before its first ':', else the whole token), onTokenIncorrect for none or an empty one, and
 * onError(NOT_INIT) before init. User infos handed to refreshUserInfoCache are kept in memory.
 */
public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    private final Map<String, UserInfo> userInfoCache = new HashMap<String, UserInfo>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context);
        RongExtensionManager manager = RongExtensionManager.getInstance();
        for (IExtensionModule module : manager.getExtensionModules()) {
            if (module instanceof DefaultExtensionModule) {
                return;
            }
        }
        manager.registerExtensionModule(new DefaultExtensionModule());
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (RongContext.getInstance() == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                } else if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    // IMKit takes the user id from the server's reply to connect; this stub cuts
                    // it from the token text instead.
                    int colon = token.indexOf(':');
                    callback.onSuccess(colon > 0 ? token.substring(0, colon) : token);
                }
            }
        });
    }

    public synchronized void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo != null && userInfo.getUserId() != null) {
            userInfoCache.put(userInfo.getUserId(), userInfo);
        }
    }
}
