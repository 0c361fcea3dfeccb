/*
 * Holds one resource and the assignments added under it, in the order they were added, plus a
 * collapsed flag that starts false.
 */
package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.Activity;
import com.brabeza.Group;

/** A resource row of the usage view with the assignments listed under it. */
class RowGroup {
    final GroupedTableModel owner;
    private final Group group;
    private final LinkedList entries = new LinkedList();
    private boolean collapsed = false;

    public RowGroup(GroupedTableModel owner, Group group) {
        this.owner = owner;
        this.group = group;
    }

    public void addEntry(Activity activity) {
        entries.add(activity);
    }

    public Group getGroup() {
        return group;
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes this group.
     */
    public LinkedList getEntries() {
        return entries;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
