package com.brabeza.ui;

import java.util.Date;
import java.util.GregorianCalendar;

/** Anchor of the timeline periods: the first day of the project, 00:00, where the timeline's columns start. */
public class AlignedAnchor {
    public static Date getDate() {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(ProjectDateRange.getStartDate());
        CalendarUtils.adjust(cal, false);
        return cal.getTime();
    }
}
