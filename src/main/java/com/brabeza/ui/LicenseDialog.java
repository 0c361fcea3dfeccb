/*
 * Shows why the licence was refused, then keeps asking for a key until the user cancels, a key is
 * accepted, or saving fails. Each non-empty key is written as UTF-8 to the settings folder, under
 * the file name of the configured licence file. The licence check then runs again. An empty or
 * rejected key asks again.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Tells why the licence was refused and asks for a key, which is saved to the licence file and checked again. */
public class LicenseDialog {

    public static boolean prompt(int reason) {
        Dialogs2.alert(20, Messages.getMessage("licence.reason." + reason));
        while (true) {
            // Reset before each showing so that a result left from an earlier round cannot count
            // as acceptance. Only a result of 1 goes on.
            InputDialog.result = javax.swing.JOptionPane.CANCEL_OPTION;
            InputDialog.show(AppContext.mainFrame, reason != 1, false);
            if (InputDialog.result != 1) {
                return false;
            }
            if (InputDialog.getInputText().length() == 0) {
                Dialogs2.showMessage(20, "licence.empty");
                continue;
            }
            String path = SettingsStore.settingsDir() + new File(AppUtils.resolveConfigFile()).getName();
            try {
                OutputStream out = new FileOutputStream(path);
                try {
                    out.write(InputDialog.getInputText().getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                Dialogs2.showError(Messages.getMessage("licence.save.failed") + " " + e.getMessage());
                return false;
            }
            if (AppUtils.checkLicense(false, AppContext.LICENCE_DAYS, false)) {
                return true;
            }
            Dialogs2.alert(20, Messages.getMessage("licence.rejected"));
        }
    }
}
