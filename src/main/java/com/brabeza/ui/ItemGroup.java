/*
 * Pairs an index with an ordered Vector of Predecessor items; addItem moves an already present
 * equal item to the end, so each appears once.
 */
package com.brabeza.ui;

import java.util.Vector;

public class ItemGroup {
    private int index;
    private Vector items = new Vector();

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }

    public Vector getItems() {
        return items;
    }

    public void addItem(Predecessor item) {
        if (items.contains(item)) {
            items.remove(item);
        }
        items.add(item);
    }
}
