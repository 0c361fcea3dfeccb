/*
 * Turns a choice in the filter toolbar's status box into criteria on field 5 and hands them to the
 * toolbar. Most choices compare that field with 0, 50 or 100. The "in progress" and "overdue"
 * choices combine two criteria. A choice that matches no status constant sends a null list.
 * Nothing happens while the toolbar is updating or when needsSave returns true.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.Criterion;
import com.brabeza.FilterValues;

class StatusAction extends AbstractAction {
    final FilterToolBar owner;

    StatusAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        String choice = (String) owner.getStatusBox().getSelectedItem();
        if (null == choice || owner.isUpdating() || FilterToolBar.needsSave(owner)) {
            return;
        }
        Integer none = Integer.valueOf(0);
        Integer all = Integer.valueOf(100);
        LinkedList list = new LinkedList();
        if (choice.equals(FilterToolBar.statusNotStarted)) {
            list.add(new Criterion(5, FilterValues.EQUALS, none, null, true));
        } else if (choice.equals(FilterToolBar.statusInProgress)) {
            // "In progress" means strictly between 0 and 100, so both ends are excluded.
            list.add(new Criterion(5, FilterValues.GREATER_THAN, none, null, false));
            list.add(new Criterion(5, FilterValues.LESS_THAN, all, null, false));
        } else if (choice.equals(FilterToolBar.statusCompleted)) {
            list.add(new Criterion(5, FilterValues.EQUALS, all, null, true));
        } else if (choice.equals(FilterToolBar.statusNotCompleted)) {
            list.add(new Criterion(5, FilterValues.LESS_THAN, all, null, false));
        } else if (choice.equals(FilterToolBar.statusHalfDone)) {
            // The comparison is strict, so a value of exactly 50 does not match.
            list.add(new Criterion(5, FilterValues.GREATER_THAN, Integer.valueOf(50), null, true));
        } else if (choice.equals(FilterToolBar.statusOverdue)) {
            list.add(new Criterion(5, FilterValues.LESS_THAN, all, null, false));
            // Overdue adds a BEFORE_NOW test on field 3 to the below-100 test.
            list.add(new Criterion(3, FilterValues.BEFORE_NOW, null, null, false));
        } else if (choice.equals(FilterToolBar.statusStarted)) {
            list.add(new Criterion(5, FilterValues.GREATER_THAN, none, null, false));
        } else {
            // This includes the box's "any" entry.
            list = null;
        }
        FilterToolBar.updateCriteriaOf(owner, FilterField.STATUS, list);
    }
}
