package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Shows the next task in the details panel. */
class NextAction extends AbstractAction {
    NextAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        // A static call, so this action holds no reference to a panel.
        InfoPanel.selectNext();
    }
}
