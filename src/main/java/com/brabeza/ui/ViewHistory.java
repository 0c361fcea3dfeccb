package com.brabeza.ui;

import java.util.LinkedList;

/** The views shown so far, the current one last. */
public class ViewHistory {
    private static final LinkedList states = new LinkedList();

    public static ViewState getCurrent() {
        return states.isEmpty() ? null : (ViewState) states.getLast();
    }

    static void add(ViewState state) {
        states.add(state);
    }
}
