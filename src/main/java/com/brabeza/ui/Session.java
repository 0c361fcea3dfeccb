package com.brabeza.ui;

import java.io.File;

/** The open project as the model that filter changes belong to; its id is the project's file. */
public class Session {
    private final String id;

    private Session(String id) {
        this.id = id;
    }

    public static Session current() {
        File file = AppContext.getCurrentFile();
        return new Session(null == file ? "" : file.getPath());
    }

    public Session getModel() {
        return this;
    }

    public String getId() {
        return id;
    }
}
