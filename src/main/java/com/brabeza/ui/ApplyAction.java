/*
 * Swing action that calls the handler's apply, then sets a new toolbar filter from the host's
 * filter name and current criteria, reloads the view rows and refreshes the host.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAction extends AbstractAction
{
	final ApplyHandler handler;
        final Host host;

	ApplyAction(Host host, String s, ApplyHandler handler)
	{
		super(s);
                this.host = host;
		this.handler = handler;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		handler.apply();
		host.toolBar.setFilter(new FilterState(Host.getFilter(host).getName(), host.toolBar.getCriteria()));
		host.view.refreshRows(false, host.toolBar);
		Host.refresh(host);
	}

}
