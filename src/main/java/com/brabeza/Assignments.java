package com.brabeza;

import java.util.HashMap;

/** The project's own titles of task fields. */
public class Assignments {
    private final HashMap byIndex = new HashMap();

    /** The column with the project's title for a field, or null when the field keeps its own name. */
    public Assignment get(int index) {
        return (Assignment) byIndex.get(Integer.valueOf(index));
    }

    void put(Assignment assignment) {
        byIndex.put(Integer.valueOf(assignment.getIndex()), assignment);
    }
}
