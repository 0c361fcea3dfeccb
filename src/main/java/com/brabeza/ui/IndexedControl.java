/*
 * Declares a control with an entry count, a settable index and an enabled flag.
 */
package com.brabeza.ui;

/**
 * General indexed control.
 *
 */
public interface IndexedControl {
    int getCount();

    void setIndex(int index);

    void setEnabled(boolean flag);
}
