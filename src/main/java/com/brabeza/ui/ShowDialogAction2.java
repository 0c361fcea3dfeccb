/*
 * Swing action with a label and icon; when performed, it opens AppContext's secondary dialog over
 * the main application frame.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ShowDialogAction2 extends AbstractAction {

	final Printer owner;

	ShowDialogAction2(Printer printer, String s, Icon icon) {
		super(s, icon);
		owner = printer;
	}

	public void actionPerformed(ActionEvent event) {
		AppContext.secondaryDialog.open(AppContext.mainFrame);
	}
}
