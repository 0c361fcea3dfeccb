/*
 * Action that stops AppContext.current when that object is a Lifecycle and does nothing otherwise.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {
	final Printer printer;

	RefreshAction(Printer printer, String name, Icon icon) {
		super(name, icon);
		this.printer = printer;
	}

	public void actionPerformed(ActionEvent event)
    {
        if (AppContext.current instanceof Lifecycle)
            ((Lifecycle)AppContext.current).stop();
    }
}
