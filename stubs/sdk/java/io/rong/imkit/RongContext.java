package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for RongCloud's IMKit context (io.rong.imkit.RongContext): null until RongIM.init, then
 * a wrapper of the application context.
 */
public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static synchronized void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static synchronized RongContext getInstance() {
        return instance;
    }
}
