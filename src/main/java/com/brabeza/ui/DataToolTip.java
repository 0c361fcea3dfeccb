package com.brabeza.ui;

import javax.swing.ToolTipManager;

/** The tool tip of the task sheet's cells. */
public class DataToolTip extends WrappingToolTip {
    public DataToolTip() {
        super(0, 40);
    }

    /** Sets how many milliseconds the mouse rests before a tool tip shows. */
    public void setDelay(int delay) {
        ToolTipManager.sharedInstance().setInitialDelay(delay);
    }
}
