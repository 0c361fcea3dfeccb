package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

/** Opens a link of a task's notes: an address in the browser, a file through its file address. */
class OpenLinkAction extends AbstractAction {
    private final String path;

    OpenLinkAction(String name, String path, String command) {
        super(name);
        this.path = path;
        putValue(ACTION_COMMAND_KEY, command);
    }

    public void actionPerformed(ActionEvent e) {
        AppUtils.openBrowser(path.indexOf("://") > 0 ? path : new File(path).toURI().toString());
    }
}
