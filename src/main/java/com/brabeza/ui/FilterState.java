package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import com.brabeza.EventSource;

/** A filter of the task sheet: its name (a named filter, "" for none), the encoded criteria of the five toolbar
 * fields with the toolbar choices that made them, and the ids of the tasks it is limited to (null: not limited). */
public class FilterState implements Filter {
    private String name;
    private ArrayList criteria;
    private ArrayList choices;
    private HashSet ids = null;

    public FilterState(String name, ArrayList criteria) {
        // The choices default to the criteria themselves.
        this(name, criteria, criteria);
    }

    public FilterState(String name, ArrayList criteria, ArrayList choices) {
        this.name = name;
        // Both lists are copied. The getters return these copies, so edits made through them
        // change this filter.
        this.criteria = new ArrayList(criteria);
        this.choices = new ArrayList(choices);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The toolbar choices, one per field. */
    public ArrayList getChoices() {
        return choices;
    }

    /** The encoded criteria, one per field. */
    public ArrayList getCriteria() {
        return criteria;
    }

    public void setCriteria(ArrayList criteria) {
        this.criteria = new ArrayList(criteria);
    }

    public Collection getLabels() {
        return Collections.singleton(name);
    }

    /** Whether the filter lets every task through. */
    public boolean isEmpty() {
        EventSource source = AppContext.getEventSource();
        for (Iterator i = criteria.iterator(); i.hasNext();) {
            String value = (String) i.next();
            // A criterion counts only if it has a comma after its first character and the source
            // has tests for it. With no open source every criterion is ignored.
            if (null != source && value.indexOf(',') > 0 && source.hasTests(value)) {
                return false;
            }
        }
        return !isIdFilterEnabled() && !isNameFilterEnabled();
    }

    public boolean isIdFilterEnabled() {
        return null != ids;
    }

    public Collection getIds() {
        return ids;
    }

    public void setIds(Collection ids) {
        // An empty collection still turns the id filter on, and null throws.
        this.ids = new HashSet(ids);
    }

    public boolean isNameFilterEnabled() {
        // A null or empty name means no named filter.
        return null != name && name.length() > 0;
    }

    public String getNameFilter() {
        return name;
    }
}
