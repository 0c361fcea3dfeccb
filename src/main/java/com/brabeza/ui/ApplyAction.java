package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ApplyAction extends AbstractAction
{
	final ApplyHandler action;
        final Host host;

	ApplyAction(Host host1, String s, ApplyHandler handler)
	{
		super(s);
                host = host1;
		action = handler;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		action.apply();
		host.toolBar.setFilter(new FilterState(Host.getFilter(host).getName(), host.toolBar.getSelections()));
		host.view.refreshRows(false, host.toolBar);
		Host.refresh(host);
	}

}
