/*
 * Holds an amount of work in some unit and formats it in hours for the cells of a usage timeline.
 */
package com.brabeza.ui;

import java.text.DecimalFormat;

import com.brabeza.Amount;
import com.brabeza.Currency;

/** Work in one period of a usage timeline, shown in hours. */
public class TimeAmount {
    private static final String hours = Messages.getMessage("usage.hours");
    private final double value;
    private final Currency unit;

    public TimeAmount(double value, Currency unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public String toString() {
        // Converts the value from its unit to hours, then shows at most two decimals without
        // trailing zeros. For example, 7.50 hours shows as "7.5" followed by the hours label.
        return new DecimalFormat("0.##").format(new Amount(value, unit, null).convertTo(Currency.HOURS).getValue()) + hours;
    }
}
