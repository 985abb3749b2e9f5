package com.taltator.gyt.sn.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 在界面底部浮出一条提示消息，按 UndoBarStyle 的背景、图标和时长显示，时间到后自动隐藏。
 * 同一界面再次显示时复用同一条，只换文字并重新计时。
 */
public class UndoBarController {
    /** 只有消息、没有撤销按钮的样式；app 只用这一种，其它值也按它显示 */
    public static final int MESSAGESTYLE = 1;

    private static class UndoBar extends TextView implements Runnable {
        UndoBar(Context context) {
            super(context);
        }

        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    }

    public static void show(Activity activity, CharSequence message, int style) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UndoBarStyle barStyle = new UndoBarStyle(0);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        UndoBar bar = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof UndoBar) {
                bar = (UndoBar) content.getChildAt(i);
            }
        }
        if (bar == null) {
            bar = new UndoBar(activity);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            bar.setPadding(padding, padding, padding, padding);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setTextColor(0xffffffff);
            content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        bar.setBackgroundResource(barStyle.bgRes);
        bar.setCompoundDrawablesWithIntrinsicBounds(barStyle.iconRes, 0, 0, 0);
        bar.setText(message);
        bar.setVisibility(View.VISIBLE);
        bar.removeCallbacks(bar);
        bar.postDelayed(bar, barStyle.duration);
    }

    public static void showMessage(Activity activity, CharSequence message, int style) {
        show(activity, message, style);
    }
}
