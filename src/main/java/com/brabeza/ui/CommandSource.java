package com.brabeza.ui;

/** The last command handed to AppContext.dispatch. */
public class CommandSource {
    private static Object current;

    public static Object getCurrent() {
        return current;
    }

    static void setCurrent(Object command) {
        current = command;
    }
}
