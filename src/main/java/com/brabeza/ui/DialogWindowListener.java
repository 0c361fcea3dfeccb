/*
 * When the user closes the window, it hands its page setup dialog to PageSetupDialog.revertTo.
 */
package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {
    final PageSetupDialog controller;

    DialogWindowListener(PageSetupDialog controller) {
        this.controller = controller;
    }

    public void windowClosing(WindowEvent event) {
        PageSetupDialog.revertTo(controller);
    }
}
