package com.brabeza.ui;

/** The work an ApplyAction does before the filter is applied again. */
public interface ApplyHandler {
    void apply();
}
