/*
 * An immutable duration: a number paired with a Currency unit, convertible to another unit and
 * printable with a pluralised unit word.
 */
package com.brabeza;

import java.io.File;
import java.text.DecimalFormat;

/** A duration: a value in a unit. */
public class Amount {
    private final double value;
    private final Currency unit;

    public Amount(double value, Currency unit, File project) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public Currency getUnit() {
        return unit;
    }

    public Amount convertTo(Currency target) {
        // The value is scaled through minutes: 2 DAYS to HOURS is 2 * 480 / 60 = 16 hours.
        return new Amount(value * unit.getMinutes() / target.getMinutes(), target, null);
    }

    public String toString() {
        // Keeps at most two decimals, so 1.5 days prints "1.5 days" and 1 day prints "1 day".
        return new DecimalFormat("0.##").format(value) + " " + unit.wordFor(value);
    }
}
