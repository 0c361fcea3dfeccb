package com.brabeza.ui;

/** Kept by the filter toolbar it belongs to. */
class FilterHelper {
    final FilterToolBar owner;

    FilterHelper(FilterToolBar owner) {
        this.owner = owner;
    }
}
