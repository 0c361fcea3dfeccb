/*
 * Swing action that resets the diagram held by AppContext, then posts code 0 with a null argument
 * through AppContext.post.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction2 extends AbstractAction {

    final AppContext owner;

    RefreshAction2(AppContext owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        AppContext.getDiagram().reset();
        AppContext.post(0,null);
    }
}
