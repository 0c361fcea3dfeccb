/*
 * An input check for a text field that lets focus leave only when the field is blank or holds a
 * parsable date. On a bad date it shows an error dialog that names the expected pattern.
 */
package com.brabeza.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Accepts an empty field or a date in the program's date format. */
public class DateFieldVerifier extends InputVerifier {
    public boolean verify(JComponent component) {
        // The component must be a JTextField, or the cast throws; surrounding spaces are ignored.
        String text = ((JTextField) component).getText().trim();
        if (text.length() == 0) {
            return true;
        }
        SimpleDateFormat format = DateFormats.getDateFormat();
        // Strict parsing rejects out-of-range parts such as month 13 instead of rolling them over.
        format.setLenient(false);
        try {
            format.parse(text);
            return true;
        } catch (ParseException e) {
            // The pattern is shown upper-cased after the message text.
            Dialogs2.showError(Messages.getMessage("date.invalid") + " " + format.toPattern().toUpperCase());
            return false;
        }
    }
}
