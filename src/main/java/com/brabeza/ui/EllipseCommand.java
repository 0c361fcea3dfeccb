/*
 * A drawing step that strokes an arc of the ellipse inside the box (x, y, width, height).
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class EllipseCommand extends Painter {
    float x, y, width, height, start, extent;
    final DrawCommandList owner;

    public EllipseCommand(DrawCommandList owner, float x, float y, float width, float height, float start, float extent) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.start = start;
        this.extent = extent;
    }

    @Override
    void paint(Graphics2D g) {
        // Angles are in degrees, counter-clockwise from three o'clock, so extent 360 draws the
        // whole outline. Each value is truncated to an int.
        g.drawArc((int) x, (int) y, (int) width, (int) height, (int) start, (int) extent);
    }
}
