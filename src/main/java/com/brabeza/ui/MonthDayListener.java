/*
 * On every action event, whatever its source, refreshes the date format dialog's formats through
 * its static refreshFormats.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonthDayListener implements ActionListener {
    final DateFormatDialog owner;

    MonthDayListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        DateFormatDialog.refreshFormats();
    }
}
