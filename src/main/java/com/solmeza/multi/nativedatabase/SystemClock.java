/*
 * Holds a calendar date, time of day and weekday as public int fields. getCurrentClock fills all
 * of them from the device's current Calendar and returns this same instance, while the Set methods
 * let callers fill fields by hand. The fields are shared mutable state, so each call to
 * getCurrentClock overwrites whatever the setters stored.
 */
package com.solmeza.multi.nativedatabase;

import java.util.Calendar;

public class SystemClock {

    public int year;
    public int monuth;
    public int day;

    public int hour;
    public int minute;
    public int second;
    public int week;

    public void SetClockDate(int year, int monuth, int day) {
        this.year = year;
        this.monuth = monuth;
        this.day = day;
    }

    public void SetClockWeek(int week) {
        this.week = week;
    }

    public void SetClocktime(int hour, int minute, int second) {
    }

    public SystemClock getCurrentClock(boolean is24Hour) {
        Calendar calendar;

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December.
        monuth = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        if (is24Hour) {
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        } else {
            // Calendar.HOUR is the 12-hour value 0 to 11, so at 12:30 pm this yields 0, where
            // HOUR_OF_DAY would give 12.
            hour = calendar.get(Calendar.HOUR);
        }

        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        // Monday = 0 ... Sunday = 6
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week = 6;
        } else {
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Monday (2) maps to 0 and
            // Saturday (7) to 5; Sunday would give -1, which is why it is handled separately
            // above.
            week = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        }

        return this;
    }

    @Override
    public String toString() {
        return "SystemClock [year=" + year + ", monuth=" + monuth + ", day="
                + day + ", hour=" + hour + ", minute=" + minute + ", second="
                + second + ", week=" + week + "]";
    }

}
