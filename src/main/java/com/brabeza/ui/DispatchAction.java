/*
 * Swing action with a name and an icon that, when fired, hands the current command source to
 * AppContext.dispatch and ignores the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class DispatchAction extends AbstractAction {
   final Printer owner;

   DispatchAction(Printer owner, String name, Icon icon) {
      super(name, icon);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      AppContext.dispatch(CommandSource.getCurrent());
   }
}
