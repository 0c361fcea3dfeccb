package com.brabeza.ui;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

import com.brabeza.Account;

/** The rows of the task sheet, by task name: which ones a filter hides and which summary tasks are open. */
public class ColumnState {
    /**
     * Tasks are keyed by name, so tasks sharing a name share their open and hidden state.
     */
    private final Vector accounts = new Vector();
    private final HashMap expanded = new HashMap();
    private final HashSet hidden = new HashSet();

    public void add(Account account, boolean open) {
        accounts.add(account);
        expanded.put(account.getName(), Boolean.valueOf(open));
    }

    /** One flag per added task: not hidden by a filter and no summary task above it closed. */
    public boolean[] getVisibility() {
        boolean[] visible = new boolean[accounts.size()];
        for (int i = 0; i < visible.length; i++) {
            Account account = (Account) accounts.elementAt(i);
            visible[i] = !hidden.contains(account.getName());
            Account parent = account.getParent();
            // Walks up only through parents that were added; an unknown parent ends the walk and
            // leaves the row visible.
            while (visible[i] && null != parent && expanded.containsKey(parent.getName())) {
                visible[i] = isExpanded(parent.getName());
                parent = parent.getParent();
            }
        }
        return visible;
    }

    public void setExpanded(String key, boolean open) {
        expanded.put(key, Boolean.valueOf(open));
    }

    /**
     * True removes the name from the hidden set, false adds it.
     */
    public void setHidden(String key, boolean visible) {
        if (visible) {
            hidden.remove(key);
        } else {
            hidden.add(key);
        }
    }

    public void reset() {
        // Only the filter is cleared; which summary tasks are open is kept.
        hidden.clear();
    }

    public void hideAll() {
        for (int i = 0; i < accounts.size(); i++) {
            hidden.add(((Account) accounts.elementAt(i)).getName());
        }
    }

    public void hide(String key) {
        hidden.add(key);
    }

    public boolean isHidden(String key) {
        return hidden.contains(key);
    }

    /** Whether the summary task is open. */
    public boolean isExpanded(String key) {
        return Boolean.TRUE.equals(expanded.get(key));
    }
}
