package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

/**
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService). Nothing is sent anywhere:
 * each call is only recorded in the log, as "start:&lt;page&gt;", "end:&lt;page&gt;" or
 * "bindJS:&lt;context class&gt;".
 */
public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "start:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "end:" + pageName);
    }

    /**
     * Only logs; nothing is attached to the WebView here.
     */
    public static void bindJSInterface(Context context, WebView webView) {
        Log.d("StatService", "bindJS:" + (context == null ? null : context.getClass().getSimpleName()));
    }
}
