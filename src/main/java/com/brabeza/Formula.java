package com.brabeza;

import java.util.Collection;
import java.util.LinkedList;

/** A task's predecessor list (task field 9). */
public class Formula {
    private final LinkedList terms = new LinkedList();

    public Collection getTerms() {
        return terms;
    }
}
