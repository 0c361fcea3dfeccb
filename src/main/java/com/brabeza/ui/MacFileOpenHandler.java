/*
 * Opens the file named by the callback, then reloads the main frame's document only while a file
 * is open.
 */
package com.brabeza.ui;

import com.brabeza.mfa.MacFileOpenListener;

class MacFileOpenHandler implements MacFileOpenListener {

    public void macFileHasOpened(String fileName) {
        AppContext.openFile(fileName);
        if (AppContext.hasOpenFile()) {
            AppContext.mainFrame.reloadDocument();
        }
    }
}
