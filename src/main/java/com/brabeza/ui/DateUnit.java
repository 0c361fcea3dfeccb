package com.brabeza.ui;

/** The length of a period that a date stands for. */
public enum DateUnit {
    DAY, WEEK, MONTH;

    public String toString() {
        return Messages.getMessage("date.unit." + name().toLowerCase());
    }
}
