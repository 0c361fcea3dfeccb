package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/** A text pane whose search hits are underlined; the navigator steps through them. */
public class DocumentPane extends JEditorPane {
    Vector matches = new Vector();
    HighlightNavigator navigator = new HighlightNavigator(matches);

    public DocumentPane() {
        setHighlighter(new HighlightManager(null));
    }

    public void find(String text) {
        matches.clear();
        getHighlighter().removeAllHighlights();
        if (text == null || text.length() == 0) {
            return;
        }
        Document doc = getDocument();
        String content;
        try {
            content = doc.getText(0, doc.getLength()).toLowerCase();
        } catch (BadLocationException e) {
            return;
        }
        String key = text.toLowerCase();
        for (int i = content.indexOf(key); i >= 0; i = content.indexOf(key, i + key.length())) {
            matches.add(new MatchRange(i, i + key.length(), text));
        }
        if (matches.size() > 0) {
            navigator.selectIndex(this, 0);
        }
    }
}
