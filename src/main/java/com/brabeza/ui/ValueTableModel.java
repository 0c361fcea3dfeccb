/*
 * Turns an account's activities into table rows of four values: resource initials, resource name,
 * the activity's detail and the resource id. Rows accumulate, so callers clear before each load to
 * replace them. Every clear and load fires a data-changed event to the panel registered as
 * listener.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.Activity;
import com.brabeza.Group;

/** The resources assigned to the task of the details panel: initials, name, units, and the resource id unshown. */
class ValueTableModel extends AbstractTableModel {
    private final String[] names;
    /**
     * Each element is an Object[] of four values; the id sits at index 3, beyond the three default
     * columns, yet getValueAt still returns it for column 3.
     */
    final Vector rows = new Vector();

    ValueTableModel(InfoPanel panel) {
        this(panel, new String[]{Messages.getMessage("details.column.initials"),
                Messages.getMessage("details.column.resource"), Messages.getMessage("details.column.units")});
    }

    ValueTableModel(InfoPanel panel, String[] names) {
        this.names = names;
        // Registered here, so the panel hears every clear and load of this model.
        addTableModelListener(panel);
    }

    public void clear() {
        rows.clear();
        fireTableDataChanged();
    }

    public void load(Account account) {
        // A null account adds nothing, but the change event below is still fired.
        if (null != account) {
            for (Iterator i = account.getActivities().iterator(); i.hasNext();) {
                Activity activity = (Activity) i.next();
                Group resource = activity.getResource();
                rows.add(new Object[]{resource.getInitials(), resource.getName(), activity.getDetail(), resource.getId()});
            }
        }
        fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return names.length;
    }

    public String getColumnName(int column) {
        return names[column];
    }

    public Object getValueAt(int row, int column) {
        // No bounds check of its own: a row or column outside the stored array throws from the
        // Vector or the array.
        return ((Object[]) rows.get(row))[column];
    }
}
