package com.lling.photopicker.c;

import android.content.Context;

/**
 * Stand-in for the photo picker library's screen helper (com.lling.photopicker.c.c, a shrunk name):
 * b gives the screen width in pixels, a turns dp into pixels.
 */
public class c {

    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
