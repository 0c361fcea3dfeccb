package com.brabeza.ui;

/** One paper size of the page setup's paper list, in points. */
public class PaperEntry {
    private String id;
    private String name;
    private int width;
    private int height;

    public PaperEntry(String id, String name, int width, int height) {
        this.id = id;
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
