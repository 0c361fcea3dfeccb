package com.brabeza;

import java.util.Date;

/** The working time of one weekday: up to three ranges, of which only the time of day counts. */
public class Calendars {
    private final Date[] starts = new Date[3];
    private final Date[] ends = new Date[3];

    void setRange(int index, Date start, Date end) {
        starts[index] = start;
        ends[index] = end;
    }

    public Date getStartA() {
        return starts[0];
    }

    public Date getStartB() {
        return starts[1];
    }

    public Date getStartC() {
        return starts[2];
    }

    public Date getEndA() {
        return ends[0];
    }

    public Date getEndB() {
        return ends[1];
    }

    public Date getEndC() {
        return ends[2];
    }

    Date getStart(int index) {
        return starts[index];
    }

    Date getEnd(int index) {
        return ends[index];
    }
}
