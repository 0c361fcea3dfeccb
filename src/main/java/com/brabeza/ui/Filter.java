package com.brabeza.ui;

import java.util.Collection;

/** What the task sheet filters by besides the toolbar: a list of task ids or a named filter. */
public interface Filter {
    boolean isIdFilterEnabled();

    Collection getIds();

    boolean isNameFilterEnabled();

    String getNameFilter();
}
