/*
 * A save filter for files ending in ".xml", described by a message text.
 */
package com.brabeza.ui;

/** Project files (*.xml). */
public class DefaultSaveFilter extends SaveFileFilter {
    public String getExtension() {
        return ".xml";
    }

    public String getDescription() {
        return Messages.getMessage("file.filter.project");
    }
}
