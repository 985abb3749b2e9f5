/*
 * Holds the icon, title and background resource ids plus the display duration used to style an
 * undo bar message. The background and default duration are fixed by the constructors.
 */
package com.taltator.gyt.sn.util;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;

public class UndoBarStyle {

    int iconRes;
    int titleRes;
    int bgRes;
    long duration;

    /**
     * iconRes stays 0 here.
     */
    public UndoBarStyle(int titleRes) {
        this.bgRes = R.drawable.message_bg;
        this.duration = AppConstants.timeoutMillis;
        this.titleRes = titleRes;
    }
    
    public UndoBarStyle(int iconRes,int titleRes) {
        this.bgRes = R.drawable.message_bg;
        this.duration = AppConstants.timeoutMillis;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    /**
     * Delegates to the two-argument constructor for the defaults, then replaces
     * AppConstants.timeoutMillis with the given duration.
     */
    public UndoBarStyle(int iconRes, int titleRes, long duration) {
    	this(iconRes,titleRes);
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "UndoBarStyle{" +
                "iconRes=" + iconRes +
                ", titleRes=" + titleRes +
                ", bgRes=" + bgRes +
                ", duration=" + duration +
                '}';
    }
}
