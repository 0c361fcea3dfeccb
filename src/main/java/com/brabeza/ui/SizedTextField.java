/*
 * Right-aligned text field whose width is fixed at ten font-scaled pixels per column and whose
 * height is fixed at 20.
 */
package com.brabeza.ui;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SizedTextField extends JTextField {
	int width = 25;

	public String text = "";

	public SizedTextField(String initialText, int cols) {
		super(initialText, cols);
		setHorizontalAlignment(SwingConstants.RIGHT);
		// For example, 5 columns with a scale that keeps 10 pixels give a width of 50. The casts
		// truncate the scaled value before multiplying.
		width = cols * (int) AppUtils.scaleByFontScale(10.0F);
		setMaximumSize(new Dimension(width, 20));
		setMinimumSize(new Dimension(width, 20));
	}

	@Override
	public Dimension getPreferredSize() {
		return (new Dimension(width, 20));
	}
}
