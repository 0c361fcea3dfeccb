package com.brabeza.ui;

import com.brabeza.Amount;

/** A duration as a sheet cell shows it. */
public class DurationValue {
    private final Amount amount;

    public DurationValue(Amount amount) {
        this.amount = amount;
    }

    public String toString() {
        return null == amount ? "" : amount.toString();
    }
}
