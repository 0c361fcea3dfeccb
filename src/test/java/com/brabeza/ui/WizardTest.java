/*
 * Drives the task details panel's progress wizard through its Swing components and checks what it
 * records. Before each test the example project is reopened and the sheet view selected. A test
 * then picks a task, shows the progress tab, takes one of three first-page choices and continues.
 * It fills the date and one option field, presses OK and reads the task's attributes, notes, the
 * status line and the sheet model. Plain steps run inside Ui.onEdt; steps that open a modal dialog
 * go through Ui.answer, which answers each dialog from the test thread while the event thread
 * waits on it.
 */
package com.brabeza.ui;

import static com.brabeza.ui.DetailsTest.all;
import static com.brabeza.ui.DetailsTest.button;
import static com.brabeza.ui.DetailsTest.task;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/** The progress wizard of the details panel's progress tab, its note dialog and the registration check. */
class WizardTest {
    /**
     * Indexes 0, 1 and 2 are what start takes as its choice, and the rows of the steps table below
     * keep this same order.
     */
    static final String[] CHOICES = {"wizard.choice.reschedule", "wizard.choice.progress", "wizard.choice.completion"};

    /**
     * Ui.window opens the example only when it first builds the frame, so reopening it here drops
     * whatever an earlier test changed.
     */
    @BeforeEach
    void freshProject() throws Exception {
        Ui.window();
        Ui.onEdt(() -> {
            AppContext.mainFrame.open(Ui.EXAMPLE);
            AppContext.mainFrame.selectMap("sheet");
        });
    }

    /**
     * The month is 1-based and turned into GregorianCalendar's 0-based month, so day(12, 16, 0) is
     * 16 December 2026 at 00:00, formatted as the date field expects.
     */
    static String day(int month, int day, int hour) {
        return DateFormats.format(new GregorianCalendar(2026, month - 1, day, hour, 0).getTime());
    }

    /** Shows a task's progress tab and goes to the step of a choice of the first page. */
    static void start(int id, int choice) {
        DetailsTest.select(id);
        // Tab index 2 is the progress tab; progress() reads the same index.
        DetailsTest.tabs().setSelectedIndex(2);
        // The choice button must be clicked before continue, which then replaces the first page
        // with that choice's step.
        button(Messages.getMessage(CHOICES[choice])).doClick();
        button(Messages.getMessage("wizard.continue")).doClick();
    }

    /** Fills the date, chooses an option and fills its field (and unit), as the user does. */
    static void fill(String date, String option, String value, int unit) {
        // The first TextInput2 on the tab is taken to be the step's date field.
        all(progress(), TextInput2.class).get(0).setText(date);
        AbstractButton radio = button(Messages.getMessage(option));
        // The value field and unit box are searched in the radio button's parent, so each option
        // has to share a container with its own fields.
        radio.doClick();
        all(radio.getParent(), JTextField.class).get(0).setText(value);
        // A negative unit leaves the unit box untouched, for options without one.
        if (unit >= 0) {
            all(radio.getParent(), JComboBox.class).get(0).setSelectedIndex(unit);
        }
    }

    static Container progress() {
        return (Container) DetailsTest.tabs().getComponentAt(2);
    }

    static void ok() {
        button(Messages.getMessage("wizard.ok")).doClick();
    }

