/*
 * Hands each action event to the static PageSetupDialog.previewTo for the dialog it was built
 * with. The event itself is never read.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetButtonListener implements ActionListener {
    final PageSetupDialog controller;

    ResetButtonListener(PageSetupDialog controller) {
        this.controller = controller;
    }

    public void actionPerformed(ActionEvent event) {
        PageSetupDialog.previewTo(controller);
    }
}
