package com.baidu.android.pushservice;

/**
 * Stand-in for Baidu Cloud Push's constants (com.baidu.android.pushservice.PushConstants): the
 * login type, and the broadcast actions and extras that PushManager and PushMessageReceiver of this
 * stand-in use. The app's receiver is declared in the manifest with the four actions.
 */
public class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;

    /** Results of service calls (here only bind); extra EXTRA_METHOD tells which. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** A pass-through message: EXTRA_MESSAGE, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** A notification was shown: EXTRA_TITLE, EXTRA_DESCRIPTION, EXTRA_CUSTOM_CONTENT. */
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.baidu.android.pushservice.action.notification.ARRIVED";
    /** A notification was tapped: the same extras. */
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    /** int, 0 = success. */
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_TITLE = "notification_title";
    public static final String EXTRA_DESCRIPTION = "notification_content";

    /** Bind error for a missing API key. */
    public static final int ERROR_INVALID_API_KEY = 10001;
}
