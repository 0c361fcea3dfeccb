/*
 * Checks the list view of the example: its rows, the column widths kept in settings, clicks that
 * open details or switch views, and icons and keys that collapse or expand tasks. It also covers
 * the Next and Previous buttons of the details panel, copying to the clipboard, and the timeline
 * table beside the list. open loads the example, or a variant with one text replaced, and shows
 * the named view. click, key and menu send synthetic input, while row and background read cells
 * back. Each test starts from the list shown by openList.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Activity;

/** The task and assignment list of the main window (Workspace) and the timeline beside it. */
class TaskListTest {
    /**
     * The expected backgrounds are a light grey for weekend columns and a pale yellow for summary
     * rows.
     */
    static final Color WEEKEND = new Color(235, 235, 235), SUMMARY = new Color(255, 252, 196);
    private DataTable list;

    /** Opens the example, or a copy of it with one text replaced by another, and shows a view. */
    static void open(String map, String... swap) throws Exception {
        Ui.window();
        Path file = Path.of("target", "variant.xml");
        if (swap.length > 0) {
            // Every occurrence of swap[0] is replaced in the copy, and the example itself is left
            // as it is.
            Files.writeString(file, Files.readString(Path.of(Ui.EXAMPLE)).replace(swap[0], swap[1]));
        }
        Ui.onEdt(() -> {
            AppContext.mainFrame.open(swap.length > 0 ? file.toString() : Ui.EXAMPLE);
            AppContext.mainFrame.selectMap(map);
        });
    }

