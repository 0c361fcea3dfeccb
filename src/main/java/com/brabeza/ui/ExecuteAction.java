/*
 * Swing action with a text label and icon; each time it fires, it calls run on the AppContext
 * given to its constructor and ignores the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExecuteAction extends AbstractAction {
  final AppContext frame;
  final Printer printer;

  ExecuteAction(final Printer printer, final String s, final Icon icon, final AppContext frame) {
    super(s, icon);
    this.printer = printer;
    this.frame = frame;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    frame.run();
  }
}
