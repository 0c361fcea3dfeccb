/*
 * Draws the first count points as connected open lines. Unlike a polygon, the last point is not
 * joined back to the first.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class PolylineCommand extends PolygonPainter {

    public PolylineCommand(DrawCommandList owner, int[] xs, int[] ys, int count) {
        super(owner, xs, ys, count);
    }

    @Override
    void paint(Graphics2D g) {
        g.drawPolyline(xs, ys, count);
    }
}
