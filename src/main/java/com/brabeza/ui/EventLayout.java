package com.brabeza.ui;

import com.brabeza.Account;

/** The calendar's tasks of the shown month, kept as a chain sorted by start date. */
class EventLayout {
    private DateComparator head = null;

    void clear() {
        head = null;
    }

    DateComparator getHead() {
        return head;
    }

    void add(Account account) {
        DateComparator node = new DateComparator(account);
        if (head == null || node.compareDate(head) < 0) {
            node.setNext(head);
            head = node;
            return;
        }
        DateComparator at = head;
        while (at.getNext() != null && node.compareDate(at.getNext()) >= 0) {
            at = at.getNext();
        }
        node.setNext(at.getNext());
        at.setNext(node);
    }
}
