package com.brabeza.ui;

import java.awt.Graphics2D;

class LineSegment extends Painter {
  float x1;
  float y1;
  float x2;
  float y2;
  final DrawCommandList owner;

  public LineSegment(final DrawCommandList owner, final float n, final float n2, final float n3, final float n4) {
    this.owner = owner;
    this.x1 = n;
    this.y1 = n2;
    this.x2 = n3;
    this.y2 = n4;
  }

  @Override
  void paint(final Graphics2D graphics2D) {
    graphics2D.drawLine((int)this.x1, (int)this.y1, (int)this.x2, (int)this.y2);
  }
}
