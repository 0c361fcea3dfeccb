/*
 * Fills the details panel's link table for one task. Predecessors come from the task's attribute 9
 * formula terms. Successors come from its successor ids, resolved through the open project. load
 * clears the inherited rows, adds both lists and fires a data change. Accounts that resolve to
 * null are skipped.
 */
package com.brabeza.ui;

import java.util.Iterator;

import com.brabeza.Account;
import com.brabeza.EventSource;
import com.brabeza.Formula;
import com.brabeza.FormulaTerm;

/** The tasks linked to the task of the details panel, predecessors first: id, name, kind of link, and the id unshown. */
class TaskTableModel extends ValueTableModel {
    /**
     * These labels fill the link column.
     */
    private static final String before = Messages.getMessage("details.link.predecessor");
    private static final String after = Messages.getMessage("details.link.successor");

    TaskTableModel(InfoPanel panel) {
        super(panel, new String[]{Messages.getMessage("details.column.id"),
                Messages.getMessage("details.column.task"), Messages.getMessage("details.column.link")});
    }

    public void load(Account account) {
        rows.clear();
        if (null != account) {
            // With no formula the task has no predecessor rows.
            Formula predecessors = (Formula) account.getAttribute(9);
            if (null != predecessors) {
                for (Iterator i = predecessors.getTerms().iterator(); i.hasNext();) {
                    add(((FormulaTerm) i.next()).getAccount(), before);
                }
            }
            EventSource source = AppContext.getEventSource();
            for (Iterator i = account.getSuccessorIds().iterator(); i.hasNext();) {
                // An id that findAccount cannot resolve gives null, which add drops.
                add(source.findAccount((Integer) i.next()), after);
            }
        }
        fireTableDataChanged();
    }

    private void add(Account task, String link) {
        if (null != task) {
            // Four values against three column names, so the last copy of the id is held but not
            // shown as a column.
            rows.add(new Object[]{task.getId(), task.getName(), link, task.getId()});
        }
    }
}
