package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/** A number field with a scroll bar that steps it; the mouse wheel steps it too. The key that opened the
 * editor does not move the focus on. */
class Editor extends JPanel implements AdjustmentListener {
    final JTextField input;
    final JScrollBar scrollBar;

    Editor(int value, int min, int max) {
        super(new BorderLayout());
        input = new JTextField(Integer.toString(value), 4);
        scrollBar = new JScrollBar(JScrollBar.VERTICAL, value, 0, min, max);
        input.setFocusTraversalKeysEnabled(false);
        input.addKeyListener(new FocusKeyListener(this));
        input.addMouseWheelListener(new SpinnerWheelListener(this));
        scrollBar.addMouseWheelListener(new WheelScroller(this));
        scrollBar.addAdjustmentListener(this);
        add(input, BorderLayout.CENTER);
        add(scrollBar, BorderLayout.EAST);
    }

    public void adjustmentValueChanged(AdjustmentEvent e) {
        input.setText(Integer.toString(scrollBar.getValue()));
    }
}
