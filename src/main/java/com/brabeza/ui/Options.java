package com.brabeza.ui;

/** Program options; the period mode (setting periodMode) anchors the 3-day and week periods of the usage timelines:
 * 2 PeriodAnchor, 3 AlignedAnchor (the default), 9 BaseAnchor. */
public class Options {
    public int getPeriodMode() {
        String mode = SettingsStore.getValue("periodMode");
        return mode.length() == 0 ? 3 : Integer.parseInt(mode);
    }
}
