/*
 * Keeps the chosen date unit in a static field. getCombo builds the combo box only on its first
 * call, starting from the saved unit, or DAY when none is saved. apply() saves the unit and posts
 * it to AppContext.
 */
package com.brabeza.ui;

import javax.swing.JComboBox;

/** The date unit chosen in the tool bar's combo box, kept in the settings. */
public class Settings {
    public static int counter = 0;
    static DateUnit dateUnit = DateUnit.DAY;
    private static JComboBox combo = null;

    public static JComboBox getCombo() {
        if (combo == null) {
            String name = SettingsStore.getValue("dateUnit");
            if (name.length() > 0) {
                dateUnit = DateUnit.valueOf(name);
            }
            combo = new JComboBox(DateUnit.values());
            // Selecting by ordinal works because the combo lists DateUnit.values() in ordinal
            // order.
            combo.setSelectedIndex(dateUnit.ordinal());
            combo.addActionListener(new ModeSelectionListener());
        }
        return combo;
    }

    public static void setDateUnit(DateUnit unit) {
        dateUnit = unit;
    }

    public static void apply() {
        SettingsStore.setValue("dateUnit", dateUnit.name());
        AppContext.post(0, dateUnit);
    }
}
