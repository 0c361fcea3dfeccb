/*
 * Draws one string horizontally centred on a stored x at baseline y, optionally intersecting the
 * graphics clip with a stored shape first. The owning DrawCommandList is kept but not read while
 * painting.
 */
package com.brabeza.ui;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Shape;

class ClippedText2 extends Painter {
	String text;
	float x;
	float y;
	Shape clip;
	final DrawCommandList commandList;

	public ClippedText2(DrawCommandList drawCommandList, String text, float x, float y) {
		this.commandList = drawCommandList;
		this.text = text;
		this.x = x;
		this.y = y;

		clip = null;
	}

	@Override
	void paint(Graphics2D g) {
		FontMetrics fm = g.getFontMetrics();
		int strWidth = fm.stringWidth(text);
		// Integer division halves the pixel width before subtracting, so a 51-pixel string at x =
		// 100 starts at 75.
		float posX = x - strWidth / 2;

		Shape oldClip = null;
		// The clip is null straight after construction, so the clipping steps run only after a
		// caller assigns one.
		if (null != clip) {
			oldClip = g.getClip();
			g.clip(clip);
		}

		g.drawString(text, posX, y);

		if (null != clip) {
			g.clip(oldClip);
		}
	}
}
