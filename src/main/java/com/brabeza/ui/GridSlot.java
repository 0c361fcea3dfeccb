/*
 * Only the column and row identify a slot; the panel and the last constructor argument play no
 * part in equality.
 */
package com.brabeza.ui;

/** A taken cell of the diagram grid. */
class GridSlot {
    private final int column;
    private final int row;
    final DiagramPanel panel;

    GridSlot(DiagramPanel panel, int column, int row, Object unused) {
        this.panel = panel;
        this.column = column;
        this.row = row;
    }

    public boolean equals(Object o) {
        return o instanceof GridSlot && ((GridSlot) o).column == column && ((GridSlot) o).row == row;
    }

    public int hashCode() {
        // Matches equals on the two coordinates, so (2, 3) hashes to 2 * 31 + 3 = 65.
        return column * 31 + row;
    }

    /**
     * Static accessors let callers read the private coordinates.
     */
    static int columnOf(GridSlot slot) {
        return slot.column;
    }

    static int rowOf(GridSlot slot) {
        return slot.row;
    }
}
