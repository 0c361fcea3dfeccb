package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A file chooser filter for the files of one extension. */
public abstract class SaveFileFilter extends FileFilter {
    public abstract String getExtension();

    public boolean hasExtension(String name) {
        return name.toLowerCase().endsWith(getExtension());
    }

    public boolean accept(File file) {
        return file.isDirectory() || hasExtension(file.getName());
    }
}
