/*
 * Drives the page setup window opened from the main menu. It sets the controls directly through
 * the controller's fields and checks the paper, orientation, scale, size, margin and colour values
 * in the settings store, the PageFormat built from them and the shape of the print preview. open
 * finds the shown window by its title and takes the controller from its DialogWindowListener, so
 * each test calls open before it touches window or setup. Defaults are restored after each test.
 */
package com.brabeza.ui;

import static com.brabeza.ui.OptionsTest.get;
import static com.brabeza.ui.OptionsTest.msg;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 10 job 2: File > Page setup (PageSetupDialog), its buttons, the paper list and the stored values. */
class PageSetupTest {
    private JFrame window;
    private PageSetupDialog setup;

    /** Opens File > Page setup as the main window does and takes the window it shows and the dialog behind it. */
    private void open() throws Exception {
        Ui.window();
        // Any option pane shown while opening is answered with OK; the page setup frame does not
        // block, so the step returns with it still showing.
        Ui.onEdt(() -> OptionsTest.answering("OK", () -> OptionsTest.item("menu.pagesetup").doClick()));
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JFrame && msg("pagesetup.title").equals(((JFrame) w).getTitle())) {
                window = (JFrame) w;
                for (WindowListener l : window.getWindowListeners()) {
                    // The last DialogWindowListener found wins; other listeners leave setup as it
                    // was.
                    setup = l instanceof DialogWindowListener ? ((DialogWindowListener) l).controller : setup;
                }
            }
        }
    }

    private static List<String> stored() {
        return List.of(get("paperIndex"), get("orientation"), get("fitMode"), get("printScale"), get("pagesTall"),
                get("printWidth"), get("leftMargin"), get("topMargin"), get("printColour"), get("printReverse"));
    }

    private static Dimension preview() {
        // The preferred size of the preview's scrolled view gives the page shape, wider than tall
        // in landscape.
        return Ui.find(AppContext.previewWindow, JScrollPane.class, p -> true).getViewport().getView()
                .getPreferredSize();
    }

    @AfterEach
    void defaults() throws Exception {
        SettingsTest.defaults();
    }

    @Test
    void pageSetupStoresItsValuesAndCancelTakesBackAPreview() throws Exception {
        open();
        Ui.onEdt(() -> {
            // Index 5 of the paper list must be A4 for the point values checked below.
            assertEquals("A4", setup.paperNameBox.getItemAt(5));
            setup.paperNameBox.setSelectedIndex(5);
            setup.landscapeButton.doClick();
            setup.percentButton.doClick();
            setup.scaleField.setText("80");
            setup.widthField.setText("10");
            setup.heightField.setText("7");
            setup.rightMarginField.setText("0.5");
            setup.bottomMarginField.setText("0.25");
            setup.colourBox.setSelectedItem(msg("pagesetup.greyscale"));
            setup.reverseBox.setSelected(true);
            Ui.press(window, msg("common.ok"));
        });
        assertFalse(window.isShowing());
        // Sizes and margins are stored in points, at 72 per inch, so width 10 gives 720.0. An A4
        // landscape page is 842 by 595 points, so the left margin is 842 − 720 − 0.5×72 = 86 and
        // the top margin is 595 − 7×72 − 0.25×72 = 73.
        List<String> saved = List.of("5", "0", msg("pagesetup.percent"), "80", get("pagesTall"), "720.0", "86.0",
                "73.0", msg("pagesetup.greyscale"), "true");
        assertEquals(saved, stored());
        // A new dialog reads the stored values back, so this format reflects what OK saved.
        PageFormat format = Printer.pageFormat(new PageSetupDialog());
        assertEquals(PageFormat.LANDSCAPE, format.getOrientation());
        assertEquals(842, format.getWidth(), 0.5);
        assertEquals(720, format.getImageableWidth(), 0.5);

        Ui.onEdt(() -> OptionsTest.item("menu.preview").doClick());
        assertTrue(preview().width > preview().height);
        open();
        Ui.onEdt(() -> {
            assertEquals("A4", setup.paperNameBox.getSelectedItem());
            assertTrue(setup.landscapeButton.isSelected() && setup.percentButton.isSelected());
            assertEquals(List.of("80", "10", "7", "0.5", "0.25"), List.of(setup.scaleField.getText(),
                    setup.widthField.getText(), setup.heightField.getText(), setup.rightMarginField.getText(),
                    setup.bottomMarginField.getText()));
            assertEquals(msg("pagesetup.greyscale"), setup.colourBox.getSelectedItem());
            // Preview stores the changes at once and keeps the window open; portrait is stored as
            // orientation 1.
            setup.portraitButton.doClick();
            setup.fitButton.doClick();
            setup.fitModeBox.setSelectedIndex(1);
            setup.pagesField.setText("2");
            Ui.press(window, msg("common.preview"));
        });
        assertTrue(window.isShowing());
        assertEquals(List.of("1", "tall", "2"), List.of(get("orientation"), get("fitMode"), get("pagesTall")));
        assertTrue(preview().width < preview().height);
        // Cancel puts back the values saved by OK, undoing what Preview stored, and the preview
        // turns back to landscape.
        Ui.onEdt(() -> Ui.press(window, msg("common.cancel")));
        assertFalse(window.isShowing());
        assertEquals(saved, stored());
        assertTrue(preview().width > preview().height);
        Ui.onEdt(() -> AppContext.previewWindow.setVisible(false));
    }

    @Test
    void badNumbersAreRefusedPrintStoresFirstAndTheCloseBoxCancels() throws Exception {
        // An empty colour setting ends up as the colour item once the window is closed, as the
        // last check shows.
        SettingsStore.setValue("printColour", "");
        Locale locale = Locale.getDefault();
        // The window opens under a German default locale, which is restored even if open fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            open();
        } finally {
            Locale.setDefault(locale);
        }
        String scale = get("printScale");
        Ui.onEdt(() -> {
            setup.percentButton.doClick();
            setup.scaleField.setText("eighty");
            // A scale that is not a number brings the scale error and keeps the window open.
            assertEquals(msg("pagesetup.error.scale"),
                    OptionsTest.answering("OK", () -> Ui.press(window, msg("common.ok"))));
            setup.scaleField.setText("60");
            setup.colourBox.setSelectedItem(msg("pagesetup.greyscale"));
            // With a valid scale, an empty width brings the size error, and nothing is stored, so
            // printScale keeps its old value.
            setup.widthField.setText("");
            assertEquals(msg("pagesetup.error.size"),
                    OptionsTest.answering("OK", () -> Ui.press(window, msg("common.ok"))));
        });
        assertTrue(window.isShowing());
        assertEquals(scale, get("printScale"));
        Ui.onEdt(() -> setup.widthField.setText("7"));
        // Print stores the values before printing; the one window it then opens is disposed.
        OptionsTest.answer(() -> Ui.press(window, msg("common.print")), Window::dispose);
        // Width 7 is stored as 7 × 72 = 504.0 points.
        assertEquals(List.of("60", "504.0"), List.of(get("printScale"), get("printWidth")));
        // The close box cancels and puts back the scale stored before Print.
        Ui.onEdt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
        assertFalse(window.isShowing());
        assertEquals(List.of(scale, msg("pagesetup.colour")), List.of(get("printScale"), get("printColour")));
    }

    @Test
    void aMissingPaperListStillShowsThePageSetup() throws Exception {
        File papers = new File("app/papers.xml");
        File away = new File("target/papers.xml");
        // The paper list is cached in a static field; it is cleared so that the missing file is
        // read again, and both are restored afterwards.
        Field cached = PageSetupDialog.class.getDeclaredField("cachedEntries");
        cached.setAccessible(true);
        Object kept = cached.get(null);
        // The test depends on the file being there and fails early if it cannot move it.
        assertTrue(papers.renameTo(away));
        try {
            cached.set(null, null);
            open();
            assertTrue(window.isShowing());
            Ui.onEdt(() -> {
                // Without the file the paper list is empty, but the window still shows.
                assertEquals(0, setup.paperNameBox.getItemCount());
                Ui.press(window, msg("common.cancel"));
            });
        } finally {
            away.renameTo(papers);
            cached.set(null, kept);
        }
    }
}
