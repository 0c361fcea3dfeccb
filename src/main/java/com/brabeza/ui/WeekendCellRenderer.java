/*
 * Paints timeline cells whose background marks selection, rows with an id in the source model, and
 * weekend columns. Each column's tag carries its time in epoch milliseconds as text, read through
 * the default Calendar.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class WeekendCellRenderer extends DefaultTableCellRenderer {
    TimelineTableModel model = null;

    private static Color plainColor = Color.white;
    private static Color weekendColor = new Color(235,235,235);
    private static Color selectedColor = new Color(220,220,255);
    private static Color highlightColor = new Color(255,252,196);

    public WeekendCellRenderer(TimelineTableModel model) {
        this.model = model;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setIcon(null);
        setToolTipText(null);
        if (isSelected) {
            setBackground(selectedColor);
            if ( GroupedTableModel.flag != 0 ) {
                setBackground(plainColor);
            }
        }
        else {
            setBackground(plainColor);
        }

        // Unselected rows whose source id is non-null take the highlight color over plain.
        if (!isSelected) {
            Object item = model.getSource().getIdAt(row);
            if (null != item) {
                setBackground(highlightColor);
            }
        }

        TaggedColumn taggedColumn = (TaggedColumn)model.getColumn(column);
        // A tag that is not a decimal long throws NumberFormatException.
        long time = Long.parseLong((String)taggedColumn.tag);
        //check weekends
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int weekday = cal.get(Calendar.DAY_OF_WEEK);
        int zoomLevel = model.getZoomLevel();
        // Weekend shading applies only at zoom level 0 and is set last, so it overrides both the
        // selection and highlight colors.
        if (zoomLevel == 0) {
            if (weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY)
                setBackground(weekendColor);
        }

        return this;
    }
}
