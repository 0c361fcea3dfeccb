/*
 * A named Swing action that calls AppContext.filterByValue each time it fires, keeping the Printer
 * passed to its constructor.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DispatchAction2 extends AbstractAction {

    final Printer printer;

    DispatchAction2(Printer printer, String s) {
        super(s);
        this.printer = printer;
    }

    public void actionPerformed(ActionEvent actionevent) {
        AppContext.filterByValue();
    }
}
