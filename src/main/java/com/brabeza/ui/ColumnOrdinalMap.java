/*
 * Builds a lookup from each BarLabel constant's ordinal to a fixed number from 1 to 4. Any
 * constant not assigned here keeps 0.
 */
package com.brabeza.ui;

class ColumnOrdinalMap {
    /**
     * Sized to the BarLabel count, so every ordinal is a valid index.
     */
    static final int[] ordinals = new int[BarLabel.values().length];

    static {
        try {
            ordinals[BarLabel.RESOURCES.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BarLabel.PERCENT_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BarLabel.TASK_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BarLabel.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
