/*
 * Key listener that forwards Enter presses to a wrapped Swing action, passing a new event built
 * from the key event's source and id.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Action;

public class EnterKeyAdapter extends KeyAdapter {
    private Action action = null;

    public EnterKeyAdapter( Action action ) {
	this.action = action;
    }

    @Override
    public void keyPressed (KeyEvent e) {
    	// A null action makes Enter a no-op.
    	if ((e.getKeyCode() == KeyEvent.VK_ENTER) &&
    			(null != action)) {
    		action.actionPerformed(	new ActionEvent ( e.getSource(), e.getID(), null) );
    	}
    }
}
