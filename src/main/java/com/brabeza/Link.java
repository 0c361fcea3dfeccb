package com.brabeza;

/** A file or address named in a task's notes. */
public class Link {
    private final String path;
    private final boolean active;

    public Link(String path, boolean active) {
        this.path = path;
        this.active = active;
    }

    public String getPath() {
        return path;
    }

    public boolean isActive() {
        return active;
    }
}
