/*
 * Labeled Swing action with an icon that calls start() on the current application object when it
 * is a Lifecycle, otherwise doing nothing.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RunCommandAction extends AbstractAction {
	final Printer owner;

	RunCommandAction(Printer printer, String s, Icon icon) {
		super(s, icon);
		owner = printer;
	}

	public void actionPerformed(ActionEvent event) {
		if (AppContext.current instanceof Lifecycle) {
			((Lifecycle) AppContext.current).start();
		}
	}
}
