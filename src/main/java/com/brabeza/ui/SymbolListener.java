package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Shows the date formats with the separator chosen in the options dialog. */
class SymbolListener implements ItemListener {
    final DateFormatDialog owner;
    private String separator;

    /**
     * Starts from the saved separator, so choosing that same separator again refreshes nothing.
     */
    SymbolListener(DateFormatDialog owner, String savedSeparator) {
        this.owner = owner;
        this.separator = savedSeparator;
    }

    public void itemStateChanged(ItemEvent e) {
        String chosen = (String) DateFormatDialog.getSeparatorCombo().getSelectedItem();
        // Only a newly selected separator that differs from the last one counts. The deselect
        // event of each change is skipped, and the separator is stored for the preview before the
        // formats are refreshed.
        if (e.getStateChange() == ItemEvent.SELECTED && !chosen.equals(separator)) {
            separator = chosen;
            DateFormats.previewSeparator = chosen;
            DateFormatDialog.refreshFormats();
        }
    }
}
