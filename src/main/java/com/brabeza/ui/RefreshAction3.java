package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction3 extends AbstractAction {
  final Printer panel;
  final AppContext owner;

  RefreshAction3(Printer panel, String text, Icon icon, AppContext owner) {
    super(text, icon);
    this.panel = panel;
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ev) {
    owner.update();
  }
}
