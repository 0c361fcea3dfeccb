package com.brabeza.ui;

/** Kept by the filter dialog it belongs to. */
public class DialogHelper {
    final FilterDialog dialog;

    DialogHelper(FilterDialog dialog) {
        this.dialog = dialog;
    }
}
