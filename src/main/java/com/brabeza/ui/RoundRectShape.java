/*
 * Painter that draws a rounded rectangle outline from stored float geometry.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class RoundRectShape extends Painter {
	float x, y, width, height, arcWidth, arcHeight;
	
	final DrawCommandList commands;

	public RoundRectShape(DrawCommandList commands, float x, float y, float width, 
			float height, float arcWidth, float arcHeight) {
		this.commands = commands;
		
		this.x = x;
		this.y = y;
		// Adding 0.5 before the int cast in paint rounds sizes to nearest, e.g. 9.6 becomes 10.1,
		// then 10; x and y are only truncated.
		this.width = width + 0.5F;
		this.height = height + 0.5F;
		this.arcWidth = arcWidth + 0.5F;
		this.arcHeight = arcHeight + 0.5F;
	}

	@Override
	void paint(Graphics2D g2) {
		g2.drawRoundRect ((int) x, (int) y, (int) width, (int) height, (int) arcWidth, (int) arcHeight);
	}
}
