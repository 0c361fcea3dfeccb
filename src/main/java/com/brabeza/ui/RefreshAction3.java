/*
 * Swing action with a label and icon; triggering it calls update on the AppContext it was built
 * with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction3 extends AbstractAction {
  final Printer printer;
  final AppContext owner;

  RefreshAction3(Printer printer, String text, Icon icon, AppContext owner) {
    super(text, icon);
    this.printer = printer;
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ev) {
    owner.update();
  }
}
