/*
 * Picks each cell's background in sequence, each step overriding the last: the selection color or
 * white, then the pale yellow task color for unselected rows whose status is not 2, then gray for
 * Saturday and Sunday columns when day mode is 0. A column's weekday comes from a millisecond
 * timestamp stored as a string in its tag.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class WeekendRowRenderer extends DefaultTableCellRenderer {
  // colors cells by selection, modification status and weekend columns
  RowModel tableModel = null;

  private static Color defaultBackground = Color.WHITE;
  private static Color weekendBackground = new Color(235, 235, 235);
  private static Color selectedBackground = new Color(220, 220, 255);
  private static Color taskBackground = new Color(255, 252, 196);

  public WeekendRowRenderer(final RowModel tableModel) {
    this.tableModel = tableModel;
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The same renderer instance is returned for every cell, so icon and tooltip are cleared each
    // time.
    this.setIcon(null);
    this.setToolTipText(null);
    if (isSelected) {
      this.setBackground(WeekendRowRenderer.selectedBackground);
      if (ItemTableModel.flag != 0) {
        this.setBackground(WeekendRowRenderer.defaultBackground);
      }
    }
    else {
      this.setBackground(WeekendRowRenderer.defaultBackground);
    }
    if (!isSelected && 2 != this.tableModel.getListModel().getRowStatus(row)) {
      this.setBackground(WeekendRowRenderer.taskBackground);
    }
    final Calendar cal = Calendar.getInstance();
    // The tag string is parsed as epoch milliseconds; a non-numeric tag throws
    // NumberFormatException.
    cal.setTimeInMillis(Long.parseLong((String)((TaggedColumn)this.tableModel.getColumnTag(column)).tag));
    final int weekday = cal.get(Calendar.DAY_OF_WEEK);
    // day of week 1 and 7 are Sunday and Saturday
    if (this.tableModel.getDayMode() == 0 && (weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY)) {
      this.setBackground(WeekendRowRenderer.weekendBackground);
    }
    return this;
  }
}
