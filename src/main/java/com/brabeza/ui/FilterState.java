package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import com.brabeza.EventSource;

/** A filter of the task sheet: its name (a named filter, "" for none), the encoded criteria of the five toolbar
 * fields and the ids of the tasks it is limited to (none: not limited). */
public class FilterState implements Filter {
    private String name;
    private ArrayList values;
    private final HashSet ids = new HashSet();

    public FilterState(String name, ArrayList values) {
        this.name = name;
        this.values = new ArrayList(values);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getValues() {
        return values;
    }

    public void setItems(ArrayList items) {
        values = new ArrayList(items);
    }

    public Collection getLabels() {
        return Collections.singleton(name);
    }

    /** Whether the filter lets every task through. */
    public boolean isEmpty() {
        EventSource source = AppContext.getEventSource();
        for (Iterator i = values.iterator(); i.hasNext();) {
            String value = (String) i.next();
            if (null != source && value.indexOf(',') > 0 && source.hasName(value)) {
                return false;
            }
        }
        return !isIdFilterEnabled() && !isNameFilterEnabled();
    }

    public boolean isIdFilterEnabled() {
        return !ids.isEmpty();
    }

    public Collection getIds() {
        return ids;
    }

    public boolean isNameFilterEnabled() {
        return null != name && name.length() > 0;
    }

    public String getNameFilter() {
        return name;
    }
}
