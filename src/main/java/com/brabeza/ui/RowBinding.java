package com.brabeza.ui;

public class RowBinding {
    RowSource target = null;
    int offset = 0;

    public RowBinding(RowSource target, int offset) {
        this.target = target;
        this.offset = offset;
    }
}
