package com.brabeza.ui;

import java.awt.Polygon;
import java.awt.Shape;

/** The box of a milestone: a hexagon whose tips meet the links. */
class CompactEditor extends PopupEditor {

    CompactEditor(FieldSettings settings, NodeTreePanel context) {
        super(settings, context);
    }

    Shape getOutline() {
        // 238 pixels wide (0 to 237) as getModelWidth says; the tips sit at height 37, halfway
        // down the 74-pixel box.
        return new Polygon(new int[]{1, 18, 219, 237, 219, 18}, new int[]{37, 1, 1, 37, 73, 73}, 6);
    }

    int getTextLeft() {
        // Starts the text past the slanted edge, which reaches 18 pixels in.
        return 24;
    }

    public int getModelWidth() {
        return 238;
    }
}
