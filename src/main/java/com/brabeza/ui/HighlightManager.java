package com.brabeza.ui;

import java.awt.Color;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

public class HighlightManager extends DefaultHighlighter {

    protected static final Highlighter.HighlightPainter defaultPainter;

    static {
        defaultPainter = new UnderlinePainter(null);
    }

    protected HighlightPainter painter;

    public HighlightManager(Color color) {
        painter = color == null ? defaultPainter : new UnderlinePainter(color);
    }

    public Object highlightRange(int p0, int p1) throws BadLocationException {
        return addHighlight(p0, p1, painter);
    }

    @Override
    public void setDrawsLayeredHighlights(boolean newValue) {
        if (newValue == false) {
            throw new IllegalArgumentException(errorMessage);
        }
        super.setDrawsLayeredHighlights(true);
    }

    private static String errorMessage;

    static {
        char[] chars = ")=lWa\u000085Zz\u00024y[t\r(f\u0012p\u00042{]gE>p\u0012g\u0010.{WwE3sT" /* "Layered highlights cannot be turned off" */.toCharArray();
        int len;
        int i = 0, last = (len = chars.length) <= 1 ? 0 : 1;
        for (; ; ) {
            if (0 == last) {
                for (; ; ) {
                    switch (i % 5) {
                        case 0: chars[i] ^= 0x65; break;
                        case 1: chars[i] ^= 0x5C; break;
                        case 2: chars[i] ^= 0x15; break;
                        case 3: chars[i] ^= 0x32; break;
                        default: chars[i] ^= 0x13; break;
                    }
                    i++;
                    if (0 != (last = len)) break;
                    i = last;
                }
                last = i < 0 ? 0 : 1;
            } else if ((last = len) > i) {
                last = 0;
            } else break;
        }
        errorMessage = new String(chars).intern();
    }
}
