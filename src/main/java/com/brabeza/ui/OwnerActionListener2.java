/*
 * On any action event, asks Flags2 to show critical tasks for the owner this listener was built
 * with.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener2 implements ActionListener {
   final Flags2 owner;

   OwnerActionListener2(Flags2 owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      Flags2.showCriticalTasks(this.owner);
   }
}
