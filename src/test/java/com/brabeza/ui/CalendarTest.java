/*
 * Tests the month calendar panel in the shared main window, moved to December 2026 before each
 * test. drawn paints the panel into an offscreen image and filters the text painters it recorded
 * in its canvas. sheetRows reads the id column of the task sheet to check the filter that a click
 * or a key posts. Tests that change tasks reopen the example at the end, so later tests start from
 * the file again.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/** The month calendar of the main window on the example project, shown at December 2026. */
class CalendarTest {
    AppContext window;
    CalendarPanel calendar;

    @BeforeEach
    void showDecember() throws Exception {
        window = Ui.window();
        calendar = AppContext.calendar;
        GregorianCalendar today = new GregorianCalendar();
        // Index 1 and 2 are Calendar.YEAR and MONTH (zero-based). The extra month pairs with the
        // final Previous below: in December 2026 months is 1, giving one Next then one Previous;
        // in February 2027 it is -1, giving two Previous.
        int months = (2026 - today.get(1)) * 12 + 11 - today.get(2) + 1;
        Ui.onEdt(() -> {
            window.open(Ui.EXAMPLE);
            Ui.press(window, "Calendar");
            // Reset comes first, as the step count is measured from today's month.
            new ResetAction(null).actionPerformed(null);
            for (int i = 0; i < Math.abs(months); i++) {
                Ui.press(window, months > 0 ? "Next" : "Previous");
            }
            Ui.press(window, "Previous");
        });
    }

