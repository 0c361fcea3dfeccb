/*
 * Clears the text of the component returned by DateFormatDialog.getStyleIcon() whenever the bound
 * action fires, whatever the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearTextListener implements ActionListener {

    final DateFormatDialog owner;

    ClearTextListener(DateFormatDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        DateFormatDialog.getStyleIcon().setText("");
    }
}
