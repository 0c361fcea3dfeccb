package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Date arithmetic of the filters and timelines. */
public class CalendarUtils {
    /** Moves the calendar to 00:00 of its day, or with toMonth to 00:00 of the first of its month. */
    public static void adjust(GregorianCalendar calendar, boolean toMonth) {
        if (toMonth) {
            // Set before the time fields; with toMonth the result is 00:00 of the first of the
            // month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** The quarter, 1 to 4, of a month 0 to 11. */
    public static int quarterOf(int month) {
        // For example months 0 to 2 give 1 and month 11 gives 4.
        return month / 3 + 1;
    }
}
