package com.brabeza.ui;

import javax.swing.JComponent;

/** A view that the main window docks; the number orders the views and tells their kind. */
public interface DockedView {
    JComponent getComponent();

    int getSortOrder();
}
