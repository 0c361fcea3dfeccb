package com.brabeza.ui;

/** A box that reaches 18 units left of its grid cell (the diagram places and links it accordingly). */
abstract class PopupEditor extends FieldEditor {

    PopupEditor(FieldSettings settings, NodeTreePanel context) {
        super(settings, context);
    }
}
