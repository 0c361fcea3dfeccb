/*
 * Checks that SettingsStore writes values to a per-user properties file under the user's home and
 * reads them back once the cached settings are dropped. It also checks that the defaults give the
 * expected page setup, table columns and date pattern, and that every class in the ui package
 * loads and initialises. reload clears the static props field by reflection, so the next getValue
 * reads the file again. defaults deletes the file first, so that read starts from the defaults.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.jupiter.api.Test;

/** Issue "Fill every blanked string and array": the settings file, the defaults, and every class's initialiser. */
class SettingsTest {
    /**
     * The name is the login name with its spaces removed, plus .properties, inside SettingsStore's
     * settings directory.
     */
    static final File FILE = new File(SettingsStore.settingsDir(),
            System.getProperty("user.name").replace(" ", "") + ".properties");

    /** Forgets the settings read, so that the next read loads the settings file again. */
    private static void reload() throws Exception {
        Field props = SettingsStore.class.getDeclaredField("props");
        props.setAccessible(true);
        props.set(null, null);
    }

    /** Takes the settings back to their defaults, as at a first start. */
    static void defaults() throws Exception {
        FILE.delete();
        reload();
        // Any read after the reset loads the settings again, so the next steps see the defaults.
        SettingsStore.getValue("userName");
    }

    @Test
    void aSettingIsReadBackFromTheFileAndEachDefaultParses() throws Exception {
        AppContext frame = Ui.window();
        SettingsStore.setValue("lastFilter", "Move office");
        assertTrue(FILE.getPath().startsWith(System.getProperty("user.home")) && FILE.exists(), FILE.getPath());
        reload();
        assertEquals("Move office", SettingsStore.getValue("lastFilter"));
        // Writing an unknown key shows a message answered with OK, and the text returned must end
        // with the key.
        Ui.onEdt(() -> assertTrue(OptionsTest.answering("OK", () -> SettingsStore.setValue("noSuchKey", "1"))
                .endsWith("noSuchKey")));

        defaults();
        Ui.onEdt(() -> {
            PageSetupDialog setup = new PageSetupDialog();
            // Sizes are in points: a 612 by 792 sheet less two 36-point margins each way leaves a
            // printable area of 540 by 720.
            assertEquals(List.of(612.0, 792.0, 540.0, 720.0, 36.0, 36.0), List.of(setup.getPaperWidth(),
                    setup.getPaperHeight(), setup.getPrintWidth(), setup.getPrintHeight(), setup.getLeftMargin(),
                    setup.getTopMargin()));
            assertEquals(List.of(100, 1, 1, 1), List.of(setup.getScalePercent(), setup.getPagesWide(),
                    setup.getPagesTall(), setup.getOrientation()));
            assertEquals(9, new DataTable(AppContext.list).getColumnCount());
        });
        OptionsTest.answer(() -> DateFormatDialog.run(frame), w -> {
            assertEquals("7", Ui.find(w, SizedTextField.class, f -> true).getText());
            Ui.press(w, Messages.getMessage("common.cancel"));
        });
        assertEquals(0, DateFormats.indexOfPattern(SettingsStore.getValue("datePattern")));
    }

    @Test
    void aSettingWrittenOrSavedBeforeAnyReadKeepsTheOthers() throws Exception {
        Ui.window();
        SettingsStore.setValue("lastFilter", "Move office");
        reload();
        // A write or save done right after a reload must show no message, which gives the empty
        // text, and must keep the value already in the file.
        assertEquals("", OptionsTest.answering("OK", () -> SettingsStore.setValue("userInitials", "AE")));
        reload();
        assertEquals("", OptionsTest.answering("OK", SettingsStore::save));
        reload();
        assertEquals(List.of("Move office", "AE"),
                List.of(SettingsStore.getValue("lastFilter"), SettingsStore.getValue("userInitials")));
        defaults();
    }

    @Test
    void everyClassOfTheProgramLoads() throws Exception {
        Ui.window();
        File dir = new File(new File(AppContext.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                "com/brabeza/ui");
        // Daemon threads let the test run end even if some initialiser never returns.
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        List<String> failed = new ArrayList<>();
        for (String file : dir.list()) {
            String name = "com.brabeza.ui." + file.replace(".class", "");
            Future<?> loading = pool.submit(() -> Class.forName(name, true, AppContext.class.getClassLoader()));
            try {
                // The five-second limit per class turns a hanging static initialiser into a
                // failure entry instead of a stuck test.
                loading.get(5, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                failed.add(name + ": " + e.getCause());
            } catch (TimeoutException e) {
                failed.add(name + ": initialiser still running");
            }
        }
        // The count guards against a nearly empty directory, in which the loop above would find
        // nothing to fail.
        assertTrue(dir.list().length > 200);
        // Comparing with an empty list reports every failing class with its cause at once.
        assertEquals(List.of(), failed);
    }
}
