package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/** Opens a link of a task's notes: an address in the browser, a file (relative to the project's folder) through its
 * file address. */
class OpenLinkAction extends AbstractAction {
    private final String path;

    OpenLinkAction(String name, String path, String command) {
        super(name);
        this.path = path;
        putValue(ACTION_COMMAND_KEY, command);
    }

    public void actionPerformed(ActionEvent e) {
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(AppContext.getCurrentFile().getParentFile(), path);
        }
        AppUtils.openBrowser(path.indexOf("://") > 0 ? path : file.toURI().toString());
    }
}
