/*
 * Checks the resource usage view opened on one of the map views: its rows of resources and their
 * assignments, the hours per day in the timeline and their background colours, collapsing a group,
 * copying, the message for an unknown period mode, the project date range and the timescale steps.
 * Each test starts with the view open and accept(0) applied.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The resource usage view of the main window (Owner) with its timeline. */
class ResourceUsageTest {
    private Owner usage;

    @BeforeEach
    void openUsage() throws Exception {
        TaskListTest.open(Printer.MAPS[2]);
        usage = AppContext.usage;
        Ui.onEdt(() -> usage.accept(0));
    }

    @Test
    void usageShowsResourcesWithTheirAssignmentsAndTheirWorkPerDay() throws Exception {
        Ui.onEdt(() -> {
            assertEquals("Carl", usage.groups.getValueAt(6, 1));
            assertEquals("Move", usage.groups.getValueAt(8, 1));
            assertEquals("100%", usage.groups.getValueAt(8, 2));
            // TaskListTest.row reads a row over a column range with the end left out, so columns 8
            // to 12 give four days.
            assertEquals("1.6h 6.4h 6.4h 1.6h", TaskListTest.row(usage.timeline, 6, 8, 12));
            assertEquals("8h 8h", TaskListTest.row(usage.timeline, 6, 14, 16));
            assertEquals(TaskListTest.SUMMARY, TaskListTest.background(usage.timeline, 6, 8));
            assertEquals(Color.WHITE, TaskListTest.background(usage.timeline, 7, 8));
            assertEquals(TaskListTest.WEEKEND, TaskListTest.background(usage.timeline, 7, 12));
            // Clicking row 3 near its left edge collapses its group, leaving 7 rows; a second
            // click opens it again.
            TaskListTest.click(usage.groups, 3, 1, 30);
            assertEquals(7, usage.timeline.getRowCount());
            assertEquals("Carl", usage.groups.getValueAt(4, 1));
            assertEquals("1.6h", usage.timeline.getValueAt(4, 8).toString());
            TaskListTest.click(usage.groups, 3, 1, 30);
            assertEquals("Choose site", usage.groups.getValueAt(4, 1));
            // Selects from row 7, column 8 to row 8, column 9; the second row has no hours, so it
            // copies as empty cells separated by a tab.
            usage.timeline.changeSelection(7, 8, false, false);
            usage.timeline.changeSelection(8, 9, false, true);
            TaskListTest.menu("menu.copy");
            assertEquals("1.6h\t6.4h\n\t\n", TaskListTest.clipboard());
        });
    }

    @Test
    void unknownPeriodModeIsToldAndPeriodsStartWithTheProject() throws Exception {
        String mode = SettingsStore.getValue("periodMode");
        // Six windows are expected, each showing the same message and then disposed, so one answer
        // fills every slot.
        Consumer<Window>[] errors = new Consumer[6];
        Arrays.fill(errors, (Consumer<Window>) w -> {
            assertEquals("Unknown period mode for the usage timeline.", Ui.message(w));
            w.dispose();
        });
        // The setting is restored in finally, so a failing answer leaves no unknown mode behind.
        SettingsStore.setValue("periodMode", "1");
        try {
            Ui.answer(() -> usage.accept(1), errors);
        } finally {
            SettingsStore.setValue("periodMode", mode);
        }
        Ui.onEdt(() -> assertEquals("3.3h 3.9h", TaskListTest.row(usage.timeline, 4, 1, 3)));
    }

    @Test
    void projectWithoutItsOwnDatesTakesTheRangeOfTheDatedTasks() throws Exception {
        // Removing the project's start and finish attributes and one task's date field leaves a
        // project without dates of its own.
        Path file = Path.of("target", "variant.xml");
        Files.writeString(file, Files.readString(Path.of(Ui.EXAMPLE))
                .replace(" start=\"2026-12-07T08:00:00\" finish=\"2026-12-22T17:00:00\"", "")
                .replace("<field index=\"2\" type=\"d\">2026-12-15T08:00:00</field>", ""));
        TaskSheetTest.quiet(() -> {
            AppContext.mainFrame.open(file.toString());
            AppContext.mainFrame.selectMap(Printer.MAPS[2]);
        });
        // The finish date then comes from the dated tasks, and the timeline columns match those of
        // the full file.
        assertEquals(new GregorianCalendar(2026, 11, 22, 17, 0).getTime(), ProjectDateRange.getFinishDate());
        Ui.onEdt(() -> assertEquals("1.6h 6.4h 6.4h 1.6h", TaskListTest.row(usage.timeline, 6, 8, 12)));
    }

    /** Presses a key with Ctrl in the timeline, whose own bindings take such keys. */
    private void ctrl(int code) {
        // Dispatched on the calling thread, so callers run it inside Ui.onEdt.
        usage.timeline.dispatchEvent(new KeyEvent(usage.timeline, KeyEvent.KEY_PRESSED, 0, KeyEvent.CTRL_DOWN_MASK,
                code, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    void viewMenuStepsTheTimescale() throws Exception {
        Ui.onEdt(() -> {
            // Each previous step makes the timescale coarser, so the same hours fall into fewer,
            // earlier columns.
            TaskListTest.menu("menu.previous");
            assertEquals("3.3h 3.9h", TaskListTest.row(usage.timeline, 4, 1, 3));
            assertEquals(Color.WHITE, TaskListTest.background(usage.timeline, 4, 2));
            TaskListTest.menu("menu.previous");
            assertEquals("3.3h 3.9h", TaskListTest.row(usage.timeline, 4, 0, 2));
            TaskListTest.menu("menu.previous");
            TaskListTest.menu("menu.previous");
            // After two more steps both periods fall into one column: 3.3h + 3.9h = 7.2h.
            assertEquals("7.2h", TaskListTest.row(usage.timeline, 4, 0, 1));
            ctrl(KeyEvent.VK_PAGE_DOWN);
            assertEquals(3, usage.timeline.getColumnCount());
            ctrl(KeyEvent.VK_HOME);
            assertEquals(16, usage.timeline.getColumnCount());
        });
    }

    @Test
    void workOfOneAssignmentFollowsItsContourOverTheWorkingDays() throws Exception {
        Ui.onEdt(() -> assertEquals("0.8h 2.5h 0h 0h 3.9h", TaskListTest.row(usage.timeline, 4, 3, 8)));
        // Reopens with contour 1 replaced by contour 0; the flat contour spreads the assignment as
        // 4h on each working day, and the two 0h columns are days without work.
        TaskListTest.open(Printer.MAPS[2], "contour=\"1\"", "contour=\"0\"");
        Ui.onEdt(() -> assertEquals("4h 4h 0h 0h 4h", TaskListTest.row(usage.timeline, 4, 3, 8)));
    }
}
