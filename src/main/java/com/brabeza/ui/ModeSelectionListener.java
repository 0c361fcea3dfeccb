/*
 * Applies the combo box's selected date unit to Settings, but only while Settings.counter is zero.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class ModeSelectionListener implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
        int p = Settings.counter;
        JComboBox cb = (JComboBox)ae.getSource();
        boolean skipped = false;
        // Each DateUnit is matched by its ordinal to the combo index. A nonzero counter breaks out
        // on the first iteration, so nothing is set or applied.
        for (DateUnit mode : DateUnit.values()) {
            if (p != 0) {
                skipped = true;
                break;
            }
            if (cb.getSelectedIndex() == mode.ordinal()) {
                Settings.setDateUnit(mode);
                break;
            }
        }
        // apply() still runs when no ordinal matched, leaving the date unit unchanged.
        if (!skipped)
            Settings.apply();
        // With tracing on, the counter grows after each event, so later selections are skipped.
        if(AppContext.tracing)
            Settings.counter = ++p;
    }
}
