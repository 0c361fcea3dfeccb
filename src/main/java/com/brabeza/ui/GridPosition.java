package com.brabeza.ui;

/** Where the diagram puts a task: its column (predecessor depth) and row. */
public class GridPosition {
    public int column;
    public int row;

    public GridPosition(int column, int row) {
        this.column = column;
        this.row = row;
    }
}
