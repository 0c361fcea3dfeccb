/*
 * A drawing step that strokes the outline of a circle centred on (x, y).
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class CircleCommand extends Painter {
    float x, y, radius;
    final DrawCommandList owner;

    public CircleCommand(DrawCommandList owner, float x, float y, float radius) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.radius = radius;
    }

    @Override
    void paint(Graphics2D g) {
        // The bounding box starts at the centre minus the radius, so radius 5 at (10, 10) gives a
        // 10 by 10 box at (5, 5).
        g.drawOval((int) (x - radius), (int) (y - radius), (int) (2 * radius), (int) (2 * radius));
    }
}
