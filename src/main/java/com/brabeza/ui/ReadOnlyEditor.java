package com.brabeza.ui;

import java.awt.Polygon;
import java.awt.Shape;

/** The box of a summary task: a rectangle notched on the left where the links end; a toggle button sits above it. */
class ReadOnlyEditor extends FieldEditor {

    ReadOnlyEditor(FieldSettings settings, NodeTreePanel context) {
        super(settings, context);
    }

    Shape getOutline() {
        // Corners run clockwise from the top left, then the notch tip at (20, 37), halfway down
        // the 1 to 73 edge. Text at 26 starts clear of it.
        return new Polygon(new int[]{1, 239, 239, 1, 20}, new int[]{1, 1, 73, 73, 37}, 5);
    }

    int getTextLeft() {
        return 26;
    }

    public int getModelWidth() {
        return 240;
    }
}
