package com.brabeza;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/** A task's notes: the text and its links. */
public class Notes {
    private final Account account;
    private final LinkedList links = new LinkedList();

    Notes(Account account) {
        this.account = account;
    }

    /** The text, which is the task's field 6. */
    public String getText() {
        String text = (String) account.getAttribute(6);
        return text == null ? "" : text;
    }

    public Collection getLinks() {
        return links;
    }

    /** The number of active links. */
    public int getCount() {
        int count = 0;
        for (Iterator i = links.iterator(); i.hasNext();) {
            if (((Link) i.next()).isActive()) {
                count++;
            }
        }
        return count;
    }
}
