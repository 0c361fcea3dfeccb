/*
 * Horizontal alignment choices; each Assignment column holds one of them.
 */
package com.brabeza;

public enum Alignment {
    LEFT, CENTER, RIGHT
}
