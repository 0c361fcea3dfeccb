package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Centres the short columns of the details panel's linked-task table. */
class TaskCellRenderer extends DefaultTableCellRenderer {
    TaskCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
