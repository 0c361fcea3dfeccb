/*
 * Clears the shared dialog's message and then hides that dialog through static Dialogs calls
 * rather than the stored owner.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogListener implements ActionListener {
   final Dialogs owner;

   HideDialogListener(Dialogs owner) {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      Dialogs.setMessage("");
      Dialogs.getDialog().setVisible(false);
   }
}
