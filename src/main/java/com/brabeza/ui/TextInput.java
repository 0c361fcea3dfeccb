package com.brabeza.ui;

import javax.swing.JTextField;

/** A text field of the options dialog, as wide as the dialog's setting rows. */
class TextInput extends JTextField {
    final DateFormatDialog owner;

    TextInput(DateFormatDialog owner, String text) {
        super(text);
        this.owner = owner;
        setPreferredSize(DateFormatDialog.getSettingDim());
        setMaximumSize(DateFormatDialog.getSettingDim());
    }
}
