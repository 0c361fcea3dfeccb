/*
 * Fills the polygon formed by the first count points of xs and ys; the arrays are kept by
 * reference, so later edits show on the next paint.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class PolygonPainter extends Painter {
    int[] xs;
    int[] ys;
    int count;
    final DrawCommandList owner;
    
    public PolygonPainter(DrawCommandList owner, int[] xs, int[] ys, int count) {
      super();
      this.owner = owner;
      this.xs = xs;
      this.ys = ys;
      this.count = count;
    }
    
    @Override
    void paint(Graphics2D g) {
      g.fillPolygon(xs,ys,count);
    }
  }
