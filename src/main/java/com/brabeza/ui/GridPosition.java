package com.brabeza.ui;

/** Where the diagram puts a task: its column (predecessor depth) and row. */
public class GridPosition implements Comparable {
    public int column;
    public int row;

    public GridPosition(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int compareTo(Object o) {
        GridPosition other = (GridPosition) o;
        return row != other.row ? row - other.row : column - other.column;
    }
}
