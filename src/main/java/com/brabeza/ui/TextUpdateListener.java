/*
 * On any action event, copies the date format dialog's current long text into its style icon, both
 * read through static accessors.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextUpdateListener implements ActionListener {

    TextUpdateListener(DateFormatDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
       DateFormatDialog.getStyleIcon().setText(DateFormatDialog.getLongText());
    }
    final DateFormatDialog dialog;

}
