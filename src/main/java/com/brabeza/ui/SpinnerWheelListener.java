/*
 * Mouse-wheel listener that moves the editor's scroll bar value by one per wheel event.
 */
package com.brabeza.ui;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class SpinnerWheelListener implements MouseWheelListener {
	final Editor owner;

	SpinnerWheelListener(Editor editor) {
		owner = editor;
	}

	public void mouseWheelMoved(MouseWheelEvent e) {
		// Positive rotation increases the value; zero or negative rotation decreases it.
		if (e.getWheelRotation() > 0)
			owner.scrollBar.setValue(owner.scrollBar.getValue() + 1);
		else
			owner.scrollBar.setValue(owner.scrollBar.getValue() - 1);
	}
}
