/*
 * Swing action that passes index 0 to the current application object when it is an IndexListener,
 * and otherwise does nothing.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetAction extends AbstractAction {
	final Printer owner;

	ResetAction(Printer printer) {
		owner = printer;
	}

	public void actionPerformed(ActionEvent event) {
		if (AppContext.current instanceof IndexListener) {
			((IndexListener) AppContext.current)
					.accept(0);
		}
	}

}
