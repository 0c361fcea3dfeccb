/*
 * A labelled Swing action with an icon that clears the filter toolbar, posts code 9 with a null
 * argument through AppContext, and only then hands keyboard focus to the main frame's focus
 * target.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FocusAction extends AbstractAction {

    final AppContext context;

    FocusAction(AppContext appcontext, String s, Icon icon) {
        super(s, icon);
        context = appcontext;
    }

    public void actionPerformed(ActionEvent actionevent) {
        AppContext.getFilterToolBar().reset();
        AppContext.post(9, null);
        AppContext.mainFrame.getFocusTarget().requestFocus();
    }
}
