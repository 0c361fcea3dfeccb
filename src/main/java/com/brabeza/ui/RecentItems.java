/*
 * Tracks up to limit recently touched strings, newest first, in one list shared by all callers.
 */
package com.brabeza.ui;

import java.util.LinkedList;

public class RecentItems {

    private static LinkedList recent = new LinkedList();
    public static int limit = 4;

    /**
     * Returns true only for a string not yet listed; with limit 4 and [d, c, b, a], touching e
     * evicts a and gives [e, d, c, b].
     */
    public static synchronized boolean touch(String s) {
        boolean newItem = false;
        if (!recent.contains(s)) {
            synchronized (recent) {
                if (recent.size() >= limit) recent.removeLast();
                recent.addFirst(s);
            }
            newItem = true;
        } else {
            synchronized (recent) {
                recent.remove(s);
                recent.addFirst(s);
            }
        }
        return newItem;
    }

    public static Object[] snapshot() {
        return recent.toArray();
    }
}
