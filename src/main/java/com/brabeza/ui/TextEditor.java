/*
 * The box of an ordinary task: a 218 by 72 rectangle set 1 pixel inside its 220-pixel model width,
 * with text from x 8.
 */
package com.brabeza.ui;

import java.awt.Rectangle;
import java.awt.Shape;

/** The box of an ordinary task: a rectangle. */
class TextEditor extends FieldEditor {

    TextEditor(FieldSettings settings, NodeTreePanel context) {
        super(settings, context);
    }

    Shape getOutline() {
        return new Rectangle(1, 1, 218, 72);
    }

    int getTextLeft() {
        return 8;
    }

    public int getModelWidth() {
        return 220;
    }
}