    /**
     * Collects label texts and then button texts of the whole tab, so a check can tell which page
     * is showing by the text it shows.
     */
    static List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (JLabel l : all(progress(), JLabel.class)) {
            texts.add(l.getText());
        }
        for (AbstractButton b : all(progress(), AbstractButton.class)) {
            texts.add(b.getText());
        }
        return texts;
    }

    @Test
    void eachChoiceLaysOutItsStepAndHelpOpensThePage() throws Exception {
        String[][] steps = {{"wizard.reschedule.start", "wizard.reschedule.duration", "wizard.reschedule.finish"},
                {"wizard.actualstart", "wizard.progress.percent", "wizard.progress.worked"},
                {"wizard.actualstart", "wizard.completion.finish", "wizard.completion.total"}};
        for (int i = 0; i < 3; i++) {
            // The loop index is copied because a lambda can only capture an effectively final
            // variable.
            int choice = i;
            Ui.onEdt(() -> {
                start(3, choice);
                for (String key : steps[choice]) {
                    assertTrue(texts().contains(Messages.getMessage(key)), key + " in " + texts());
                }
                // On the step page the choice buttons are gone, and back brings them again.
                assertFalse(texts().contains(Messages.getMessage(CHOICES[choice])));
                button(Messages.getMessage("wizard.back")).doClick();
                assertTrue(texts().contains(Messages.getMessage(CHOICES[choice])));
            });
        }
        // Help is pressed on the first page left by the last back; browse returns the log of what
        // it opened.
        String log = DetailsTest.browse(() -> button(Messages.getMessage("wizard.help")).doClick());
        assertTrue(log.contains("progress.html"), log);
    }

    @Test
    void okRecordsTheEntryOnTheTaskAndTheViewsShowIt() throws Exception {
        Ui.onEdt(() -> start(6, 1));
        // Adding a note opens a modal dialog, so it runs through Ui.answer rather than Ui.onEdt,
        // which would block on it.
        Ui.answer(() -> button(Messages.getMessage("wizard.note.add")).doClick(), w -> {
            Ui.find(w, JTextArea.class, a -> true).setText("Boxes ordered");
            Ui.press(w, Messages.getMessage("note.cancel"));
        });
        Ui.answer(() -> button(Messages.getMessage("wizard.note.add")).doClick(), w -> {
            // The cancelled text is not kept, so the dialog opens empty the second time.
            assertEquals("", Ui.find(w, JTextArea.class, a -> true).getText());
            Ui.find(w, JTextArea.class, a -> true).setText("Boxes delivered");
            Ui.press(w, Messages.getMessage("note.ok"));
        });
        Ui.onEdt(() -> {
            // A date of 16 December at 00:00 with 40 percent is entered; the check below expects
            // the actual start of task 6 to become 16 December at 08:00.
            fill(day(12, 16, 0), "wizard.progress.percent", "40", -1);
            ok();
            Account t = task(6);
            assertEquals(40, t.getAttribute(5));
            assertEquals(day(12, 16, 8), DateFormats.format((Date) t.getAttribute(2)));
            assertTrue(t.getNotes().getText().endsWith(": Boxes delivered"));
            assertTrue(Dialogs2.statusLine.getText().startsWith(Messages.getMessage("wizard.recorded") + " Pack office"));
            assertTrue(DetailsTest.shown().contains("40"));
            assertTrue(AppContext.mainFrame.getTitle().endsWith(" *"));
            assertEquals("40", String.valueOf(AppContext.sheet.getModel().valueAt(AppContext.sheet.getModel().indexOfId(6), 5)));
            // After OK the tab is back on the first page with its choices.
            assertTrue(texts().contains(Messages.getMessage(CHOICES[0])));
            DetailsTest.tabs().setSelectedIndex(0);
            button(Messages.getMessage("details.previous")).doClick();
            assertTrue(DetailsTest.shown().contains("Execution"));

            start(8, 0);
            assertTrue(texts().contains(Messages.getMessage("wizard.note.add")));
            // Unit index 2 with 1.5 gives "1.5 days", and from a start on 21 December the expected
            // finish is 22 December at 12:00.
            fill(day(12, 21, 0), "wizard.reschedule.duration", "1.5", 2);
            ok();
            assertEquals("1.5 days", task(8).getAttribute(4).toString());
            assertEquals(new GregorianCalendar(2026, 11, 22, 12, 0).getTime(), task(8).getAttribute(3));

            start(7, 2);
            // An actual start on 15 December and finish on 17 December gives a duration of "3
            // days", 100 percent and a finish at 17:00.
            fill(day(12, 15, 0), "wizard.completion.finish", day(12, 17, 0), -1);
            ok();
            assertEquals("3 days", task(7).getAttribute(4).toString());
            assertEquals(100, task(7).getAttribute(5));
            assertEquals(new GregorianCalendar(2026, 11, 17, 17, 0).getTime(), task(7).getAttribute(3));
        });
    }

    @Test
    void okRefusesAnInvalidDateAnOutOfRangeCountAndASummaryTask() throws Exception {
        Ui.onEdt(() -> {
            start(3, 1);
            // 31.02.2026 has no such day, so OK shows a modal message instead of recording.
            fill("31.02.2026", "wizard.progress.percent", "60", -1);
        });
        String[] message = new String[1];
        Ui.answer(WizardTest::ok, w -> {
            message[0] = Ui.message(w);
            w.dispose();
        });
        assertEquals(Messages.getMessage("wizard.error.date"), message[0]);
        Ui.onEdt(() -> {
            assertEquals(50, task(3).getAttribute(5));
            // A percent of 150 is out of range; unlike the date error, this message goes to the
            // status line and no dialog opens.
            fill(day(12, 10, 0), "wizard.progress.percent", "150", -1);
            ok();
            assertEquals(50, task(3).getAttribute(5));
            assertEquals(Messages.getMessage("wizard.error.percent"), Dialogs2.statusLine.getText());
            // Task 1 is a summary task, so its 80 percent stays.
            start(1, 1);
            fill(day(12, 10, 0), "wizard.progress.percent", "60", -1);
            ok();
            assertEquals(80, task(1).getAttribute(5));
            assertEquals(Messages.getMessage("wizard.error.summary"), Dialogs2.statusLine.getText());
        });
    }

    @Test
    void okRefusesLettersInANumberFieldWithTheNumberMessage() throws Exception {
        Ui.onEdt(() -> {
            start(3, 1);
            fill(day(12, 10, 0), "wizard.progress.percent", "ab", -1);
        });
        String[] message = new String[1];
        Ui.answer(WizardTest::ok, w -> {
            message[0] = Ui.message(w);
            w.dispose();
        });
        assertEquals(Messages.getMessage("form.error.number"), message[0]);
        assertEquals(50, task(3).getAttribute(5));
        // The frame is checked as enabled again once the error dialog is gone.
        assertTrue(AppContext.isEnabled(null));
    }

    @Test
    void registrationOpensTheUserPageWhileTheNameIsTheDefault() throws Exception {
        // With the user name at its default, checkRegistration shows a message and then a second
        // modal dialog, answered in that order.
        SettingsStore.storeDefault("userName");
        String[] seen = new String[2];
        Ui.answer(EntryPanel::checkRegistration, w -> {
            seen[0] = Ui.message(w);
            w.dispose();
        }, w -> {
            // Joins the dialog's simple class name and its list's selected index, so the expected
            // text means a DateFormatDialog with entry 3 selected.
            seen[1] = w.getClass().getSimpleName() + Ui.find(w, JList.class, l -> true).getSelectedIndex();
            w.setVisible(false);
        });
        assertEquals(Messages.getMessage("options.user.required"), seen[0]);
        assertEquals("DateFormatDialog3", seen[1]);
        SettingsStore.setValue("userName", "Test User");
        boolean[] shown = {false};
        // The timer fires on the event thread even while checkRegistration runs there, and it
        // hides and records any modal dialog, so a dialog shown by mistake cannot hang the test.
        Timer closer = new Timer(100, e -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
                    shown[0] = true;
                    w.setVisible(false);
                }
            }
        });
        closer.start();
        Ui.onEdt(EntryPanel::checkRegistration);
        closer.stop();
        // The user name is set back to its default so the setting does not carry over into other
        // tests.
        SettingsStore.storeDefault("userName");
        assertFalse(shown[0]);
    }
}
