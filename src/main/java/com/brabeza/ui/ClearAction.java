/*
 * Swing action that clears the owning filter toolbar's date range, doing nothing when the toolbar
 * has no host or is mid-update.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearAction extends AbstractAction {
   final FilterToolBar owner;

   ClearAction(FilterToolBar owner, String name) {
      super(name);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      if(null != FilterToolBar.getHost(this.owner) && !this.owner.isUpdating()) {
         this.owner.setDateRange("", null);
      }
   }
}
