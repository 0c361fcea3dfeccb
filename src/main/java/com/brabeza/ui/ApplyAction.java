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
		host.model.setFilter(new FilterState(Host.getSource(host).getName(), host.model.getSelections()));
		host.view.refreshRows(false, host.model);
		Host.refresh(host);
	}

}
