/*
 * Draws the outline of a rectangle at its stored position and size. Each float is cut down to an
 * int first, so 2.9 becomes 2.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class RectCommand extends Painter {
    float x, y, width, height;
    final DrawCommandList owner;

    public RectCommand(DrawCommandList owner, float x, float y, float width, float height) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    void paint(Graphics2D g) {
        g.drawRect((int) x, (int) y, (int) width, (int) height);
    }
}
