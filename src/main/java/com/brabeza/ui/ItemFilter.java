/*
 * Tracks which rows of the task and assignment list are visible. Accounts are added in display
 * order, and each may be followed by null slots for its activities. finish() then turns the
 * collapsed set into one visible flag per slot. toggle() flips one account's collapsed state and
 * recomputes the flags. finish() must run after the last add() before getFlags() is read.
 */
package com.brabeza.ui;

import java.util.HashSet;
import java.util.Vector;

import com.brabeza.Account;

/** Outline state of the task and assignment list: which tasks are collapsed and so which items show. */
class ItemFilter {
    /**
     * When false, every account starts collapsed as it is added.
     */
    private final boolean expanded;
    /**
     * One entry per added account, each followed by a null for every activity it reserved; the
     * indexes line up with flags.
     */
    private final Vector slots = new Vector();
    private final HashSet collapsed = new HashSet();
    private boolean[] flags = new boolean[0];

    public ItemFilter(boolean expanded) {
        this.expanded = expanded;
    }

    public void add(Account account) {
        slots.add(account);
        if (!expanded) {
            collapsed.add(account);
        }
        // Activity slots are reserved only when attribute 7 is false.
        if (!((Boolean) account.getAttribute(7)).booleanValue()) {
            for (int i = account.getActivities().size(); i > 0; i--) {
                slots.add(null);
            }
        }
    }

    /**
     * hiddenBelow holds the level of the nearest shown but collapsed account, or -1. Deeper
     * accounts stay hidden until one at that level or shallower appears. Example: A at level 1 is
     * collapsed, B at level 2 follows, then C at level 1. A shows and sets hiddenBelow to 1, B is
     * hidden, and C resets it and shows.
     */
    public void finish() {
        flags = new boolean[slots.size()];
        int hiddenBelow = -1;
        boolean open = false;
        for (int i = 0; i < flags.length; i++) {
            Account account = (Account) slots.elementAt(i);
            if (account == null) {
                // A null slot takes the open state of the account before it, so an account's
                // activities show only when it is both visible and not collapsed.
                flags[i] = open;
                continue;
            }
            int level = ((Integer) account.getAttribute(8)).intValue();
            if (hiddenBelow > -1 && level <= hiddenBelow) {
                hiddenBelow = -1;
            }
            flags[i] = hiddenBelow == -1;
            open = flags[i] && !collapsed.contains(account);
            if (flags[i] && !open) {
                hiddenBelow = level;
            }
        }
    }

    public boolean[] getFlags() {
        return flags;
    }

    /**
     * Acts on the first account whose attribute 10 equals key, removing it from the collapsed set
     * or adding it. The flags are recomputed even when no account matches.
     */
    public void toggle(String key) {
        for (int i = 0; i < slots.size(); i++) {
            Account account = (Account) slots.elementAt(i);
            if (account != null && key.equals(account.getAttribute(10))) {
                if (!collapsed.remove(account)) {
                    collapsed.add(account);
                }
                break;
            }
        }
        finish();
    }

    /**
     * Matches the first account by name, treating null as equal to null. Returns false when no
     * account has that name.
     */
    public boolean isExpanded(String name) {
        for (int i = 0; i < slots.size(); i++) {
            Account account = (Account) slots.elementAt(i);
            if (account != null && (name == null ? account.getName() == null : name.equals(account.getName()))) {
                return !collapsed.contains(account);
            }
        }
        return false;
    }
}
