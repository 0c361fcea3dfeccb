package com.brabeza.ui;

import java.text.DecimalFormat;

import com.brabeza.Amount;
import com.brabeza.Currency;

/** A duration in days for a diagram node: the number followed by the one-letter unit "d". */
class AmountLabel {
    private double value;

    AmountLabel(Amount amount) {
        value = amount.convertTo(Currency.DAYS).getValue();
    }

    double getValue() {
        return value;
    }

    public String toString() {
        return new DecimalFormat("0.##").format(value) + "d";
    }
}
