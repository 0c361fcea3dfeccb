package com.brabeza.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

public class UnderlinePainter extends LayeredHighlighter.LayerPainter {
    protected Color color;    // The color for the underline

    // An underline highlighter of the specified color
    public UnderlinePainter(Color color) {
        this.color = color;
    }

    // This method is required by the Highlighter.HighlightPainter interface
    // but is never called for layered highlight painters like this one
    public void paint(Graphics g, int offs0, int offs1,
                      Shape bounds, JTextComponent c) {
    }

    /**
     * Draw a line at the bottom of the highlight range.
     */
    @Override
    public Shape paintLayer(Graphics g, int offs0, int offs1,
                            Shape bounds, JTextComponent c, View view) {
        // Set the color for the underline
        g.setColor(color == null ? c.getSelectionColor() : color);

        // Convert the start and end offsets into pixel coordinates.
        Rectangle rec = null;
        if (offs0 == view.getStartOffset() &&
                offs1 == view.getEndOffset()) {
            // If the highlight completely covers this view,
            // we can get away with just using the bounds
            // they passed in, provided they are a rectangle
            if (bounds instanceof Rectangle)
                rec = (Rectangle) bounds;
            else
                rec = bounds.getBounds();
        } else {
            // Otherwise, it is a partial overlap. So, we have
            // to calculate the on-screen bounds of the range of text.
            try {
                Shape shape = view.modelToView(offs0, Position.Bias.Forward,
                        offs1, Position.Bias.Backward,
                        bounds);
                rec = shape instanceof Rectangle ?
                        (Rectangle) shape : shape.getBounds();
            } catch (BadLocationException ex) {
                return null;
            }
        }
        // Get the (vertical) position of the baseline
        FontMetrics fm = c.getFontMetrics(c.getFont());
        int y = rec.y + rec.height - fm.getDescent() + 1;

        // Draw the underline
        g.drawLine(rec.x, y, rec.x + rec.width, y);
        g.drawLine(rec.x, y + 1, rec.x + rec.width, y + 1);
        return rec;
    }
}
