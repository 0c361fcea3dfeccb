/*
 * Forwards every action event to the static Flags2.showAllTasks, passing the Flags2 instance
 * supplied at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionDelegate implements ActionListener {

    final Flags2 owner;

    ActionDelegate(Flags2 flags2) {
        this.owner = flags2;
    }

    public void actionPerformed(ActionEvent event) {
        Flags2.showAllTasks(owner);
    }
}
