/*
 * Exercises the main window with the example project opened before each test. Its menus switch the
 * current view, events posted through AppContext reach the views they concern, and files are
 * opened, saved, reloaded and refreshed. It also covers the message levels, the verbose toggle,
 * the project window and the locale file. item finds menu items by their localised text, and
 * choose sets and approves a file in a chooser. Steps that open modal dialogs run through
 * Ui.answer with handlers that read the dialog and press a button.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.RepaintManager;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Activity;
import com.brabeza.EventSource;

class ShellTest {

    @BeforeEach
    void openTheExample() throws Exception {
        Ui.window();
        // Reopening the example before each test restores the nine sheet rows that later counts
        // rely on.
        Ui.onEdt(() -> AppContext.mainFrame.open(Ui.EXAMPLE));
    }

    /** The menu item of the main window's menus with the message's text. */
    static JMenuItem item(String key) {
        // Only direct children of each top-level menu are searched, so items inside submenus are
        // not found. An unknown key fails the test with the key as its message.
        String text = Messages.getMessage(key);
        for (int m = 0; m < AppContext.mainFrame.getJMenuBar().getMenuCount(); m++) {
            for (Component c : AppContext.mainFrame.getJMenuBar().getMenu(m).getMenuComponents()) {
                if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                    return (JMenuItem) c;
                }
            }
        }
        throw new AssertionError(key);
    }

    private static void choose(Window w, File file) {
        JFileChooser chooser = Ui.find(w, JFileChooser.class, c -> true);
        chooser.setSelectedFile(file);
        // approveSelection acts as the approve button, so the task that opened the chooser goes on
        // with this file.
        chooser.approveSelection();
    }

    @Test
    void theWindowShowsTheProjectAndItsMenusSwitchTheViews() throws Exception {
        assertTrue(AppContext.mainFrame.getTitle().contains("Office Move"));
        assertEquals(9, AppContext.sheet.getTable().getRowCount());
        // views and maps are parallel arrays: clicking menu.map.<name> at index i must make
        // views[i] the current view.
        Object[] views = {AppContext.list, AppContext.usage, AppContext.diagram, AppContext.calendar, AppContext.sheet};
        String[] maps = {"list", "usage", "diagram", "calendar", "sheet"};
        for (int i = 0; i < maps.length; i++) {
            // The index is copied because a lambda can only capture effectively final variables.
            int map = i;
            Ui.onEdt(() -> item("menu.map." + maps[map]).doClick());
            assertSame(views[i], AppContext.current);
        }
    }

    @Test
    void eventsReachTheViewsTheyConcern() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 15, 12, 0);
        Ui.onEdt(() -> AppContext.mainFrame.selectMap("calendar"));
        // Posting a day filter under code 6 must leave the sheet current with only 3 of its rows.
        Ui.onEdt(() -> AppContext.post(6, new DateFilter(day.getTime(), DateUnit.DAY)));
        assertSame(AppContext.sheet, AppContext.current);
        assertEquals(3, AppContext.sheet.getTable().getRowCount());

        // The first activity of account 7 supplies the work posted under code 2, which must bring
        // the usage view forward with a row selected.
        Activity order = (Activity) AppContext.getEventSource().findAccount(7).getActivities().getFirst();
        Ui.onEdt(() -> AppContext.post(2, order.getWork()));
        assertSame(AppContext.usage, AppContext.current);
        // The cell is read on the event thread into a label, so the test thread can check it
        // afterwards.
        JLabel shown = new JLabel();
        Ui.onEdt(() -> shown.setText(String.valueOf(AppContext.usage.getLinkedTable().getValueAt(
                AppContext.usage.getLinkedTable().getSelectedRow(), 1))));
        assertEquals("Bob", shown.getText());
        Ui.onEdt(() -> AppContext.post(5, new RowBinding(AppContext.sheet.getModel(),
                AppContext.sheet.getModel().indexOfId(3))));
        assertNotNull(Ui.find(InfoPanel.getInstance(), JLabel.class, l -> "Choose site".equals(l.getText())));
        day.set(2026, Calendar.DECEMBER, 1, 8, 0);
        // The date is set on account 2 directly, and after menu.recalculate column 2 of the row
        // with id 1 must hold it.
        AppContext.getEventSource().findAccount(2).setAttribute(2, day.getTime());
        Ui.onEdt(() -> item("menu.recalculate").doClick());
        assertEquals(day.getTime(), AppContext.sheet.getModel().valueAt(AppContext.sheet.getModel().indexOfId(1), 2));
        // A Vector holding 3, posted under code 2, must select a different row in the usage view
        // than the work above did.
        Vector carl = new Vector();
        carl.add(3);
        Ui.onEdt(() -> AppContext.post(2, carl));
        Ui.onEdt(() -> shown.setText(String.valueOf(AppContext.usage.getLinkedTable().getValueAt(
                AppContext.usage.getLinkedTable().getSelectedRow(), 1))));
        assertEquals("Carl", shown.getText());
    }

    @Test
    void fileOpenLoadsTheChosenProjectAndKeepsItAmongTheRecentFiles(@TempDir File dir) throws Exception {
        File copy = new File(dir, "copy.xml");
        // The copy gets a new attribute 1 on account 1, so the info panel can tell it apart from
        // the example once it is opened.
        AppContext.getEventSource().findAccount(1).setAttribute(1, "Planning copy");
        AppContext.getEventSource().saveAs(copy.getPath());
        Ui.onEdt(() -> AppContext.post(5, new RowBinding(AppContext.sheet.getModel(), 7)));
        Ui.answer(() -> new FileOpenTask(AppContext.mainFrame).run(), w -> choose(w, copy));
        assertNotNull(Ui.find(InfoPanel.getInstance(), JLabel.class, l -> "Planning copy".equals(l.getText())));
        assertEquals(copy.getAbsolutePath(), AppContext.getCurrentFile().getPath());
        assertTrue(AppContext.mainFrame.getTitle().contains("copy.xml"));
        // The opened path becomes both the first recent-file setting and the first entry of
        // RecentItems.
        assertEquals(copy.getAbsolutePath(), SettingsStore.getValue(SettingsStore.recentFileKeys[0]));
        assertEquals(copy.getAbsolutePath(), RecentItems.snapshot()[0]);

        // MacFileOpenHandler takes an absolute path and must bring back the example with its nine
        // rows.
        Ui.onEdt(() -> new MacFileOpenHandler().macFileHasOpened(new File(Ui.EXAMPLE).getAbsolutePath()));
        assertEquals("office-move.xml", AppContext.getCurrentFile().getName());
        assertEquals(9, AppContext.sheet.getTable().getRowCount());

        String[] told = new String[1];
        // A file that does not exist shows one message, answered with OK, whose text is
        // main.nofile, and the loaded project stays.
        Ui.answer(() -> new FileOpenTask(AppContext.mainFrame).run(), w -> choose(w, new File(dir, "nowhere.xml")),
                w -> { told[0] = Ui.message(w); Ui.press(w, "OK"); });
        assertEquals(Messages.getMessage("main.nofile"), told[0]);
        assertNotNull(AppContext.getEventSource());
        String title = AppContext.mainFrame.getTitle();
        File text = new File(dir, "notes.txt"), other = new File(dir, "shopping.xml");
        java.nio.file.Files.writeString(text.toPath(), "milk");
        java.nio.file.Files.writeString(other.toPath(), "<shopping/>");
        // A plain text file and an XML file of another kind are each refused with a message. After
        // a refresh, the title, current file and first recent entry must still be those of the
        // example.
        for (File wrong : new File[] {text, other}) {
            Ui.answer(() -> new FileOpenTask(AppContext.mainFrame).run(), w -> choose(w, wrong),
                    w -> Ui.press(w, "OK"));
        }
        Ui.onEdt(() -> item("menu.refresh").doClick());
        assertEquals(title, AppContext.mainFrame.getTitle());
        assertEquals("office-move.xml", AppContext.getCurrentFile().getName());
        assertEquals(AppContext.getCurrentFile().getPath(), RecentItems.snapshot()[0]);
    }

    @Test
    void saveAsWritesTheProjectOrSaysWhyItCannot(@TempDir File dir) throws Exception {
        // The chosen name has no extension, yet the project lands in saved.xml with 10 accounts,
        // and the status line ends with that file's full path.
        Ui.answer(AppUtils::saveWithChooser, w -> choose(w, new File(dir, "saved")));
        File saved = new File(dir, "saved.xml");
        assertEquals(10, new EventSource(saved.getPath()).getAccounts().size());
        assertTrue(Dialogs2.statusLine.getText().endsWith(saved.getAbsolutePath()));

        int[] type = new int[1];
        // A path inside a folder that does not exist cannot be written, and this must be reported
        // as an error message.
        Ui.answer(AppUtils::saveWithChooser, w -> choose(w, new File(dir, "missing/saved.xml")),
                w -> { type[0] = Ui.find(w, JOptionPane.class, p -> true).getMessageType(); Ui.press(w, "OK"); });
        assertEquals(JOptionPane.ERROR_MESSAGE, type[0]);
    }

    @Test
    void exitAsksBeforeChangesAreLost() throws Exception {
        // With unsaved changes, answering No to the exit question must leave the main window
        // displayable.
        AppContext.getEventSource().markChanged();
        Ui.answer(AppContext::exit, w -> Ui.press(w, "No"));
        assertTrue(AppContext.mainFrame.isDisplayable());
    }

    @Test
    void f10TogglesVerboseMessages() throws Exception {
        boolean before = AppUtils.isVerbose();
        for (int i = 0; i < 2; i++) {
            // The key is sent through the keyboard focus manager, as a real key press would be,
            // rather than to a component. Each press shows a message that is answered with OK.
            Ui.answer(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(
                    AppContext.mainFrame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F10,
                    KeyEvent.CHAR_UNDEFINED)), w -> Ui.press(w, "OK"));
            // The first press flips the flag and the second restores the starting value.
            assertEquals(i == 0 ? !before : before, AppUtils.isVerbose());
        }
    }

    @Test
    void messagesShowAtTheLevelsTheirCallersPass() throws Exception {
        List<Integer> types = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        // The same consumer answers all three dialogs, recording type and text before pressing OK,
        // so both lists follow the call order.
        java.util.function.Consumer<Window> note = w -> {
            JOptionPane pane = Ui.find(w, JOptionPane.class, p -> true);
            types.add(pane.getMessageType());
            texts.add(String.valueOf(pane.getMessage()));
            Ui.press(w, "OK");
        };
        Ui.answer(() -> {
            Dialogs2.showError("broken");
            Dialogs2.showWarning("careful");
            // The level 10 passed here must give an information message carrying the translated
            // text of the key.
            Dialogs2.showMessage(10, "main.nofile");
        }, note, note, note);
        assertEquals(List.of(JOptionPane.ERROR_MESSAGE, JOptionPane.WARNING_MESSAGE,
                JOptionPane.INFORMATION_MESSAGE), types);
        assertEquals(List.of("broken", "careful", Messages.getMessage("main.nofile")), texts);
        Ui.onEdt(() -> Dialogs2.status("done"));
        assertEquals("done", Dialogs2.statusLine.getText());
    }

    @Test
    void theInformationPageAndTheProjectWindowShowTheProject() throws Exception {
        Ui.answer(() -> item("menu.info").doClick(), w -> {
            assertNotNull(Ui.find(w, JLabel.class, l -> "Office Move".equals(l.getText())));
            Ui.press(w, "OK");
        });
        Ui.onEdt(() -> item("menu.project").doClick());
        MainFrame window = null;
        // The project window is looked up among all windows as a showing MainFrame, and the last
        // one found in the loop is kept.
        for (Window w : Window.getWindows()) {
            if (w instanceof MainFrame && w.isShowing()) {
                window = (MainFrame) w;
            }
        }
        assertNotNull(window);
        Flags2 figures = Ui.find(window, Flags2.class, f -> true);
        assertNotNull(Ui.find(figures, JLabel.class, l -> "9".equals(l.getText())));
        MainFrame shown = window;
        // Pressing the critical choice replaces the figure 9 with 8. Pressing all afterwards must
        // leave the panel valid and at least as tall as its preferred height.
        Ui.onEdt(() -> Ui.press(figures, Messages.getMessage("project.critical")));
        assertNotNull(Ui.find(figures, JLabel.class, l -> "8".equals(l.getText())));
        assertFalse(Ui.find(figures, JLabel.class, l -> "9".equals(l.getText())) != null);
        Ui.onEdt(() -> {
            Ui.press(figures, Messages.getMessage("project.all"));
            // Validation is forced so that the size check sees the layout that follows the press,
            // not a pending one.
            RepaintManager.currentManager(figures).validateInvalidComponents();
            assertTrue(figures.isValid() && figures.getHeight() >= figures.getPreferredSize().height);
        });
        // Disposing the extra window keeps later searches through Window.getWindows from finding
        // it.
        Ui.onEdt(shown::dispose);
    }

    @Test
    void reloadAndRefreshReadTheProjectAgain() throws Exception {
        EventSource before = AppContext.getEventSource();
        before.markChanged();
        Ui.onEdt(() -> item("menu.reload").doClick());
        // Reload must replace the EventSource with a new one, which starts without changes even
        // though the old one had some.
        assertFalse(AppContext.getEventSource() == before);
        assertFalse(AppContext.getEventSource().hasChanges());
        Ui.onEdt(() -> AppContext.mainFrame.selectMap("list"));
        Ui.onEdt(() -> item("menu.refresh").doClick());
        assertEquals(9, AppContext.sheet.getTable().getRowCount());
    }

    @Test
    void theViewMenuShowsAllTasksClearsTheSelectionAndResetsTheColumns() throws Exception {
        DataTable2 table = AppContext.sheet.getTable();
        int columns = table.getColumnCount();
        Ui.onEdt(() -> {
            AppContext.mainFrame.selectMap("sheet");
            // Type index 1 hides some rows, while menu.showall must bring all 9 back and reset the
            // type box to index 0.
            AppContext.sheet.getToolBar().getTypeBox().setSelectedIndex(1);
        });
        assertTrue(table.getRowCount() < 9);
        Ui.onEdt(() -> item("menu.showall").doClick());
        assertEquals(9, table.getRowCount());
        assertEquals(0, AppContext.sheet.getToolBar().getTypeBox().getSelectedIndex());
        Ui.onEdt(() -> {
            table.setRowSelectionInterval(2, 2);
            item("menu.resetview").doClick();
        });
        assertEquals(0, table.getSelectedRowCount());
        Ui.onEdt(() -> {
            // After a column is removed from view, menu.resetsheet must restore the column count
            // recorded before.
            table.removeColumn(table.getColumnModel().getColumn(1));
            item("menu.resetsheet").doClick();
        });
        assertEquals(columns, table.getColumnCount());
    }

    @Test
    void theLocaleFileChoosesTheDefaultLocaleAtTheStart() throws Exception {
        java.util.Locale before = java.util.Locale.getDefault();
        File file = new File("app/locale.txt");
        try {
            // A locale.txt holding "fr" under app/ is read when the look and feel is set up, and
            // must make Locales.secondHelpLocale the default. The finally block deletes the file
            // and restores the previous locale, so later tests start as before.
            java.nio.file.Files.write(file.toPath(), "fr".getBytes());
            Ui.onEdt(AppUtils::initLookAndFeel);
            assertEquals(Locales.secondHelpLocale, java.util.Locale.getDefault());
        } finally {
            file.delete();
            java.util.Locale.setDefault(before);
        }
    }
}
