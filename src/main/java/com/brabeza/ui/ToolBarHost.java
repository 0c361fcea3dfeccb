package com.brabeza.ui;

/** The view that a filter toolbar tells of each change of its filter. */
public interface ToolBarHost {
    void notifyChange(boolean keep, FilterToolBar toolBar);
}
