/*
 * Timer task that selects a row in the owner's table; it runs on a timer thread, so the selection
 * is handed to the Swing event thread. A row of -1 selects nothing.
 */
package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

class RowSelectTask extends TimerTask {
  final int row;
  final Host owner;

  RowSelectTask(Host owner, int row) {
    super();
    this.owner = owner;
    this.row = row;
  }

  @Override
  public void run() {
    if (row != -1) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          owner.table.changeSelection(row, owner.table.convertColumnIndexToView(1), false, false);
        }
      });
    }
  }
}