    /** Paints the calendar and gives the texts it drew that start with the text, in drawing order. */
    List<Painter> drawn(String start) throws Exception {
        List<Painter> texts = new ArrayList<>();
        Ui.onEdt(() -> {
            // Painting fills calendar.canvas; text painters of either clipped kind are matched by
            // prefix, and any other painter counts as an empty text, which only an empty prefix
            // would pick up.
            calendar.paint(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB).getGraphics());
            for (Object c : calendar.canvas) {
                String text = c instanceof ClippedText ? ((ClippedText) c).text
                        : c instanceof ClippedText2 ? ((ClippedText2) c).text : "";
                if (text.startsWith(start)) {
                    texts.add((Painter) c);
                }
            }
        });
        return texts;
    }

    String sheetRows() {
        List<String> ids = new ArrayList<>();
        for (int r = 0; r < AppContext.sheet.getTable().getRowCount(); r++) {
            // Column 0 of the model, read up to the table's row count.
            ids.add(String.valueOf(AppContext.sheet.getModel().getValueAt(r, 0)));
        }
        return String.join(",", ids);
    }

    @Test
    void drawsTasksAsBarsPlacedByWorkingHours() throws Exception {
        assertEquals(1, drawn("December 2026").size());
        assertEquals(1, drawn("Wednesday").size());
        ClippedText define = (ClippedText) drawn("Define requirements - 3 days").get(0);
        assertEquals(155, define.x, 0.01);
        // Pixel positions hold for this fixed 1000 by 800 image.
        assertEquals(412, ((Rectangle) define.clip).width);
        List<Painter> site = drawn("Choose site - 3 days");
        // A bar that crosses into the next week row is drawn in two pieces; the second one sits
        // 152 pixels lower.
        assertEquals(2, site.size());
        assertEquals(575, ((ClippedText) site.get(0)).x, 0.01);
        assertEquals(12, ((ClippedText) site.get(1)).x, 0.01);
        assertEquals(152, ((ClippedText) site.get(1)).y - ((ClippedText) site.get(0)).y, 0.01);
        assertEquals(1, drawn("Planning done").size());
        // Apart from "Planning done", no text starting with "Planning" is drawn.
        assertEquals(0, drawn("Planning").size() - drawn("Planning done").size());
        assertEquals(0, drawn("+").size());

        Date start = new GregorianCalendar(2026, 11, 16, 8, 0).getTime();
        Date finish = new GregorianCalendar(2026, 11, 16, 17, 0).getTime();
        // Tasks 2 to 9 all placed on 16 Dec from 8:00 to 17:00 crowd that day: one "+1 more"
        // appears, the first task stays visible and Move complete is no longer drawn.
        for (int id = 2; id <= 9; id++) {
            Account task = AppContext.getEventSource().findAccount(id);
            task.setAttribute(2, start);
            task.setAttribute(3, finish);
        }
        // The panel only sees the changed dates after setEventSource is called again.
        Ui.onEdt(() -> calendar.setEventSource(AppContext.getEventSource()));
        assertEquals(1, drawn("+1 more").size());
        assertEquals(1, drawn("Define requirements").size());
        assertEquals(0, drawn("Move complete").size());
        // Reopening throws away the changed dates for the following tests.
        Ui.onEdt(() -> window.open(Ui.EXAMPLE));
    }

    @Test
    void tasksComingFromThePreviousMonthAreDrawnFromItsFirstDay() throws Exception {
        Account done = AppContext.getEventSource().findAccount(4);
        done.setAttribute(2, new GregorianCalendar(2026, 11, 1, 17, 0).getTime());
        Ui.onEdt(() -> calendar.setEventSource(AppContext.getEventSource()));
        // Reference position for the task starting on 1 Dec; moving the start to 30 Nov below must
        // not move its bar.
        ClippedText onFirst = (ClippedText) drawn("Planning done").get(0);
        done.setAttribute(2, new GregorianCalendar(2026, 10, 30, 17, 0).getTime());
        Account order = AppContext.getEventSource().findAccount(7);
        order.setAttribute(2, new GregorianCalendar(2026, 11, 1).getTime());
        order.setAttribute(3, new GregorianCalendar(2027, 0, 5, 17, 0).getTime());
        Ui.onEdt(() -> calendar.setEventSource(AppContext.getEventSource()));
        ClippedText fromBefore = (ClippedText) drawn("Planning done").get(0);
        assertEquals(onFirst.x, fromBefore.x, 0.01);
        assertEquals(onFirst.y, fromBefore.y, 0.01);
        // A task from 1 Dec to 5 Jan is drawn in five pieces.
        assertEquals(5, drawn("Order furniture").size());
        Ui.onEdt(() -> window.open(Ui.EXAMPLE));
    }

    @Test
    void dayWithoutWorkingTimeAndTaskWithoutDatesAreToldOnTheStatusLineNotInADialog() throws Exception {
        // Each entry is an attribute index, the value set on task 8 and the status text expected.
        // The changes are not undone between entries, so the second runs with both.
        Object[][] faults = {{3, new GregorianCalendar(2026, 11, 26, 12, 0).getTime(),
                "The project calendar has no working time on this weekday."}, {2, null, "A task has no start or finish date."}};
        for (Object[] fault : faults) {
            AppContext.getEventSource().findAccount(8).setAttribute((Integer) fault[0], fault[1]);
            TaskSheetTest.quiet(() -> {
                calendar.setEventSource(AppContext.getEventSource());
                calendar.paint(new BufferedImage(1000, 800, BufferedImage.TYPE_INT_RGB).getGraphics());
            });
            // The fault shows on the status line, and the panel still draws Move complete once.
            assertEquals(fault[2], Dialogs2.statusLine.getText());
            assertEquals(1, drawn("Move complete").size());
        }
        Ui.onEdt(() -> window.open(Ui.EXAMPLE));
    }

    @Test
    void clickAndKeysPostTheDayFilter() throws Exception {
        // Clicking one day leaves the sheet current, filtered to tasks 5, 6 and 7.
        Ui.onEdt(() -> calendar.mouseClicked(new MouseEvent(calendar, MouseEvent.MOUSE_CLICKED, 0, 0, 499, 420, 1,
                false, MouseEvent.BUTTON1)));
        assertSame(AppContext.sheet, AppContext.current);
        assertEquals("5,6,7", sheetRows());
        Ui.onEdt(() -> {
            Ui.press(window, "Calendar");
            // Up then Enter posts the filter for another day, which gives tasks 1 and 2.
            calendar.keyPressed(new KeyEvent(calendar, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
            calendar.keyPressed(new KeyEvent(calendar, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
        assertEquals("1,2", sheetRows());
        Ui.onEdt(() -> {
            Ui.press(window, "Calendar");
            // Eighteen steps left then Space select a further day, which gives tasks 5, 8 and 9.
            for (int i = 0; i < 18; i++) {
                calendar.keyPressed(new KeyEvent(calendar, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT,
                        KeyEvent.CHAR_UNDEFINED));
            }
            calendar.keyPressed(new KeyEvent(calendar, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SPACE, ' '));
        });
        assertEquals("5,8,9", sheetRows());
        Ui.onEdt(() -> {
            Ui.press(window, "Calendar");
            Ui.press(window, "Next");
        });
        // January 2027 shows the month title and no task starting with "Move".
        assertTrue(drawn("January 2027").size() == 1 && drawn("Move").isEmpty());
        Ui.onEdt(() -> window.focusAction.actionPerformed(null));
    }
}
