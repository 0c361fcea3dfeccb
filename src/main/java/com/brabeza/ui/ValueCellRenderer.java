package com.brabeza.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Centres the short columns of the details panel's resource table. */
class ValueCellRenderer extends DefaultTableCellRenderer {
    ValueCellRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }
}
