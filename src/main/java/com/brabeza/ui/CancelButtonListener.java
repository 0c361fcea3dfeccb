/*
 * On each click, it hands its page setup dialog to PageSetupDialog.revertTo.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {
    final PageSetupDialog controller;

    CancelButtonListener(PageSetupDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.revertTo(controller);
    }
}
