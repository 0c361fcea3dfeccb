package com.brabeza.ui;

/** Tells the program that the filter of a project changed. */
public class FilterChangeEvent {
    public final Object id;
    public final FilterState filter;

    public FilterChangeEvent(Object id, FilterState filter) {
        this.id = id;
        this.filter = filter;
    }
}
