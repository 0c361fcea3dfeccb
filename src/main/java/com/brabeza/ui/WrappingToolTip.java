package com.brabeza.ui;

import javax.swing.JToolTip;
import javax.swing.plaf.ToolTipUI;

/** A yellow tool tip whose text wraps at a number of columns (or, without columns, at a width). */
public class WrappingToolTip extends JToolTip {
    private final int wrapWidth;
    private final int columns;

    public WrappingToolTip(int wrapWidth, int columns) {
        this.wrapWidth = wrapWidth;
        this.columns = columns;
    }

    public void updateUI() {
        setUI((ToolTipUI) YellowToolTipUI.createUI(this));
    }

    public int getWrapWidth() {
        return wrapWidth;
    }

    public int getColumns() {
        return columns;
    }
}
