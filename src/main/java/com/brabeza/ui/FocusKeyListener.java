package com.brabeza.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class FocusKeyListener implements KeyListener {
	final Editor editor;

	FocusKeyListener(Editor editor) {
		this.editor = editor;
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void keyPressed(KeyEvent ke) {
	}

	// back to normal key process, now user can use tab for next field
	public void keyReleased(KeyEvent ke) {
		editor.input.setFocusTraversalKeysEnabled(true);
	}
}
