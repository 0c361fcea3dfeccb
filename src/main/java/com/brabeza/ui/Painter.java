/*
 * Base for one deferred drawing step replayed onto a Graphics2D.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

abstract class Painter {
    abstract void paint(Graphics2D g);
}
