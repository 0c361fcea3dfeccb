/*
 * Moves the owner's scroll bar value by exactly one for each wheel event.
 */
package com.brabeza.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelScroller implements MouseWheelListener {
    final Editor owner;

    WheelScroller(Editor owner) {
        this.owner = owner;
    }

    public void mouseWheelMoved(MouseWheelEvent event) {
        int ticks = event.getWheelRotation();
        // Only the sign of the rotation is used, so a three-notch turn still moves by one. A
        // rotation of zero takes the decrement branch.
        if (ticks > 0) {
            owner.scrollBar.setValue(owner.scrollBar.getValue() + 1);
        } else {
            owner.scrollBar.setValue(owner.scrollBar.getValue() - 1);
        }
    }
}
