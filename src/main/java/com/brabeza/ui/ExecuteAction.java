package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ExecuteAction extends AbstractAction {
  final AppContext frame;
  final Printer panel;

  ExecuteAction(final Printer panel, final String s, final Icon icon, final AppContext frame) {
    super(s, icon);
    this.panel = panel;
    this.frame = frame;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    frame.run();
  }
}
