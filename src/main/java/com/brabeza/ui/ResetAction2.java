/*
 * Swing action that clears the sheet from AppContext.getSheet and then posts code 0 with a null
 * argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction2 extends AbstractAction {
  final AppContext owner;

  ResetAction2(AppContext owner, String text, Icon icon) {
    super(text, icon);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ev) {
    AppContext.getSheet().clear();
    AppContext.post(0, null);
  }
}
