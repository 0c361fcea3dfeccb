package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** The open dialog's other filter: every file. */
class AlternateFileFilter extends FileFilter {
    public boolean accept(File file) {
        return true;
    }

    public String getDescription() {
        return Messages.getMessage("file.filter.all");
    }
}
