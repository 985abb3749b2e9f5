package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat.StatService). Nothing is sent anywhere:
 * each call is only recorded in memory, as "start:&lt;page&gt;", "end:&lt;page&gt;" or
 * "bindJS:&lt;context class&gt;".
 */
public class StatService {

    private static final List<String> RECORDS = new ArrayList<String>();

    public static synchronized void onPageStart(Context context, String pageName) {
        RECORDS.add("start:" + pageName);
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        RECORDS.add("end:" + pageName);
    }

    public static synchronized void bindJSInterface(Context context, WebView webView) {
        RECORDS.add("bindJS:" + (context == null ? null : context.getClass().getSimpleName()));
    }

    /** A copy of what was recorded so far, oldest first. */
    public static synchronized List<String> getRecords() {
        return new ArrayList<String>(RECORDS);
    }
}
