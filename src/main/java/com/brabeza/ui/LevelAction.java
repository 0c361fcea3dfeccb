/*
 * Applies the level choice of the filter tool bar. A custom choice asks for a number. Any level,
 * or an empty entry, clears the criterion. Otherwise a single less-than criterion on field 8 is
 * set.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.Criterion;
import com.brabeza.FilterValues;

class LevelAction extends AbstractAction {
    final FilterToolBar owner;

    LevelAction(FilterToolBar owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        String choice = (String) owner.getLevelBox().getSelectedItem();
        // Ignores events fired while the tool bar is updating its own box, and events it reports
        // as needing a save.
        if (null == choice || owner.isUpdating() || FilterToolBar.needsSave(owner)) {
            return;
        }
        if (choice.equals(FilterToolBar.levelCustom)) {
            DateInputDialog.showDialog(AppContext.mainFrame, InputMode.NUMBER);
            // Any status other than 1 drops the custom entry and leaves the filter unchanged.
            if (DateInputDialog.getStatus() != 1) {
                return;
            }
            choice = DateInputDialog.getInputText().trim();
        }
        LinkedList list = null;
        // A null list passed on clears the LEVEL criteria.
        if (!choice.equals(FilterToolBar.anyLevel) && choice.length() > 0) {
            int level;
            try {
                // Parsed as a double and truncated, so "2.7" gives 2. Text that is not a number is
                // ignored without a message.
                level = (int) Double.parseDouble(choice);
            } catch (NumberFormatException e) {
                return;
            }
            list = new LinkedList();
            list.add(new Criterion(8, FilterValues.LESS_THAN, Integer.valueOf(level), null, true));
        }
        FilterToolBar.updateCriteriaOf(owner, FilterField.LEVEL, list);
    }
}
