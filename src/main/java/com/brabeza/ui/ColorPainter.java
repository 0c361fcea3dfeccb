/*
 * Painter whose paint step only sets its stored color as the graphics paint and draws nothing
 * itself.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

class ColorPainter extends Painter {
    final DrawCommandList outer;
    Color color;

    public ColorPainter(DrawCommandList owner, Color color) {
        super();
        outer = owner;
        this.color = color;
    }
    @Override
    void paint(Graphics2D graphics) {
        // Later fills and strokes on this graphics context use this color.
        graphics.setPaint(this.color);
    }
}
