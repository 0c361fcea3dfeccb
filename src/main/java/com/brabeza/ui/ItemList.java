/*
 * Keeps ItemGroup objects in insertion order, finds one by its index, and renders all groups and
 * their Predecessor entries as indented text.
 */
package com.brabeza.ui;

import java.util.Iterator;
import java.util.Vector;

public class ItemList {
    private Vector items = new Vector();

    /**
     * Returns the backing Vector itself, so changes made by a caller alter this list.
     */
    public Vector getItems() {
        return items;
    }

    public void addItem(ItemGroup item) {
        items.add(item);
    }

    /**
     * Linear scan that returns the first group whose getIndex() equals index, or null when none
     * matches. With Predecessor.debugMode non-zero, only the first group is checked.
     */
    public ItemGroup findItemById(int index) {
        int debugMode = Predecessor.debugMode;
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            ItemGroup itemGroup = (ItemGroup) iterator.next();
            if ( itemGroup.getIndex() == index ) {
                return itemGroup;
            }
            if ( debugMode != 0 ) {
                break;
            }
        }
        return null;
    }

    /**
     * Example: one group with index 1 holding a predecessor with task id 5 and link type 2 gives
     * "Predecessors:", then a "level 1" line, then a "task 5, link type 2" line. An empty list
     * gives only the header.
     */
    public String toString() {
        int debugMode = Predecessor.debugMode;
        String result = strings[3];

        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            ItemGroup group = (ItemGroup) iterator.next();
            result += strings[1] + group.getIndex();
            if ( debugMode != 0 ) {
                return result;
            }
            for (Iterator iterator2 = group.getItems().iterator(); iterator2.hasNext(); ) {
                Predecessor pred = (Predecessor) iterator2.next();
                result += strings[0] + pred.getTaskId() +
                        strings[2] + pred.getLinkType();
            }
        }

        return result;
    }

private static String[] strings = new String[]{"\n    task ",
                                               "\n  level ",
                                               ", link type ",
                                               "Predecessors:"};
}
