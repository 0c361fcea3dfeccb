/*
 * Swing action tied to one map id: when fired, it makes that map current, selects it in the main
 * frame, then refreshes the view, in that order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectItemAction extends AbstractAction {

    final String mapId;
    final Printer printer;

    SelectItemAction(Printer printer, String title, Icon icon, String mapId) {
        super(title, icon);
        this.printer = printer;
        this.mapId = mapId;
    }

    public void actionPerformed(ActionEvent e) {
        AppContext.setCurrentMap(mapId);
        AppContext.mainFrame.selectMap(mapId);
        AppContext.mainFrame.refreshView();
    }
}
