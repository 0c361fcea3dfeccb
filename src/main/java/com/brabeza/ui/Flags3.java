/*
 * Holds one shared, mutable flag that starts as false.
 */
package com.brabeza.ui;

public class Flags3 {
    public static boolean enabled = false;
}
