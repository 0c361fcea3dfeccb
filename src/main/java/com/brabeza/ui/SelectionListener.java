/*
 * Single-method callback that hands its implementors a RowSource on selection.
 */
package com.brabeza.ui;

public interface SelectionListener {
    public void onSelection(RowSource source);
}
