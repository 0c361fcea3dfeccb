package com.brabeza.ui;

import java.awt.Frame;

/** Opens the project window for the open project. */
public class SecondaryDialog {
    public void open(Frame owner) {
        if (AppContext.getEventSource() == null) {
            Dialogs2.showMessage(20, "main.noproject");
            return;
        }
        new MainFrame(AppContext.getEventSource().getName(), AppContext.getEventSource()).setVisible(true);
    }
}
