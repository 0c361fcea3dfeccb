package com.brabeza.ui;

/** The view of a GroupedTableModel, told when its rows changed. */
public interface Listener {
    void refresh();
}
