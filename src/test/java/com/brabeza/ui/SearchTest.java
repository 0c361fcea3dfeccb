/*
 * Drives a DocumentPane on the event thread with synthetic key and mouse events and checks which
 * search hit carries the underline. Ctrl+F opens a dialog whose text field takes the term, F3
 * steps forward and Shift+F3 back, both wrapping at the ends, and a click picks the hit under it.
 * Replacing the text searches the new text again.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTextField;
import javax.swing.text.Highlighter;

import org.junit.jupiter.api.Test;

/** Search hits in a notes pane: found with Ctrl+F, underlined one at a time, stepped with F3 and picked by a click. */
class SearchTest {
    DocumentPane pane;

    /** The start of the underlined hit, or -1. */
    int underlined() {
        // The underlined hit is told apart from other highlights by its painter type, and the
        // first such highlight found is taken.
        for (Highlighter.Highlight h : pane.getHighlighter().getHighlights()) {
            if (h.getPainter() instanceof UnderlinePainter) {
                return h.getStartOffset();
            }
        }
        return -1;
    }

    void press(int code, int modifiers) {
        // Calling processKeyEvent directly hands the key to the pane without it needing keyboard
        // focus.
        pane.processKeyEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    void key(int code, int modifiers) throws Exception {
        Ui.onEdt(() -> press(code, modifiers));
    }

    @Test
    void findsUnderlinesAndStepsThroughHits() throws Exception {
        Ui.window();
        Ui.onEdt(() -> {
            pane = new DocumentPane();
            pane.setSize(400, 100);
            pane.setText("The list.\nSee the checklist and the offers.");
        });
        Ui.answer(() -> press(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), w -> {
            Ui.find(w, JTextField.class, t -> true).setText("the");
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        // Hits of "the" fall at 0, 14 and 32, with the capitalised word at 0 counting, so matching
        // ignores case.
        assertEquals(0, underlined());
        key(KeyEvent.VK_F3, 0);
        assertEquals(14, underlined());
        key(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK);
        // Two steps back from 14 reach 0 and then wrap round to the last hit at 32.
        key(KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(32, underlined());
        key(KeyEvent.VK_F3, 0);
        // A step forward from the last hit wraps to the first.
        assertEquals(0, underlined());
        Ui.onEdt(() -> {
            // Offset 15 lies inside the hit starting at 14, so clicking two pixels below the top
            // of that character picks that hit.
            Point p = pane.modelToView2D(15).getBounds().getLocation();
            pane.processMouseEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, 0, 0, p.x, p.y + 2, 1, false));
        });
        assertEquals(14, underlined());
        Ui.onEdt(() -> pane.setText("No hit."));
        assertEquals(-1, underlined());
        key(KeyEvent.VK_F3, 0);
        // The term is searched again in the new text, so "Then" gives a hit at 0.
        Ui.onEdt(() -> pane.setText("Then"));
        assertEquals(0, underlined());
    }
}
