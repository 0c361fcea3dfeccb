/*
 * Keeps a work calendar as up to three working ranges per weekday and counts the working minutes
 * between two instants. workingMinutes walks the days from midnight of the start day, clips each
 * range to the interval and adds up what remains. startOfDay and atTimeOf build the instants it
 * compares, both in the default time zone.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** A work calendar: the working ranges of each weekday. */
public class RateModel {
    private final Integer id;
    private final String name;
    /**
     * Eight slots so that Calendar.DAY_OF_WEEK values, 1 for Sunday to 7 for Saturday, index it
     * directly; slot 0 is not used.
     */
    private final Calendars[] days = new Calendars[8];

    public RateModel(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The working ranges of a weekday (Calendar.SUNDAY .. Calendar.SATURDAY); null when it has none. */
    public Calendars getDay(int dayOfWeek) {
        return days[dayOfWeek];
    }

    void setDay(int dayOfWeek, Calendars day) {
        days[dayOfWeek] = day;
    }

    /** Working minutes between two instants. */
    public double workingMinutes(long from, long to) {
        double minutes = 0;
        GregorianCalendar day = startOfDay(from);
        // Example: with a range of 09:00-17:00 and an interval from Monday 08:00 to Monday 12:00,
        // start is 09:00 and end is 12:00, giving 180 minutes. When to is not after from, every
        // clipped range is empty and the sum is 0.
        while (day.getTimeInMillis() < to) {
            Calendars ranges = days[day.get(Calendar.DAY_OF_WEEK)];
            for (int i = 0; ranges != null && i < 3; i++) {
                if (ranges.getStart(i) != null && ranges.getEnd(i) != null) {
                    long start = Math.max(from, atTimeOf(day, ranges.getStart(i)));
                    long end = Math.min(to, atTimeOf(day, ranges.getEnd(i)));
                    if (end > start) {
                        minutes += (end - start) / 60000.0;
                    }
                }
            }
            day.add(Calendar.DATE, 1);
        }
        return minutes;
    }

    /** 00:00 of the instant's day. */
    static GregorianCalendar startOfDay(long instant) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTimeInMillis(instant);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static long atTimeOf(GregorianCalendar day, Date time) {
        GregorianCalendar t = new GregorianCalendar();
        t.setTime(time);
        // Cloned so that the caller's day does not move; only the hour and minute of the range
        // time are used.
        GregorianCalendar result = (GregorianCalendar) day.clone();
        result.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
        result.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
        return result.getTimeInMillis();
    }
}
