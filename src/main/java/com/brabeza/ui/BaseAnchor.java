package com.brabeza.ui;

import java.util.Date;
import java.util.GregorianCalendar;

/** Anchor of the timeline periods: the first day of the project's first month. */
public class BaseAnchor {
    public static Date getDate() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(ProjectDateRange.getStartDate());
        CalendarUtils.adjust(cal, true);
        return cal.getTime();
    }
}
