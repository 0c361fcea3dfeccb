/*
 * Builds a two-column panel of labelled facts about the program, the licence and the open project.
 * Licence rows appear only when the licence file splits into exactly five fields, and project rows
 * appear only while an event source is set.
 */
package com.brabeza.ui;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The information page: the program, the licence and the open project. */
public class InfoPage extends JPanel {

    private InfoPage() {
        // Two columns per row, label then value, with as many rows as are added.
        super(new GridLayout(0, 2, 10, 4));
    }

    private void addRow(String key, Object value) {
        add(new JLabel(Messages.getMessage(key)));
        // A null value shows as an empty cell.
        add(new JLabel(value == null ? "" : value.toString()));
    }

    public static InfoPage create() {
        InfoPage page = new InfoPage();
        page.addRow("info.program", AppContext.TITLE);
        page.addRow("info.java", System.getProperty("java.version"));
        String[] licence = new String[0];
        try {
            // Any read failure leaves the array empty, so no licence rows are shown.
            licence = Flags.read(AppUtils.resolveConfigFile()).split(";");
        } catch (Exception e) {
        }
        if (licence.length == 5) {
            // Holder, edition and expiry come from fields 0, 1 and 3; the signature fields are
            // never shown.
            page.addRow("info.holder", licence[0]);
            page.addRow("info.edition", licence[1]);
            page.addRow("info.expires", licence[3]);
        }
        if (AppContext.getEventSource() != null) {
            page.addRow("info.project", AppContext.getEventSource().getName());
            page.addRow("info.file", AppContext.getCurrentFile());
            // One less than the number of accounts is shown as the task count.
            page.addRow("info.tasks", Integer.valueOf(AppContext.getEventSource().getAccounts().size() - 1));
        }
        return page;
    }
}
