/*
 * Renders each list cell: dates and booleans become display text, the model column's type sets the
 * alignment, and the name column gets an open or closed icon and an indent from the row's level
 * and status.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Cell renderer of the task and assignment list: dates, yes/no, and the outline icon and indent of the names. */
public class ColumnRenderer extends DefaultTableCellRenderer {
    public static Icon expandedIcon = new ImageIcon(AppUtils.getDataDirPath() + "expanded.png");
    private static Icon closedIcon = new ImageIcon(AppUtils.getDataDirPath() + "collapsed.png");
    ItemTableModel model;

    public ColumnRenderer(ItemTableModel model) {
        this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // Converted before the super call, which builds the label text from value.
        if (value instanceof Date) {
            value = DateFormats.format((Date) value);
        } else if (value instanceof Boolean) {
            value = Messages.labelFor((Boolean) value);
        }
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        int modelColumn = table.convertColumnIndexToModel(column);
        setHorizontalAlignment(model.getColumn(modelColumn).type);
        // One renderer paints every cell, so an icon left over from a name cell is cleared here.
        setIcon(null);
        if (modelColumn == 1) {
            int status = model.getRowStatus(row);
            // Example: a level 2 row is indented 4 + 15 * 2 = 34 pixels.
            int indent = 4 + 15 * model.getRowLevel(row);
            if (status == 0 || status == 1) {
                setIcon(status == 1 ? expandedIcon : closedIcon);
            } else {
                // Rows of any other status show no icon, so its width and gap are added to line
                // their names up with rows that have one.
                indent += expandedIcon.getIconWidth() + getIconTextGap();
            }
            setBorder(BorderFactory.createEmptyBorder(1, indent, 1, 1));
        }
        return this;
    }
}
