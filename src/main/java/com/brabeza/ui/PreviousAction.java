package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the previous task in the details panel. */
class PreviousAction extends AbstractAction {
    PreviousAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        // InfoPanel decides which task counts as previous; this action only forwards the click.
        InfoPanel.selectPrevious();
    }
}
