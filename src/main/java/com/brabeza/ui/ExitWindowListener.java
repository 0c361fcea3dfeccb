/*
 * On window close, shuts down the application context first, then ends the JVM with status 0.
 */
package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitWindowListener extends WindowAdapter {
   protected ExitWindowListener() {
   }

   public void windowClosing(WindowEvent event) {
      AppContext.shutdown();
      System.exit(0);
   }

}
