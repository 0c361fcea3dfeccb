/*
 * Lookup tables that turn a ConstraintType or ResourceType into its position in a list. Each is
 * indexed by the constant's ordinal.
 */
package com.brabeza.ui;

import com.brabeza.ConstraintType;
import com.brabeza.ResourceType;

class ConstraintMaps {
    /**
     * Any ordinal not assigned below keeps the array default 0.
     */
    static final int[] constraintTypeIndex = new int[ConstraintType.values().length];
    static final int[] taskTypeIndex = new int[ResourceType.values().length];

    static {
        // The eight listed constraint types map to positions 1 to 8, in this order.
        constraintTypeIndex[ConstraintType.AS_SOON_AS_POSSIBLE.ordinal()] = 1;
        constraintTypeIndex[ConstraintType.AS_LATE_AS_POSSIBLE.ordinal()] = 2;
        constraintTypeIndex[ConstraintType.MUST_START_ON.ordinal()] = 3;
        constraintTypeIndex[ConstraintType.MUST_FINISH_ON.ordinal()] = 4;
        constraintTypeIndex[ConstraintType.START_NO_EARLIER_THAN.ordinal()] = 5;
        constraintTypeIndex[ConstraintType.START_NO_LATER_THAN.ordinal()] = 6;
        constraintTypeIndex[ConstraintType.FINISH_NO_EARLIER_THAN.ordinal()] = 7;
        constraintTypeIndex[ConstraintType.FINISH_NO_LATER_THAN.ordinal()] = 8;
        // FIXED_UNITS is left unset and so maps to 0, RANDOM to 1 and DA_LETTER to 2.
        taskTypeIndex[ResourceType.RANDOM.ordinal()] = 1;
        taskTypeIndex[ResourceType.DA_LETTER.ordinal()] = 2;
    }
}
