/*
 * Action listener that passes its PageSetupDialog to the static PageSetupDialog.applyTo whenever
 * it fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadListener implements ActionListener {
	final PageSetupDialog controller;
	ReloadListener(PageSetupDialog controller) {
        this.controller = controller;
    }

	public void actionPerformed(ActionEvent event) {
        PageSetupDialog.applyTo(controller);
    }
}
