/*
 * Swing action that refreshes the shared event source first, then posts code 3 with no payload
 * through AppContext.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction4 extends AbstractAction {
  final AppContext frame;

  RefreshAction4(final AppContext frame, final String s, final Icon icon) {
    super(s, icon);
    this.frame = frame;
  }

  public void actionPerformed(final ActionEvent actionEvent) {
    AppContext.getEventSource().refresh();
    AppContext.post(3, null);
  }
}
