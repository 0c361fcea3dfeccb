/*
 * Draws one string at a float position, optionally limited to a clip shape. Clipping is applied to
 * a copy of the graphics context, so the caller's own clip stays unchanged.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Shape;

class ClippedText extends Painter {
    String text;
    float x, y;
    Shape clip;
    final DrawCommandList owner;

    public ClippedText(DrawCommandList owner, String text, float x, float y, Shape clip) {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
        this.clip = clip;
    }

    public ClippedText(DrawCommandList owner, String text, float x, float y) {
        this.owner = owner;
        this.text = text;
        this.x = x;
        this.y = y;
        this.clip = null;
    }

    @Override
    void paint(Graphics2D g) {
        if (clip != null) {
            // The copy from create() takes the clip and is disposed after drawing. A null clip
            // draws straight onto the caller's context.
            Graphics2D g2d1 = (Graphics2D) g.create();
            g2d1.clip(clip);
            g2d1.drawString(text, x, y);
            g2d1.dispose();
        } else {
            g.drawString(text, x, y);
        }

    }
}
