package com.brabeza;

/** The project's date format: months or days first, the pattern's index and the separator. */
public class DateFormatSettings {
    private final boolean monthsFirst;
    private final int patternIndex;
    private final String separator;

    /**
     * Values are kept as given. saveAs writes them back as the dateFormat element's attributes.
     */
    public DateFormatSettings(boolean monthsFirst, int patternIndex, String separator) {
        this.monthsFirst = monthsFirst;
        this.patternIndex = patternIndex;
        this.separator = separator;
    }

    public boolean areMonthsFirst() {
        return monthsFirst;
    }

    public int getPatternIndex() {
        return patternIndex;
    }

    public String getDateSeparator() {
        return separator;
    }
}
