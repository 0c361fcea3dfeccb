package com.brabeza.ui;

import java.util.Date;

/** A date and the period around it that a view should narrow to. */
public class DateFilter {
    private final Date date;
    private final DateUnit unit;

    public DateFilter(Date date, DateUnit unit) {
        this.date = date;
        this.unit = unit;
    }

    public Date getDate() {
        return date;
    }

    public DateUnit getUnit() {
        return unit;
    }
}
