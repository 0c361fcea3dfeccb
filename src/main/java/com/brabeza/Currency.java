/*
 * Duration units, each worth a fixed number of minutes. A day is 8 hours, a week 5 days and a
 * month 20 days.
 */
package com.brabeza;

/** Unit of a duration. */
public enum Currency {
    MINUTES(1, "minute"), HOURS(60, "hour"), DAYS(480, "day"), WEEKS(2400, "week"), MONTHS(9600, "month");

    private final double minutes;
    private final String word;

    Currency(double minutes, String word) {
        this.minutes = minutes;
        this.word = word;
    }

    public static Currency getInstance(int index) {
        // Picks the unit by declaration order, so 2 gives DAYS; an out-of-range index throws.
        return values()[index];
    }

    double getMinutes() {
        return minutes;
    }

    String wordFor(double value) {
        // Only exactly 1 stays singular, so 0 and 1.5 get an "s".
        return value == 1 ? word : word + "s";
    }
}
