/*
 * Holds one shared, mutable integer that starts at 0.
 */
package com.brabeza.ui;

public class ControlFlags {
    public static int state = 0;
}
