/*
 * Opens the file picked in a file chooser through FileOpenTask.open for its task. This happens
 * only on the approve command; cancel and other chooser commands do nothing.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

class OpenFileChooserListener implements ActionListener {
    final FileOpenTask task;

    OpenFileChooserListener(FileOpenTask task) {
        this.task = task;
    }

    public void actionPerformed(ActionEvent e) {
        if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
            FileOpenTask.open(task, ((JFileChooser) e.getSource()).getSelectedFile());
        }
    }
}
