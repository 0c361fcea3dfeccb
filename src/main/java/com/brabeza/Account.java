package com.brabeza;

import java.util.LinkedList;

/** A task: its numbered fields (0 id, 1 name, 2 start, 3 finish, 4 duration, 7 summary, 8 outline level,
 * 9 predecessors, 11 milestone, 189 critical, ...) and its outline, successors, notes and assignments. */
public class Account {
    /**
     * These fields start as Boolean.FALSE rather than null, so code that casts them to Boolean
     * never meets null. Refresh does this with field 7.
     */
    static final int[] FLAGS = {7, 11, 60, 61, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
            91, 92, 93, 94, 95, 96, 139, 189, 191};

    /**
     * Indexed by field number, so valid indices are 0..199. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private final Object[] values = new Object[200];
    private Account parent;
    private final LinkedList successorIds = new LinkedList();
    private final LinkedList activities = new LinkedList();
    private final Notes notes = new Notes(this);
    private Boolean expanded = Boolean.TRUE;

    public Account(Integer id) {
        for (int i = 0; i < FLAGS.length; i++) {
            values[FLAGS[i]] = Boolean.FALSE;
        }
        values[0] = id;
        // A new task sits at outline level 1. Refresh uses this level as its index into the parent
        // stack.
        values[8] = Integer.valueOf(1);
        values[180] = ResourceType.FIXED_UNITS;
        // Field 181 starts out equal to the id.
        values[181] = id;
    }

    public Object getAttribute(int index) {
        return values[index];
    }

    public void setAttribute(int index, Object value) {
        values[index] = value;
    }

    public Integer getId() {
        return (Integer) values[0];
    }

    public String getName() {
        return (String) values[1];
    }

    /** The summary task this task lies under; the project summary (id 0) or null at the top. */
    public Account getParent() {
        return parent;
    }

    void setParent(Account parent) {
        this.parent = parent;
    }

    /** The ids of the tasks that name this task as a predecessor. */
    public LinkedList getSuccessorIds() {
        // This is the live list, which refresh clears and refills.
        return successorIds;
    }

    public LinkedList getActivities() {
        return activities;
    }

    public Notes getNotes() {
        return notes;
    }

    public Boolean isExpanded() {
        return expanded;
    }

    void setExpanded(Boolean expanded) {
        this.expanded = expanded;
    }
}