    /** Presses, releases and clicks the left button in a cell, dx pixels from its left side. */
    static void click(JTable table, int row, int column, int dx) {
        Rectangle cell = table.getCellRect(row, column, true);
        for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
            // Only the press carries BUTTON1_DOWN_MASK, as in a real click, where the button is
            // already up by the release. The point sits five pixels below the cell's top, inside
            // the row.
            table.dispatchEvent(new MouseEvent(table, id, 0, id == MouseEvent.MOUSE_PRESSED
                    ? InputEvent.BUTTON1_DOWN_MASK : 0, cell.x + dx, cell.y + 5, 1, false, MouseEvent.BUTTON1));
        }
    }

    static void menu(String key) {
        JMenuBar bar = AppContext.mainFrame.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            for (Component item : bar.getMenu(m).getMenuComponents()) {
                if (item instanceof JMenuItem && Messages.getMessage(key).equals(((JMenuItem) item).getText())) {
                    ((JMenuItem) item).doClick();
                    return;
                }
            }
        }
        fail(key);
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /** The cells of a row from one column to before another, separated by blanks. */
    static String row(JTable table, int row, int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int c = from; c < to; c++) {
            // A blank goes before every cell but the first, so the range 8 to 10 of a row gives
            // two cells such as "5.6h 10.4h".
            text.append(c > from ? " " : "").append(table.getValueAt(row, c));
        }
        return text.toString();
    }

    static Color background(JTable table, int row, int column) {
        // The selection is cleared first, so the renderer gives the unselected background rather
        // than the selection colour.
        table.clearSelection();
        return table.prepareRenderer(table.getCellRenderer(row, column), row, column).getBackground();
    }

    private static boolean detailsShow(String name) {
        return Ui.find(InfoPanel.getInstance(), JLabel.class, l -> name.equals(l.getText())) != null;
    }

    private static void details(Class type) {
        // The button is found by the class of its Action, so a change of label does not matter.
        Ui.find(InfoPanel.getInstance(), JButton.class, b -> type.isInstance(b.getAction())).doClick();
    }

    private void key(int row, int code, char c) {
        // Selecting column 1 of the row first makes the key act on that row.
        list.changeSelection(row, 1, false, false);
        list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, code, c));
    }

    @BeforeEach
    void openList() throws Exception {
        // Printer.MAPS[1] names the view whose list field is the table under test.
        open(Printer.MAPS[1]);
        list = AppContext.list.list;
    }

    @Test
    void listShowsTasksWithTheirAssignmentsAndFollowsItsLinks() throws Exception {
        Ui.onEdt(() -> {
            StringBuilder widths = new StringBuilder();
            for (int i = 0; i < list.getColumnCount(); i++) {
                widths.append(i > 0 ? "," : "").append(list.getColumnModel().getColumn(i).getWidth());
            }
            // The widths of all columns, joined by commas, must equal the listWidths setting.
            assertEquals(SettingsStore.getValue("listWidths"), widths.toString());
            assertEquals(ColumnIds.names[4], list.getColumnModel().getColumn(4).getHeaderValue());
            assertEquals("Choose site", list.getValueAt(4, 1));
            // Row 4 is a task, and row 5, an Activity, is shown under it by its resource's name.
            assertTrue(list.model.getItem(5) instanceof Activity);
            assertEquals("Bob", list.getValueAt(5, 1));
            // 100 pixels into the name cell is past the outline icon, so the click selects the
            // row. On the Activity row the same click switches to the usage view with that
            // resource selected.
            click(list, 4, 1, 100);
            assertTrue(detailsShow("Choose site"));
            click(list, 5, 1, 100);
            assertSame(AppContext.usage, AppContext.current);
            assertEquals("Bob", AppContext.usage.groups.getValueAt(AppContext.usage.groups.getSelectedRow(), 1));
            AppContext.mainFrame.selectMap(Printer.MAPS[1]);
            // A click in column 4 of a task row switches to the sheet view.
            click(list, 4, 4, 10);
            assertSame(AppContext.sheet, AppContext.current);
            JTableHeader header = list.getTableHeader();
            for (int width : new int[] { 200, 180 }) {
                list.getColumnModel().getColumn(1).setWidth(width);
                // A release on the header at x 205 stores the widths, and the stored list must
                // begin with 25, the new width and 60.
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, 205, 5, 1, false, 1));
                assertTrue(SettingsStore.getValue("listWidths").startsWith("25," + width + ",60,"));
            }
        });
    }

    @Test
    void iconsAndKeysCollapseTasksAndTheDetailsFollowTheTask() throws Exception {
        Ui.onEdt(() -> {
            // 24 pixels into the name cell hits the outline icon. Collapsing row 1 leaves 11 rows,
            // and collapsing row 2 then leaves 3, with the details following each clicked task.
            click(list, 1, 1, 24);
            assertEquals(11, list.getRowCount());
            assertTrue(detailsShow("Planning"));
            click(list, 2, 1, 24);
            assertEquals(3, list.getRowCount());
            assertTrue(detailsShow("Execution"));
            // The + key expands row 2 again, and the timeline follows with the same 11 rows.
            key(2, KeyEvent.VK_ADD, '+');
            assertEquals(11, list.getRowCount());
            assertEquals(11, AppContext.list.timeline.getRowCount());
            // Enter on row 3 shows that row's task in the details.
            key(3, KeyEvent.VK_ENTER, '\n');
            assertTrue(detailsShow("Pack office"));
        });
    }

    @Test
    void nextAndPreviousSkipAssignmentsAndStopAtTheLastTask() throws Exception {
        // The variant moves resource 3's assignment from task 8 to task 9, so the last task row is
        // followed by one assignment row, hence rowCount minus 2.
        open(Printer.MAPS[1], "task=\"8\" resource=\"3\"", "task=\"9\" resource=\"3\"");
        Ui.onEdt(() -> {
            int last = list.getRowCount() - 2;
            assertEquals("Move complete", list.getValueAt(last, 1));
            click(list, last - 1, 1, 100);
            // Starting from the row before the last task, the first Next reaches that task and the
            // second must stay on it.
            for (int i = 0; i < 2; i++) {
                details(NextAction.class);
                assertTrue(detailsShow("Move complete"));
                assertEquals(last, list.getSelectedRow());
            }
            // Two Previous presses step back over assignment rows to an earlier task.
            details(PreviousAction.class);
            details(PreviousAction.class);
            assertTrue(detailsShow("Order furniture"));
        });
    }

    @Test
    void copyPutsTheSelectedBlockOnTheClipboard() throws Exception {
        // With nothing selected, copy shows a message asking for one contiguous block, and the
        // handler closes that window.
        Ui.answer(() -> {
            list.clearSelection();
            menu("menu.copy");
        }, w -> {
            assertEquals("Select one contiguous block of cells to copy.", Ui.message(w));
            w.dispose();
        });
        Ui.onEdt(() -> {
            list.changeSelection(4, 0, false, false);
            // Extending from row 4, column 0 to row 5, column 3 selects a 2 by 4 block. Cells are
            // joined by tabs, each row ends in a newline, and the indentation of the names is
            // kept.
            list.changeSelection(5, 3, false, true);
            menu("menu.copy");
            assertEquals("3\t    Choose site\tBob [50%]\t3 days\n\t        Bob\tIn progress\t\n", clipboard());
            // The click moves focus to the timeline, and the next copy must take its cell instead
            // of the list's.
            click(AppContext.list.timeline, 9, 8, 5);
        });
        // Focus moves asynchronously, so the test waits up to 60 times 50 ms, three seconds in
        // all, for the timeline to own it.
        for (int i = 0; i < 60 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner()
                != AppContext.list.timeline; i++) {
            Thread.sleep(50);
        }
        Ui.onEdt(() -> {
            menu("menu.copy");
            assertEquals("1.6h", clipboard());
        });
    }

    @Test
    void timelineBesideTheListShowsTheWorkAndShadesWeekends() throws Exception {
        Ui.onEdt(() -> {
            JTable timeline = AppContext.list.timeline;
            // Row 8 shows work in hours in its timeline columns 8 and 9.
            assertEquals("5.6h 10.4h", row(timeline, 8, 8, 10));
            assertEquals("1.6h 6.4h", row(timeline, 9, 8, 10));
            assertEquals(Color.WHITE, background(timeline, 9, 8));
            // Row 8 is painted as a summary, column 5 falls on a weekend, and column 8 of row 9 is
            // a plain white cell.
            assertEquals(SUMMARY, background(timeline, 8, 8));
            assertEquals(WEEKEND, background(timeline, 9, 5));
            JComboBox zoom = Ui.find(AppContext.list, JComboBox.class, b -> true);
            // Zoom index 1 leaves 6 timeline columns, with row 9's 1.6h in column 2 and unshaded.
            // Index 0 is restored afterwards.
            zoom.setSelectedIndex(1);
            assertEquals(6, timeline.getColumnCount());
            assertEquals("1.6h", timeline.getValueAt(9, 2).toString());
            assertEquals(Color.WHITE, background(timeline, 9, 2));
            zoom.setSelectedIndex(0);
        });
    }
}
