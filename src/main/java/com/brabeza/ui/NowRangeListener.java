/*
 * Fills the quantity field with the look-ahead count kept for the unit just chosen.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/** Shows the count kept for the chosen unit (first item: weeks, second: months). */
class NowRangeListener implements ItemListener {
    final DateFormatDialog owner;

    NowRangeListener(DateFormatDialog owner) {
        this.owner = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        // Deselection events are skipped, so each change updates the field once.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int count = ((JComboBox) e.getSource()).getSelectedIndex() == 0
                    ? DateFormatDialog.getLookAheadWeeks() : DateFormatDialog.getLookAheadMonths();
            // Counts below 1 show as an empty field, not as 0.
            DateFormatDialog.getNowRangeQuantity().setText(count < 1 ? "" : Integer.toString(count));
        }
    }
}
