/*
 * Swing action that shows the given name and calls AppContext.exit() when triggered.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitAction extends AbstractAction {
	final Host host;

	ExitAction(Host host, String name) {
		super(name);
		this.host = host;
	}

	public void actionPerformed(ActionEvent ae) {
		AppContext.exit();
	}
}
