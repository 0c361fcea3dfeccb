package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.EventSource;
import com.brabeza.Formula;
import com.brabeza.FormulaTerm;

/** The tasks linked to the task of the details panel, predecessors first: id, name, kind of link, and the id unshown. */
class TaskTableModel extends AbstractTableModel {
    private static final String[] names = {Messages.getMessage("details.column.id"),
            Messages.getMessage("details.column.task"), Messages.getMessage("details.column.link")};
    private static final String before = Messages.getMessage("details.link.predecessor");
    private static final String after = Messages.getMessage("details.link.successor");

    private final Vector rows = new Vector();

    TaskTableModel(InfoPanel panel) {
        addTableModelListener(panel);
    }

    public void load(Account account) {
        rows.clear();
        if (null != account) {
            Formula predecessors = (Formula) account.getAttribute(9);
            if (null != predecessors) {
                for (Iterator i = predecessors.getTerms().iterator(); i.hasNext();) {
                    add(((FormulaTerm) i.next()).getAccount(), before);
                }
            }
            EventSource source = AppContext.getEventSource();
            for (Iterator i = account.getRelatedIds().iterator(); i.hasNext();) {
                add(source.findAccount((Integer) i.next()), after);
            }
        }
        fireTableDataChanged();
    }

    private void add(Account task, String link) {
        if (null != task) {
            rows.add(new Object[]{task.getId(), task.getName(), link, task.getId()});
        }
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
        return ((Object[]) rows.get(row))[column];
    }
}
