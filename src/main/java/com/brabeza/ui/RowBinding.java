/*
 * Pairs a RowSource with one row index in it.
 */
package com.brabeza.ui;

public class RowBinding {
    RowSource target = null;
    int row = 0;

    public RowBinding(RowSource target, int row) {
        this.target = target;
        this.row = row;
    }
}
