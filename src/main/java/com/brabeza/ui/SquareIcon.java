package com.brabeza.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class SquareIcon implements Icon {
	private int size;
	
	public SquareIcon (int size) {
		this.size = size;
	}
	
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Paints nothing; the icon only takes up space.
	}
	
	public int getIconWidth() {
		return size;
	}

	public int getIconHeight() {
		return size;
	}
}
