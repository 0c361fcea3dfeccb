/*
 * A drawing step that fills the rectangle kept by RectCommand, truncating each float to an int.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class FillRectCommand extends RectCommand {

    public FillRectCommand(DrawCommandList owner, float x, float y, float width, float height) {
        super(owner, x, y, width, height);
    }

    @Override
    void paint(Graphics2D g) {
        g.fillRect((int) x, (int) y, (int) width, (int) height);
    }
}
