package com.taltator.gyt.sn.receiver;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.fragment.TabHomeActivity;
import com.taltator.gyt.sn.util.UserSession;

import java.util.List;

/**
 * Push消息处理receiver。
 * onBind处理startWork返回值；onMessage接收透传消息；
 * onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationArrived、onNotificationClicked在通知到达、被点击时回调；
 * onUnbind是stopWork的返回值回调。
 */
public class BaiduPushMsgReceiver extends PushMessageReceiver {
    /**
     * TAG to Log
     */
    public static final String TAG = BaiduPushMsgReceiver.class.getSimpleName();


    /**
     * Records the unread count in the session first, so the state is kept even when the home tab
     * is not open; the icon is only switched when that activity and its view can be found.
     */
    private void updateMsgIcon(int count) {
        UserSession.setUnreadMsgCount(count);
        TabHomeActivity tabHome = (TabHomeActivity) App.getInstance().findActivity(TabHomeActivity.class);
        if (tabHome != null) {
            ImageView img = (ImageView) tabHome.findViewById(R.id.msgImg);
            if (img != null) {
                // Any positive count shows the unread icon; zero or a negative count shows the
                // read icon.
                if (count > 0) {
                    img.setImageResource(R.drawable.icon_msgunread);
                } else {
                    img.setImageResource(R.drawable.icon_msgread);
                }
            }
        }
    }

    /**
     * 绑定请求的结果回调，绑定成功时保存channel id。
     *
     * @param context   上下文
     * @param errorCode 绑定接口返回值，0 - 成功
     * @param appid     应用id
     * @param userId    应用user id
     * @param channelId 应用channel id
     * @param requestId 向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        // The channel id is stored only on error code 0; a failed bind keeps whatever channel id
        // was saved before.
        if (errorCode == 0) {
            UserSession.setChannelId(channelId);
        }
        logMessage(context, responseString);
    }

    /**
     * delTags() 的回调函数。
     *
     * @param context    上下文
     * @param errorCode  错误码
     * @param successTags 成功删除的tag
     * @param failTags   删除失败的tag
     * @param requestId  请求的id
     */
    @Override
    public void onDelTags(Context context, int errorCode, List<String> successTags, List<String> failTags,
                          String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        logMessage(context, responseString);
    }

    /**
     * listTags() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tags      当前应用设置的所有tag。
     * @param requestId 请求的id
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d(TAG, responseString);
        logMessage(context, responseString);

    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message, String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d(TAG, messageString);
        logMessage(context, messageString);

    }

    /**
     * 接收通知到达的函数，标记有未读消息。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title, String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title + "\" description=\"" + description
                + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        // Arrival always marks messages as unread with a count of 1; it does not add to an
        // existing count.
        updateMsgIcon(1);
        logMessage(context, notifyString);

    }

    /**
     * 接收通知点击的函数，标记消息已读。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title, String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d(TAG, notifyString);
        // A click resets the count to 0 and, unlike the other callbacks, does not call logMessage.
        updateMsgIcon(0);
    }

    /**
     * setTags() 的回调函数。
     *
     * @param context     上下文
     * @param errorCode   错误码
     * @param sucessTags  设置成功的tag
     * @param failTags    设置失败的tag
     * @param requestId   请求的id
     */
    @Override
    public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
                          String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d(TAG, responseString);
        logMessage(context, responseString);

    }

    /**
     * PushManager.stopWork() 的回调函数。
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param requestId 请求的id
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d(TAG, responseString);
        logMessage(context, responseString);

    }

    /**
     * Only writes a fixed debug line; the context and msg arguments are ignored.
     */
    private void logMessage(Context context, String msg) {
        Log.d(TAG, "updateContent");
    }

}
