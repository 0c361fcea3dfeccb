/*
 * The kind of a task field: date, duration, or TASK for anything else.
 */
package com.brabeza;

public enum ItemKind {
    TASK, DATE, DURATION
}
