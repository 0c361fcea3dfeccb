/*
 * Builds a lookup from com.brabeza.Currency ordinals to fixed numbers, MINUTES as 1 through MONTHS
 * as 5. Unassigned slots stay 0.
 */
package com.brabeza.ui;

class TimeUnitOrdinalMap {
    static final int[] ordinals = new int[com.brabeza.Currency.values().length];

    static {
        // A NoSuchFieldError from a missing constant is swallowed, so only that slot stays 0 and
        // the later assignments still run.
        try {
            ordinals[com.brabeza.Currency.MINUTES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.Currency.HOURS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.Currency.DAYS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.Currency.WEEKS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.Currency.MONTHS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
