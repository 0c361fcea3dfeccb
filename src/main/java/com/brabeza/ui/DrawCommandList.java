/*
 * Collects drawing commands in a list and replays them onto a Graphics2D. The commands cover
 * colour and font changes, shapes, lines and text. Each add method wraps its arguments in one
 * command object that is also given this list, then places it at the front or the back of the list
 * according to atTop. paint walks the list from front to back, so a command added with atTop is
 * replayed before every command already present.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.util.Iterator;
import java.util.LinkedList;

public class DrawCommandList extends LinkedList {

    /**
     * Placement rule shared by every add method: with DebugSettings.debugMode at 0, an atTop
     * command goes only to the front and any other command only to the back; with a non-zero
     * debugMode, an atTop command is added at both ends.
     */
    public void addColor(boolean atTop, Color c)
    {
        ColorPainter pc = new ColorPainter(this, c);
        if ( atTop ) {
            addFirst(pc);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(pc);
    }

    public void addFont(boolean atTop, Font f)
    {
        FontCommand fc = new FontCommand(this, f);
        if ( atTop ) {
            addFirst(fc);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(fc);
    }

    /**
     * The coordinate arrays and the point count l are handed to the command as given; nothing here
     * checks l against the array lengths.
     */
    public void addPolyline(boolean atTop, int[] x, int[] y, int l)
    {
        PolylineCommand pc = new PolylineCommand(this, x, y, l);
        if ( atTop ) {
            addFirst(pc);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(pc);
    }

    /**
     * Takes the same arguments as addPolyline but builds a PolygonPainter instead of a
     * PolylineCommand.
     */
    public void addPolygon(boolean atTop, int[] x, int[] y, int l)
    {
        PolygonPainter pc = new PolygonPainter(this, x, y, l);
        if ( atTop ) {
            addFirst(pc);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(pc);
    }

    /**
     * Position and size are floats passed through unchanged; this method does not check the sign
     * of w or h.
     */
    public void addRect(boolean atTop, float x, float y, float w, float h)
    {
        RectCommand rc = new RectCommand(this, x, y, w, h);
        if ( atTop ) {
            addFirst(rc);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(rc);
    }

    public void addCircle(boolean atTop, float x, float y, float r)
    {
        CircleCommand cc = new CircleCommand(this, x, y, r);
        if ( atTop ) {
            addFirst(cc);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(cc);
    }

    /**
     * Takes the same arguments as addRect but builds a FillRectCommand instead of a RectCommand.
     */
    public void addFillRect(boolean atTop, float x, float y, float w, float h)
    {
        FillRectCommand fc = new FillRectCommand(this, x, y, w, h);
        if ( atTop ) {
            addFirst(fc);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(fc);
    }

    /**
     * The bounding box and the start and extend values all go to one EllipseCommand.
     */
    public void addEllipse(boolean atTop, float x, float y, float w, float h, float start, float extend)
    {
        EllipseCommand ec = new EllipseCommand(this, x, y, w, h, start, extend);
        if ( atTop ) {
            addFirst(ec);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(ec);
    }

    /**
     * The arc width and arc height are forwarded together with the rectangle to one
     * RoundRectShape.
     */
    public void addRoundRect(boolean atTop, float x, float y, float w, float h, float arcWidth, float arcHeight)
    {
        RoundRectShape fe = new RoundRectShape(this, x, y, w, h, arcWidth, arcHeight);
        if ( atTop ) {
            addFirst(fe);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(fe);
    }

    /**
     * Builds a ClippedText with no clip shape; addTextOnShape builds the same type but also passes
     * a clip Shape.
     */
    public void addText(boolean atTop, String s, float x, float y)
    {
        ClippedText ct = new ClippedText(this, s, x, y);
        if ( atTop ) {
            addFirst(ct);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(ct);
    }

    public void addTextOnShape(boolean atTop, String s, float x, float y, Shape clip)
    {
        ClippedText ct = new ClippedText(this, s, x, y, clip);
        if ( atTop ) {
            addFirst(ct);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(ct);
    }

    /**
     * Differs from addText only in building a ClippedText2 instead of a ClippedText.
     */
    public void addCenteredText(boolean atTop, String s, float x, float y)
    {
        ClippedText2 ct = new ClippedText2(this, s, x, y);
        if ( atTop ) {
            addFirst(ct);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(ct);
    }

    public void addLine(boolean atTop, float x1, float y1, float x2, float y2)
    {
        LineSegment line = new LineSegment(this, x1, y1, x2, y2);
        if ( atTop ) {
            addFirst(line);
            if ( DebugSettings.debugMode == 0 ) return;
        }
        addLast(line);
    }

    /**
     * Synchronized on this list for the whole walk. An empty list returns before any iterator is
     * created. Every element is cast to Painter, so any other object in the list raises
     * ClassCastException. With a non-zero debugMode, only the first command is painted.
     */
    public synchronized void paint(Graphics2D g)
    {
        int debugMode = DebugSettings.debugMode;
        if ( isEmpty() )
            return;

        for ( Iterator i = iterator(); i.hasNext();) {
            ((Painter)i.next()).paint(g);
            if ( debugMode != 0 )
                break;
        }
    }

}
