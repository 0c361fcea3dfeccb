package com.brabeza;

/** A column of the task sheet: a task field with its alignment, width and title. */
public class Assignment {
    private final int index;
    private final Alignment alignment;
    private final int width;
    private String title;

    public Assignment(int index, Alignment alignment, int width) {
        this.index = index;
        this.alignment = alignment;
        this.width = width;
        this.title = Columns.get(index).getName();
    }

    /** Whether the cells of a field of this kind show a tool tip. */
    public static boolean matches(ItemKind kind) {
        return kind == ItemKind.TASK;
    }

    public int getIndex() {
        return index;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return title;
    }

    public String getCaption() {
        return title;
    }
}
