/*
 * Checks how many pages the print preview lays out for different fit modes and scales, steps to
 * the next preview page, asks the printable layout for its last page and for one past it, and
 * checks the message shown where no printer exists.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.print.Printable;

import org.junit.jupiter.api.Test;

class PrintTest {

    /**
     * Reads the page count from the preview label that starts with a space: the greedy pattern
     * drops everything up to the last slash and space, so " Page 2 / 3" gives 3.
     */
    private static int pages(String mode, String scale) throws Exception {
        SettingsStore.setValue("fitMode", mode);
        SettingsStore.setValue("printScale", scale);
        int[] count = new int[1];
        Ui.onEdt(() -> {
            ShellTest.item("menu.preview").doClick();
            count[0] = Integer.parseInt(Ui.find(AppContext.previewWindow, javax.swing.JLabel.class,
                    l -> l.getText().startsWith(" ")).getText().replaceAll(".*/ ", ""));
        });
        return count[0];
    }

    @Test
    void thePreviewLaysTheShownViewOutOnThePagesOfThePageSetup() throws Exception {
        Ui.window();
        Ui.onEdt(() -> AppContext.mainFrame.selectMap("sheet"));
        String percent = Messages.getMessage("pagesetup.percent");
        assertEquals(1, pages("wide", "100"));
        assertEquals(1, pages(percent, "10"));
        int full = pages(percent, "100");
        assertTrue(full > 1);
        Ui.onEdt(() -> Ui.press(AppContext.previewWindow, Messages.getMessage("preview.next")));
        assertTrue(Ui.find(AppContext.previewWindow, javax.swing.JLabel.class,
                l -> l.getText().equals(" " + Messages.getMessage("preview.page") + " 2 / " + full)) != null);

        // Page indexes start at 0, so full − 1 is the last page and full is one past it.
        Printer.Pages layout = new Printer.Pages();
        BufferedImage page = new BufferedImage(700, 900, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, layout.print(page.getGraphics(), layout.format, full - 1));
        assertEquals(Printable.NO_SUCH_PAGE, layout.print(page.getGraphics(), layout.format, full));
        Ui.onEdt(() -> AppContext.previewWindow.setVisible(false));
        // Restores the two settings that pages changed.
        SettingsStore.storeDefault("fitMode");
        SettingsStore.storeDefault("printScale");
    }

    @Test
    void printingSaysSoWhereNoPrinterExists() throws Exception {
        Ui.window();
        String[] told = new String[1];
        Ui.answer(() -> ShellTest.item("menu.print").doClick(), w -> { told[0] = Ui.message(w); Ui.press(w, "OK"); });
        assertEquals(Messages.getMessage("print.noprinter"), told[0]);
    }
}
