/*
 * Drives the options dialog through the main window's menu and through its other entry points,
 * setting controls on each of its four pages and checking what OK, Cancel, the close box and
 * Defaults leave in the settings store. The static helpers find menu items, pages and controls by
 * their message text. The two answer helpers let a test react to the modal windows that a step
 * opens while it blocks, and PageSetupTest reuses several of them. Each test ends by restoring the
 * default settings.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Issue 10 job 1: Tools > Options (DateFormatDialog), its four pages, the style sample, OK and Defaults. */
class OptionsTest {
    /**
     * Suffixes of the label size message keys, in the order of the radio buttons; index 0 means no
     * sample text.
     */
    static final String[] SIZES = {"none", "short", "medium", "long"};

    static String msg(String key) {
        return Messages.getMessage(key);
    }

    static String get(String key) {
        return SettingsStore.getValue(key);
    }

    /** The item of the main window's menu bar that shows the text of the key. */
    static JMenuItem item(String key) {
        // Walks every menu and item of the bar; separators come back as null items and are
        // skipped, and an absent key fails the test with the key as its message.
        JMenuBar bar = AppContext.mainFrame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
                JMenuItem item = bar.getMenu(i).getItem(j);
                if (item != null && msg(key).equals(item.getText())) {
                    return item;
                }
            }
        }
        throw new AssertionError(key);
    }

    /** Ui.answer, failing the test when an answer fails (the answer's window is then closed). */
    @SafeVarargs
    static void answer(Ui.Step step, Consumer<Window>... answers) throws Exception {
        // Keeps only the first failure, so later failures from windows closed in its wake do not
        // hide it.
        AtomicReference<Throwable> failed = new AtomicReference<>();
        Consumer<Window>[] checked = answers.clone();
        for (int i = 0; i < answers.length; i++) {
            Consumer<Window> answer = answers[i];
            // Disposing the window lets the blocked step go on, so a failed assertion ends the
            // test instead of leaving a modal window open.
            checked[i] = w -> {
                try {
                    answer.accept(w);
                } catch (Throwable t) {
                    failed.compareAndSet(null, t);
                    w.dispose();
                }
            };
        }
        Ui.answer(step, checked);
        // Rethrown only after every window has been answered, on the calling thread, where JUnit
        // reports it.
        if (failed.get() != null) {
            throw new AssertionError(failed.get());
        }
    }

    /** Runs an action that opens option panes, presses each pane's button and returns the panes' messages. */
    static String answering(String button, Runnable action) {
        List<String> messages = new ArrayList<>();
        boolean[] done = new boolean[1];
        // The poller is queued before the action because a modal pane blocks action.run until the
        // pane closes; the pane's own event loop then runs the poller, which presses the button
        // and lets the action go on. It queues itself again until done is set, so panes that open
        // one after another are all answered.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows()) {
                    if (!done[0] && w.isShowing() && Ui.find(w, JOptionPane.class, p -> true) != null) {
                        messages.add(Ui.message(w));
                        Ui.press(w, button);
                    }
                }
                if (!done[0]) {
                    SwingUtilities.invokeLater(this);
                }
            }
        });
        action.run();
        done[0] = true;
        // Several panes give their messages joined by newlines; no pane gives an empty string.
        return String.join("\n", messages);
    }

    /** All components of the class in the container, in the order of the container. */
    static <T extends JComponent> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // For a list add always returns true, so the predicate never matches, the search runs over
        // every component and each one is collected.
        Ui.find(root, type, c -> !found.add(c));
        return found;
    }

    static JComboBox combo(Container root, String item) {
        // Finds the first combo box whose model holds the item, whether or not it is selected; the
        // cast needs a DefaultComboBoxModel.
        return Ui.find(root, JComboBox.class, c -> ((DefaultComboBoxModel) c.getModel()).getIndexOf(item) >= 0);
    }

    static AbstractButton button(Container root, String text) {
        return Ui.find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** Shows the page of the options dialog (-1: the page shown) and returns its panel. */
    static Container page(Window w, int index) {
        // Selecting the list entry switches the page; the page shown is then the panel in the
        // CENTER of the content pane.
        if (index >= 0) {
            Ui.find(w, JList.class, l -> true).setSelectedIndex(index);
        }
        Container pane = ((JDialog) w).getContentPane();
        return (Container) ((BorderLayout) pane.getLayout()).getLayoutComponent(pane, BorderLayout.CENTER);
    }

    static void sampleIs(String size) {
        int i = List.of(SIZES).indexOf(size);
        // Size none expects an empty sample; any other size expects its own sample message, so
        // long expects options.labels.sample.long.
        assertEquals(i == 0 ? "" : msg("options.labels.sample." + size), DateFormatDialog.getStyleIcon().getText());
    }

    @AfterEach
    void defaults() throws Exception {
        SettingsTest.defaults();
    }

    @Test
    void optionsPagesAreSavedShownAgainAndTheCloseBoxCancels() throws Exception {
        Ui.window();
        // Hidden labels disable the none size, as the second test shows, so labels are shown
        // before the label page is used.
        SettingsStore.setValue("hideLabels", "false");
        Ui.onEdt(() -> {
            AppContext.mainFrame.open(Ui.EXAMPLE);
            // Binds the row with id 1 through AppContext.post, so the info panel has a row whose
            // date is checked after OK.
            AppContext.post(5, new RowBinding(AppContext.sheet.getModel(), AppContext.sheet.getModel().indexOfId(1)));
        });
        JMenuItem options = item("menu.options");
        // Page 0 gets a calendar lookahead of 3 months with late tasks, page 1 each label size in
        // turn ending on long, page 2 months first with a dot separator and the check box cleared,
        // and page 3 the user details.
        answer(options::doClick, w -> {
            Container p = page(w, 0);
            Ui.press(p, msg("options.lookahead.calendar") + ":");
            JComboBox units = combo(p, msg("options.lookahead.months"));
            units.setSelectedItem(msg("options.lookahead.months"));
            Ui.find(units.getParent(), SizedTextField.class, f -> true).setText("3");
            button(p, msg("options.lookahead.late")).setSelected(true);
            p = page(w, 1);
            for (String size : SIZES) {
                Ui.press(p, msg("options.labels." + size));
                sampleIs(size);
            }
            p = page(w, 2);
            Ui.press(p, msg("options.dates.monthsfirst"));
            combo(p, ".").setSelectedItem(".");
            Ui.find(p, JCheckBox.class, b -> true).setSelected(false);
            List<TextInput> texts = all(page(w, 3), TextInput.class);
            texts.get(0).setText("Ann Example");
            texts.get(1).setText("ACME");
            texts.get(2).setText("AE");
            Ui.press(w, msg("common.ok"));
        });
        // The pattern keeps its slashes because the separator is stored apart; formatting then
        // puts the stored dot in place of each slash, as the next check shows.
        assertEquals(List.of("months", "3", "true", msg("options.labels.long"), "true", ".", "MM/dd/yyyy", "false",
                "Ann Example", "ACME", "AE"), List.of(get("lookAheadMode"), get("lookAheadMonths"), get("includeLate"),
                get("labelSize"), get("monthsFirst"), get("dateSeparator"), get("datePattern"),
                get("useProjectDateFormat"), get("userName"), get("userOrganisation"), get("userInitials")));
        Date today = new Date();
        assertEquals(new SimpleDateFormat("MM.dd.yyyy").format(today), DateFormats.format(today));
        // The info panel has already redrawn the bound row's date in the new months-first,
        // dot-separated form.
        assertNotNull(Ui.find(InfoPanel.getInstance(), JLabel.class, l -> "12.07.2026".equals(l.getText())));

        // The second opening shows the stored values again; the change to none and the close box
        // then test that closing this way discards it.
        answer(options::doClick, w -> {
            Container p = page(w, 0);
            assertTrue(button(p, msg("options.lookahead.calendar") + ":").isSelected());
            assertEquals(msg("options.lookahead.months"), combo(p, "weeks").getSelectedItem());
            p = page(w, 1);
            assertTrue(button(p, msg("options.labels.long")).isSelected());
            Ui.press(p, msg("options.labels.none"));
            assertTrue(button(page(w, 2), msg("options.dates.monthsfirst")).isSelected());
            assertEquals("Ann Example", all(page(w, 3), TextInput.class).get(0).getText());
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
        });
        // The close box leaves result 2, and the next opening shows that the change to none was
        // dropped.
        assertEquals(2, DateFormatDialog.result);
        answer(options::doClick, w -> {
            assertTrue(button(page(w, 1), msg("options.labels.long")).isSelected());
            sampleIs("long");
            Ui.press(w, msg("common.cancel"));
        });
        // Cancel stores nothing either.
        assertEquals(msg("options.labels.long"), get("labelSize"));
        answer(options::doClick, w -> {
            // An empty lookahead field is accepted: OK closes the dialog and lookAheadDays is
            // stored as 1.
            Ui.find(page(w, 0), SizedTextField.class, f -> true).setText("");
            Ui.press(w, msg("common.ok"));
            assertFalse(w.isShowing());
        });
        assertEquals("1", get("lookAheadDays"));
    }

    @Test
    void theUserPageRefusesShortNamesAndDefaultsResetOnePageOrAll() throws Exception {
        AppContext frame = Ui.window();
        // With the user name back at its default, checkRegistration first shows a message,
        // answered with OK, and then the options dialog on the user page.
        SettingsStore.storeDefault("userName");
        answer(EntryPanel::checkRegistration, m -> Ui.press(m, "OK"), w -> {
            List<TextInput> texts = all(page(w, -1), TextInput.class);
            texts.get(0).setText("Ann");
            texts.get(1).setText("ACME");
            texts.get(2).setText("A");
            // Only the name changes before the next OK succeeds, so the three-letter name is what
            // gets refused; the refusal keeps the dialog open and stores nothing.
            assertEquals(msg("options.user.required"), answering("OK", () -> Ui.press(w, msg("common.ok"))));
            assertTrue(w.isShowing());
            assertEquals(msg("options.user.default"), get("userName"));
            texts.get(0).setText("Ann Example");
            Ui.press(w, msg("common.ok"));
            assertFalse(w.isShowing());
        });
        assertEquals("Ann Example", get("userName"));

        // Settings from several pages, each set away from its default.
        String[][] changed = {{"labelSize", msg("options.labels.short")}, {"hideLabels", "true"},
                {"dateSeparator", "."}, {"monthsFirst", "true"}, {"weekStart", msg("options.weekstart.monday")}};
        for (String[] setting : changed) {
            SettingsStore.setValue(setting[0], setting[1]);
        }
        answer(() -> DateFormatDialog.run(frame, 2), w -> {
            // Answering No to the Defaults question resets only the dates page, which is shown:
            // separator and order change, while label size, hidden labels and week start keep
            // their values.
            answering("No", () -> Ui.press(w, msg("common.defaults")));
            assertEquals(List.of(msg("options.labels.short"), "true", "/", ""),
                    List.of(get("labelSize"), get("hideLabels"), get("dateSeparator"), get("monthsFirst")));
            Container p = page(w, -1);
            assertEquals("/", combo(p, ".").getSelectedItem());
            assertTrue(button(p, msg("options.dates.daysfirst")).isSelected());
            String monday = msg("options.weekstart.monday");
            assertEquals(monday, combo(page(w, 0), monday).getSelectedItem());
            // Hidden labels still keep the none size disabled.
            assertFalse(button(page(w, 1), msg("options.labels.none")).isEnabled());
            // Answering Yes resets every page, including the user name and the week start.
            answering("Yes", () -> Ui.press(w, msg("common.defaults")));
            for (String[] setting : changed) {
                assertEquals(SettingsStore.defaultValue(setting[0]), get(setting[0]), setting[0]);
            }
            assertEquals(msg("options.user.default"), get("userName"));
            assertEquals(0, combo(page(w, 0), monday).getSelectedIndex());
            assertTrue(button(page(w, 1), msg("options.labels.none")).isEnabled());
            // Medium is the sample of the default label size.
            sampleIs("medium");
            Ui.press(w, msg("common.cancel"));
        });
    }
}
