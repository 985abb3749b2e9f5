/*
 * Appends one line per call to a named file in append mode, prefixed with the current local time.
 * Any failure in opening, writing or closing is logged and swallowed, so callers never see an
 * exception.
 */
package com.elrivel.counter;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends time-stamped lines to a log file in the app's private files directory.
 */
public class LogWriter {
    /**
     * SimpleDateFormat is not thread-safe. Sharing one instance relies on write being static
     * synchronized, so only one thread formats at a time.
     */
    private static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static synchronized void write(Context context, String fileName, String text) {
        FileOutputStream out = null;
        try {
            out = context.openFileOutput(fileName, Context.MODE_APPEND);
            out.write((format.format(new Date()) + " " + text + "\n").getBytes("UTF-8"));
        } catch (Exception e) {
            Log.e("VHealth", e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Log.e("VHealth", e.toString());
                }
            }
        }
    }
}
