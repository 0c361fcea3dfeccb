/*
 * Action that opens Dialogs owned by AppContext.mainFrame. The stored EntryPanel is not used when
 * it fires.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowDialogAction extends AbstractAction {
	final EntryPanel entryPanel;

	ShowDialogAction(EntryPanel entryPanel, String name) {
		super(name);
		this.entryPanel = entryPanel;
	}

	public void actionPerformed(ActionEvent ae) {
        Dialogs.show(AppContext.mainFrame);
    }
}
