/*
 * Checks licence handling against a key file in the settings folder: refusal when the file is
 * missing or its signature fails, the expiry and restriction tests on a key string, and the key
 * dialog's loop of messages until it is cancelled. Each test deletes the file first and last, so
 * no key outlives it.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class LicenceTest {
    private static final File KEY = new File(SettingsStore.settingsDir(), "licence.key");

    @Test
    void missingInvalidAndExpiredLicencesAreRefused() throws Exception {
        // Without any key file the check must fail.
        KEY.delete();
        assertFalse(AppUtils.checkLicense(false, AppContext.LICENCE_DAYS, false));
        // The fields are separated by semicolons and the last one is a signature that does not
        // verify, so a key of the right shape is still refused.
        Files.write(KEY.toPath(), "Holder;full;2026-01-01;2099-01-01;MEQCIGlmc2lnbmVk".getBytes());
        assertFalse(AppUtils.checkLicense(false, AppContext.LICENCE_DAYS, false));
        assertFalse(Flags.isValid(Flags.read(KEY.getPath()), AppContext.LICENCE_DAYS));
        assertTrue(Flags.isExpired("Holder;full;2020-01-01;2021-01-01;x"));
        assertFalse(Flags.isExpired("Holder;full;2020-01-01;2099-01-01;x"));
        assertTrue(Flags.isRestricted("Holder;restricted;2020-01-01;2099-01-01;x"));
        KEY.delete();
    }

    @Test
    void theKeyDialogSavesTheKeyChecksItAgainAndEndsWithoutAValidOne() throws Exception {
        Ui.window();
        KEY.delete();
        // Starts true, so the assertion below shows that prompt really returned false.
        boolean[] accepted = {true};
        String[] told = new String[4];
        // The answers take the dialog's windows in turn: the reason message, a bad key, its
        // rejection, an empty key, its message, then Cancel and the notice shown after it.
        Ui.answer(() -> accepted[0] = LicenseDialog.prompt(1),
                w -> { told[0] = Ui.message(w); Ui.press(w, "OK"); },
                w -> { Ui.find(w, JTextField.class, f -> true).setText("not;a;real;licence;key"); Ui.press(w, "OK"); },
                w -> { told[1] = Ui.message(w); Ui.press(w, "OK"); },
                w -> { Ui.find(w, JTextField.class, f -> true).setText(""); Ui.press(w, "OK"); },
                w -> { told[2] = Ui.message(w); Ui.press(w, "OK"); },
                w -> Ui.press(w, "Cancel"),
                w -> { told[3] = Ui.message(w); Ui.press(w, "OK"); });
        assertFalse(accepted[0]);
        assertEquals(Messages.getMessage("licence.reason.1"), told[0]);
        assertEquals(Messages.getMessage("licence.rejected"), told[1]);
        assertEquals(Messages.getMessage("licence.empty"), told[2]);
        assertEquals(Messages.getMessage("input.required"), told[3]);
        // The rejected text is still in the key file, so the key is written before it is checked.
        assertEquals("not;a;real;licence;key", Flags.read(KEY.getPath()));
        KEY.delete();
    }
}
