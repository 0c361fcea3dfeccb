/*
 * Painter that draws one line between two stored float endpoints.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

class LineSegment extends Painter {
  float x1;
  float y1;
  float x2;
  float y2;
  final DrawCommandList owner;

  public LineSegment(final DrawCommandList owner, final float x1, final float y1, final float x2, final float y2) {
    this.owner = owner;
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
  }

  @Override
  void paint(final Graphics2D graphics2D) {
    // Casting truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
    graphics2D.drawLine((int)this.x1, (int)this.y1, (int)this.x2, (int)this.y2);
  }
}
