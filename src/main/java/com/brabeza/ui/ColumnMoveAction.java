/*
 * Lists the table's column names in an item picker and, when a choice is confirmed, adds that
 * item's column and moves it to targetIndex before refreshing the view.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

class ColumnMoveAction extends AbstractAction {
  final Host owner;
  final int targetIndex;

  ColumnMoveAction(final Host host, final String s, final int n) {
    super(s);
    owner = host;
    targetIndex = n;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    final int flag = Host.flag;
    final int columnCount = owner.table.getColumnCount();
    final LinkedList<String> list = new LinkedList<String>();
    int i = 0;
    while (true) {
      if (i >= columnCount) {
        ItemPickerDialog.show(Host.getItemSource(owner), list);
        break;
      }
      list.add(owner.table.getColumnName(i));
      ++i;
      if (flag != 0) {
        break;
      }
      if (flag == 0) {
        continue;
      }
    }
    if (ItemPickerDialog.result == 1) {
      final int selectedIndex = ItemPickerDialog.selectedIndex;
      // Index 200 and hidden indexes add no column.
      if (selectedIndex != 200 && AppUtils.isNotHidden(selectedIndex)) {
        owner.table.addTableColumn(Host.buildAssignment(owner, selectedIndex));
        // Appended columns land at the old count, so with five columns the new one is moved from
        // index 5.
        owner.table.moveColumn(columnCount, targetIndex);
        owner.refreshView(true);
      }
    }
    list.clear();
  }
}
