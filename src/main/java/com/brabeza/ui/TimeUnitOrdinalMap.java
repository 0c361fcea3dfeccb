package com.brabeza.ui;

class TimeUnitOrdinalMap {
    static final int[] ordinals = new int[com.brabeza.DurationUnit.values().length];

    static {
        try {
            ordinals[com.brabeza.DurationUnit.MINUTES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.DurationUnit.HOURS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.DurationUnit.DAYS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.DurationUnit.WEEKS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[com.brabeza.DurationUnit.MONTHS.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
