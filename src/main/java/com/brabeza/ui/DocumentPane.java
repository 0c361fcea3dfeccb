/*
 * A read-only text pane with a case-insensitive word search. find records every hit, highlights
 * them and selects the first; F3, Shift+F3 and mouse clicks move the selection among the hits
 * through the navigator. The last query is kept, so new text is searched again at once.
 */
package com.brabeza.ui;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/** The details panel's notes text: Ctrl+F finds a word, F3/Shift+F3 or a click pick the hit that is underlined. */
public class DocumentPane extends JEditorPane {
    /**
     * The same vector is handed to the navigator, and find refills it in place.
     */
    Vector matches = new Vector();
    HighlightNavigator navigator = new HighlightNavigator(matches);
    /**
     * Kept so that setText and the search prompt can reuse the last query.
     */
    String query = "";

    public DocumentPane() {
        setEditable(false);
        setHighlighter(new HighlightManager(null));
    }

    public void setText(String text) {
        super.setText(text);
        // Runs the last query again so that highlights and hits match the new text.
        find(query);
    }

    public void find(String text) {
        query = text;
        // The old hits and highlights are cleared first, even when the new query is empty.
        matches.clear();
        getHighlighter().removeAllHighlights();
        // A null or empty query leaves no hits.
        if (text == null || text.length() == 0) {
            return;
        }
        Document doc = getDocument();
        String content;
        try {
            // Both text and query are lower-cased, which makes matching case-insensitive; an
            // unreadable document leaves no hits.
            content = doc.getText(0, doc.getLength()).toLowerCase();
        } catch (BadLocationException e) {
            return;
        }
        String key = text.toLowerCase();
        // The next search starts after the end of each hit, so hits never overlap: "aa" in "aaaa"
        // gives hits at 0 and 2.
        for (int i = content.indexOf(key); i >= 0; i = content.indexOf(key, i + key.length())) {
            matches.add(new MatchRange(i, i + key.length(), text));
        }
        if (matches.size() > 0) {
            // The first hit becomes the selected one.
            navigator.selectIndex(this, 0);
        }
    }

    protected void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F && e.isControlDown()) {
            // The prompt is prefilled with the last query; Cancel returns null and keeps the
            // current search.
            String text = JOptionPane.showInputDialog(this, Messages.getMessage("search.prompt"), query);
            if (text != null) {
                find(text);
            }
            // The key is consumed so the editor does not act on it as well.
            e.consume();
        } else if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() == KeyEvent.VK_F3) {
            // Shift+F3 steps back and F3 steps forward; either does nothing when there are no
            // hits.
            if (matches.size() > 0 && e.isShiftDown()) {
                navigator.previousMatch(this);
            } else if (matches.size() > 0) {
                navigator.nextMatch(this);
            }
            e.consume();
        } else {
            super.processKeyEvent(e);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        // The default handling runs first, so caret and focus behave as usual.
        super.processMouseEvent(e);
        if (e.getID() == MouseEvent.MOUSE_CLICKED && matches.size() > 0) {
            // The click point is turned into a document offset for the navigator.
            navigator.selectAt(this, viewToModel2D(e.getPoint()));
        }
    }
}
