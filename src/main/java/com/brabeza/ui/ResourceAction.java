/*
 * Turns a choice in the filter toolbar's resource box into a resource criterion and hands it to
 * the toolbar. Nothing happens while the toolbar is updating or when FilterToolBar.needsSave
 * returns true. The "any resource" choice sends a null list for the field.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.Criterion;
import com.brabeza.FilterValues;

class ResourceAction extends AbstractAction {
    final FilterToolBar owner;

    ResourceAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        String choice = (String) owner.getResourceBox().getSelectedItem();
        if (null == choice || owner.isUpdating() || FilterToolBar.needsSave(owner)) {
            return;
        }
        LinkedList list = null;
        if (!choice.equals(FilterToolBar.anyResource)) {
            // Entries carrying the table model's separator prefix are matched by the name that
            // follows it.
            if (choice.startsWith(RecordTableModel.separator)) {
                choice = choice.substring(RecordTableModel.separator.length());
            }
            list = new LinkedList();
            // One criterion of kind HAS_RESOURCE, with the bare name as its value.
            list.add(new Criterion(183, FilterValues.HAS_RESOURCE, choice, null, true));
        }
        FilterToolBar.updateCriteriaOf(owner, FilterField.RESOURCE, list);
    }
}
