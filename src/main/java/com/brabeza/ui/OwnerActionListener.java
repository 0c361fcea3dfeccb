/*
 * Action listener that runs execute() on its Labels owner's target for every event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
	final Labels owner;

	OwnerActionListener(Labels labels) {
		owner = labels;
	}

	public void actionPerformed(ActionEvent e) {
		owner.target.execute();
	}

}
