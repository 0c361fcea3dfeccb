package com.brabeza;

/** The project's date format: months or days first, the pattern's index and the separator. */
public class DateFormatSettings {
    private final boolean monthsFirst;
    private final int value;
    private final String separator;

    public DateFormatSettings(boolean monthsFirst, int value, String separator) {
        this.monthsFirst = monthsFirst;
        this.value = value;
        this.separator = separator;
    }

    public boolean areMonthsFirst() {
        return monthsFirst;
    }

    public int getValue() {
        return value;
    }

    public String getDateSeparator() {
        return separator;
    }
}
