/*
 * Hands each action event to the static PageSetupDialog.executeTo for the dialog it was built
 * with. The event itself is never read.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkButtonListener implements ActionListener {
    final PageSetupDialog controller;

    OkButtonListener(PageSetupDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.executeTo(controller);
    }
}
