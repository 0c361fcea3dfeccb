/*
 * Draws a task box of the network diagram and selects it when pressed. The constructor finds the
 * task by the settings' unique id and builds a tool tip from the name and notes. paintComponent
 * scales the model outline and text to the component's size. The seven text lines are cached until
 * dirty is set again. A mouse press calls activate, which highlights this box alone among its
 * siblings, tells the parent DiagramPanel its index, and passes the task to the context.
 */
package com.brabeza.ui;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import com.brabeza.Account;

/** A task box of the network diagram, drawn in model units scaled to the zoom; subclasses give its outline. */
abstract class FieldEditor extends JComponent implements StyledFontHolder {
    /**
     * The box activated last, shared by every box.
     */
    static FieldEditor current = null;
    static final Color SELECTED = new Color(220, 220, 255);

    final FieldSettings settings;
    final NodeTreePanel context;
    Account account;
    boolean highlighted = false;
    /**
     * Starts true so the first paint builds the lines; set it again to make the next paint re-read
     * the settings.
     */
    boolean dirty = true;
    private String[] lines;

    FieldEditor(FieldSettings settings, NodeTreePanel context) {
        this.settings = settings;
        this.context = context;
        // Looked up once; the box keeps this task even if the settings change later.
        account = AppContext.getEventSource().findAccount(settings.getUniqueId());
        String notes = settings.getNotes();
        // Example: name "Design" with notes "Draft" gives the tip "Design: Draft"; without notes
        // it is just "Design".
        setToolTipText(notes == null || notes.length() == 0 ? settings.getTaskName() : settings.getTaskName() + ": " + notes);
        // Lets processMouseEvent receive mouse events even when no listener is added.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    abstract Shape getOutline();

    abstract int getTextLeft();

    public int getModelHeight() {
        return 74;
    }

    void activate() {
        // The parent must be a DiagramPanel; the index passed on is this box's place among its
        // components.
        Component[] all = getParent().getComponents();
        for (int i = 0; i < all.length; i++) {
            if (all[i] == this) {
                ((DiagramPanel) getParent()).setSelectedIndex(i);
            } else if (all[i] instanceof FieldEditor && ((FieldEditor) all[i]).highlighted) {
                ((FieldEditor) all[i]).highlighted = false;
                // Only boxes that were highlighted are repainted, so one press repaints at most
                // the old and new boxes.
                all[i].repaint();
            }
        }
        highlighted = true;
        current = this;
        repaint();
        // Keyboard focus goes to the diagram panel, not the box.
        getParent().requestFocusInWindow();
        context.selectAndNotify(account);
    }

    protected void processMouseEvent(MouseEvent e) {
        // The super call first, so mouse listeners see the press before the selection changes.
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            activate();
        }
    }

    protected void paintComponent(Graphics g) {
        // A copy, so the scale and clip set below do not carry over to the caller's graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // One pixel is held back so the right and bottom edges of the outline stay inside;
        // example: a 239-pixel-wide box of model width 238 scales by 1.0.
        g2.scale((getWidth() - 1) / (double) getModelWidth(), (getHeight() - 1) / (double) getModelHeight());
        Shape outline = getOutline();
        g2.setColor(highlighted ? SELECTED : Color.WHITE);
        g2.fill(outline);
        g2.setColor(settings.isCritical() ? Color.RED : Color.BLUE);
        g2.setStroke(new BasicStroke(settings.isCritical() ? 2 : 1));
        g2.draw(outline);
        // Below half zoom the text would be too small, so only the outline is drawn.
        if (DiagramPanel.zoomFactor >= 0.5) {
            if (dirty || lines == null) {
                // Only the first line of the notes is shown.
                lines = new String[]{settings.getTaskName(),
                        Messages.getMessage("diagram.start") + " " + settings.getStart(),
                        Messages.getMessage("diagram.id") + " " + settings.getId(),
                        Messages.getMessage("diagram.finish") + " " + settings.getFinish(),
                        Messages.getMessage("diagram.duration") + " " + settings.getDuration(),
                        Messages.getMessage("diagram.complete") + " " + settings.getPercentComplete() + "%",
                        settings.getNotes() == null ? "" : settings.getNotes().split("\n")[0]};
                dirty = false;
            }
            int x = getTextLeft();
            // Clipped to the outline so long text does not spill past the shape.
            g2.clip(outline);
            g2.setColor(Color.BLACK);
            g2.setFont(titleFont);
            // Two columns in model units, at the left edge and 125 further right, on baselines 17,
            // 35, 51 and 67.
            g2.drawString(lines[0], x, 17);
            g2.setFont(labelFont);
            g2.drawString(lines[1], x, 35);
            g2.drawString(lines[2], x + 125, 35);
            g2.drawString(lines[3], x, 51);
            g2.drawString(lines[4], x + 125, 51);
            g2.drawString(lines[5], x, 67);
            g2.drawString(lines[6], x + 125, 67);
        }
        g2.dispose();
    }
}
