/*
 * Renders each cell of the task sheet from a RecordTableModel. Dates are formatted first, and
 * alignment, boldness, outline indent, open or closed icon and tooltip are then set on this one
 * shared label. The view's row and column are mapped to the model's record and field before any
 * lookup. The static icons are loaded once from the data folder and are also used outside the
 * renderer.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Alignment;
import com.brabeza.Assignment;
import com.brabeza.Columns;

/** The cells of the task sheet: each in its field's alignment, summary tasks bold, and the name column indented by
 * outline level with an open or closed icon before summary tasks. Also holds the program's check box icons. */
public class Icons extends DefaultTableCellRenderer {
    public static final Icon checked = new ImageIcon(AppUtils.getDataDirPath() + "checked.png");
    public static final Icon unchecked = new ImageIcon(AppUtils.getDataDirPath() + "unchecked.png");
    public static final Icon expandIcon = new ImageIcon(AppUtils.getDataDirPath() + "expanded.png");
    static final Icon collapsedIcon = new ImageIcon(AppUtils.getDataDirPath() + "collapsed.png");

    private final RecordTableModel model;

    public Icons(RecordTableModel model) {
        this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        // Replaces a Date with its formatted text before super stores the value, so getText()
        // later returns that text.
        if (value instanceof Date) {
            value = DateFormats.format((Date) value);
        }
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Columns can be moved in the view, so the model index is what selects the field's
        // alignment and kind.
        int field = table.convertColumnIndexToModel(column);
        // The view row can differ from the record index, for example when rows are hidden, so
        // every model lookup uses the mapped record.
        int record = model.mappedRow(row);
        Alignment alignment = model.getColumn(field).getAlignment();
        setHorizontalAlignment(alignment == Alignment.LEFT ? LEFT : (alignment == Alignment.CENTER ? CENTER : RIGHT));
        setFont(model.isHighlighted(record) ? table.getFont().deriveFont(Font.BOLD) : table.getFont());
        Icon icon = null;
        if (1 == field) {
            // Indents 10 pixels per unit of field 8. A value of 2 gives 20 pixels.
            int indent = 10 * ((Integer) model.valueAt(record, 8)).intValue();
            if (((Boolean) model.valueOf(model.recordAt(record), 7)).booleanValue()) {
                icon = model.isExpanded(record) ? expandIcon : collapsedIcon;
            } else {
                // Rows without an icon get extra indent equal to the icon's width plus the text
                // gap, so their text lines up with rows that show an icon.
                indent += expandIcon.getIconWidth() + getIconTextGap();
            }
            setBorder(BorderFactory.createEmptyBorder(0, indent, 0, 0));
        }
        // The label is reused for every cell, so a null icon here clears one left over from an
        // earlier name cell.
        setIcon(icon);
        String text = getText();
        // A tooltip shows only for fields whose kind Assignment.matches accepts and only when the
        // text is non-empty; otherwise it is cleared.
        boolean tip = Assignment.matches(Columns.get(field).getKind()) && null != text && text.length() > 0;
        setToolTipText(tip ? text : null);
        return this;
    }
}
