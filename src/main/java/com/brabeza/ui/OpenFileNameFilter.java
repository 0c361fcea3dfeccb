/*
 * Accepts a file name when it ends in ".xml" in any letter case. The folder is not looked at.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

class OpenFileNameFilter implements FilenameFilter {
    final FileOpenTask task;

    OpenFileNameFilter(FileOpenTask task) {
        this.task = task;
    }

    public boolean accept(File dir, String name) {
        return name.toLowerCase().endsWith(".xml");
    }
}
