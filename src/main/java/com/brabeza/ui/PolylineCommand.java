package com.brabeza.ui;

import java.awt.Graphics2D;

class PolylineCommand extends Painter {
    int[] xs;
    int[] ys;
    int count;
    final DrawCommandList owner;

    public PolylineCommand(DrawCommandList owner, int[] xs, int[] ys, int count) {
        this.owner = owner;
        this.xs = xs;
        this.ys = ys;
        this.count = count;
    }

    @Override
    void paint(Graphics2D g) {
        g.drawPolyline(xs, ys, count);
    }
}
