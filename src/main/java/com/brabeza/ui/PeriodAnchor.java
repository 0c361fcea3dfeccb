package com.brabeza.ui;

import java.util.Date;

/** Anchor of the timeline periods: the start of the project. */
public class PeriodAnchor {
    public static Date getDate() {
        return ProjectDateRange.getStartDate();
    }
}
