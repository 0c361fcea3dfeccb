/*
 * On each action event, copies the dialog's short text into its style icon, so the icon shows the
 * current short text.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextListener2 implements ActionListener {
    final DateFormatDialog owner;

    TextListener2(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.getStyleIcon().setText(DateFormatDialog.getShortText());
    }
}
