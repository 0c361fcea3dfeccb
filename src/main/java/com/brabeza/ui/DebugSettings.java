/*
 * Holds one shared, mutable integer that starts at 0.
 */
package com.brabeza.ui;

public class DebugSettings {
    public static int debugMode = 0;
}
