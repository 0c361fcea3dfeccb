/*
 * Shows one read-only row per group of a project. Each row holds the number of activities whose
 * resource is that group and their total work in hours. setProject rebuilds all rows, and the
 * constructor calls it once.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Activity;
import com.brabeza.Currency;
import com.brabeza.EventSource;
import com.brabeza.Group;

/** The project window's table of the resources with their assignments and work. */
public class TableView extends JPanel {
    /**
     * The anonymous subclass makes every cell read-only.
     */
    private final DefaultTableModel model = new DefaultTableModel(new Object[] {
            Messages.getMessage("project.resource"), Messages.getMessage("project.group"),
            Messages.getMessage("project.assignments"), Messages.getMessage("project.work")}, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public TableView(EventSource project) {
        super(new BorderLayout());
        JTable table = new JTable(model);
        // The table is not in a scroll pane, so its header has to be added separately.
        add(table.getTableHeader(), BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
        setProject(project);
    }

    public void setProject(EventSource project) {
        // Old rows are removed first, so calling this again with another project does not append
        // to the table.
        model.setRowCount(0);
        for (Iterator i = project.getGroups().iterator(); i.hasNext();) {
            Group group = (Group) i.next();
            int count = 0;
            double work = 0;
            // Every activity is scanned once for each group, so the cost is groups times
            // activities.
            for (Iterator j = project.getActivities().iterator(); j.hasNext();) {
                Activity activity = (Activity) j.next();
                // The match is by identity, so only activities holding this same Group object are
                // counted.
                if (activity.getResource() == group) {
                    count++;
                    // Each activity's work is converted to hours before adding, so work in days or
                    // minutes adds correctly.
                    work += activity.getWork().convertTo(Currency.HOURS).getValue();
                }
            }
            model.addRow(new Object[] {group.getName(), group.getGroupLabel(), Integer.valueOf(count),
                    new com.brabeza.Amount(work, Currency.HOURS, null)});
        }
    }
}
