/*
 * A drawing step that sets the kept font, so text drawn afterwards on the same Graphics2D uses it.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;

class FontCommand extends Painter {
    Font font;
    final DrawCommandList owner;

    public FontCommand(DrawCommandList owner, Font font) {
        this.owner = owner;
        this.font = font;
    }

    @Override
    void paint(Graphics2D g) {
        g.setFont(font);
    }
}
