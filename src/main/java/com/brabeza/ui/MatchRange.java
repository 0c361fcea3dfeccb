package com.brabeza.ui;

/** One search hit in a DocumentPane: its offsets and the text found. */
public class MatchRange {
    private int start;
    private int end;
    private String text;

    public MatchRange(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }
}
