/*
 * Swing action that resets the current sheet's columns, then posts code 1 with a null argument, in
 * that order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction3 extends AbstractAction {

    ResetAction3(AppContext app, String s, Icon icon) {
        super(s, icon);
        this.app = app;
    }

    public void actionPerformed(ActionEvent e) {
        AppContext.getSheet().resetColumns();
        AppContext.post(1, null);
    }
    final AppContext app;
}
