/*
 * Turns a choice in the filter toolbar's type box into one criterion and hands it to the toolbar.
 * Each of the three known choices picks a field number, and the criterion requires that field to
 * equal Boolean.TRUE. Any other choice sends a null list. Nothing happens while the toolbar is
 * updating or when needsSave returns true.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.Criterion;
import com.brabeza.FilterValues;

class TypeAction extends AbstractAction {
    final FilterToolBar owner;

    TypeAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        String choice = (String) owner.getTypeBox().getSelectedItem();
        if (null == choice || owner.isUpdating() || FilterToolBar.needsSave(owner)) {
            return;
        }
        // -1 marks a choice that matches none of the three type constants.
        int field = -1;
        if (choice.equals(FilterToolBar.typeCritical)) {
            field = 189;
        } else if (choice.equals(FilterToolBar.typeMilestone)) {
            field = 11;
        } else if (choice.equals(FilterToolBar.typeSummary)) {
            field = 7;
        }
        LinkedList list = null;
        if (field > -1) {
            list = new LinkedList();
            list.add(new Criterion(field, FilterValues.EQUALS, Boolean.TRUE, null, true));
        }
        FilterToolBar.updateCriteriaOf(owner, FilterField.TYPE, list);
    }
}
