/*
 * Swing action with a label and icon; when performed, it hands a newly created InfoPage to
 * AppContext.showInfo.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class InfoAction extends AbstractAction {

	final Printer owner;

	InfoAction(Printer printer, String s, Icon icon) {
		super(s, icon);
		owner = printer;
	}

	public void actionPerformed(ActionEvent event) {
		AppContext.showInfo(InfoPage.create());
	}
}
