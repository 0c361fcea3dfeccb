/*
 * Drives the sheet view of the example through its filter toolbar, header popup and filter
 * dialogs, and checks which rows remain by their ids. Each test opens the example with the day
 * date unit and caches the sheet, its table, model and toolbar. close disposes any modal dialogs
 * and menus a failed step left behind. Steps run through Ui.onEdt, through Ui.answer when a dialog
 * is expected, or through quiet when none may appear. shown reads the ids of the visible rows, and
 * short sleeps let queued updates finish.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.brabeza.Criterion;
import com.brabeza.EventSource;
import com.brabeza.FilterValues;

/** The task sheet with its filter toolbar, column popup and filter dialogs, in the main window. */
@Timeout(120)
class TaskSheetTest {
    /**
     * These fields are set by open before each test and shared by the helpers below.
     */
    Host sheet;
    DataTable2 table;
    RecordTableModel rows;
    FilterToolBar bar;

    @BeforeEach
    void open() throws Exception {
        Ui.window();
        Ui.onEdt(() -> {
            Settings.setDateUnit(DateUnit.DAY);
            AppContext.mainFrame.open(Ui.EXAMPLE);
            AppContext.mainFrame.selectMap(Printer.MAPS[0]);
        });
        // The pause lets updates queued by opening the file finish before the fields are read.
        Thread.sleep(300);
        sheet = AppContext.sheet;
        table = sheet.getTable();
        rows = sheet.getModel();
        bar = sheet.getToolBar();
    }

    /** Closes what a failed step left open, so that the next tests are not blocked. */
    @AfterEach
    void close() throws Exception {
        closeMenus();
        Ui.onEdt(() -> {
            for (Window w : Window.getWindows()) {
                // Only showing modal dialogs are disposed, since those are what would hold up
                // further steps on the event thread.
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
                    w.dispose();
                }
            }
        });
    }

    /** The ids of the rows the sheet shows, in order. */
    String shown() throws Exception {
        List<String> ids = new ArrayList<>();
        Ui.onEdt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                // Model column 0 holds the row id and is read here for each view row.
                ids.add(String.valueOf(rows.getValueAt(r, 0)));
            }
        });
        return String.join(",", ids);
    }

    void choose(JComboBox box, Object item) throws Exception {
        quiet(() -> box.setSelectedItem(item));
    }

    /** Runs a step on the event thread that must not open any dialog. */
    static void quiet(Ui.Step step) throws Exception {
        // The step is queued on the event thread so that a dialog it opens does not stop this
        // thread. Meanwhile, every 20 ms any showing modal dialog is noted and disposed, which
        // lets the step return. An exception from the step is rethrown first, and only then does a
        // shown dialog fail the test.
        AtomicReference<Exception> failure = new AtomicReference<>();
        boolean[] done = {false};
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure.set(e);
            }
            done[0] = true;
        });
        boolean shown = false;
        while (!done[0]) {
            Thread.sleep(20);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
                    shown = true;
                    SwingUtilities.invokeLater(w::dispose);
                }
            }
        }
        if (failure.get() != null) {
            throw failure.get();
        }
        assertFalse(shown, "a dialog showed");
    }

    static void dialog(Ui.Step step, String expected) throws Exception {
        String[] text = {null};
        Ui.answer(step, w -> {
            text[0] = Ui.message(w);
            w.dispose();
        });
        // Only the start is compared, so messages that append details, such as the rejected filter
        // text, still match.
        assertTrue(text[0].startsWith(expected), text[0]);
    }

    void mouse(Component c, int id, int x, int y, boolean popup) throws Exception {
        // Popup events carry the popup flag, button 3 and no button mask, while other events carry
        // button 1 held down.
        Ui.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis() + 1000,
                popup ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, popup, popup ? 3 : 1)));
    }

    void click(int row, int field, int dx) throws Exception {
        // field is a model column, converted to its view position because columns can be inserted,
        // moved or hidden.
        Rectangle cell = table.getCellRect(row, table.convertColumnIndexToView(field), true);
        for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            // A negative dx clicks the middle of the cell, otherwise dx pixels in from its left
            // edge. The pause afterwards lets follow-up updates settle.
            mouse(table, id, cell.x + (dx < 0 ? cell.width / 2 : dx), cell.y + 5, false);
        }
        Thread.sleep(250);
    }

    static JMenuItem item(String text) {
        for (Window w : Window.getWindows()) {
            // Every window is searched and only showing items count, so the item of the open popup
            // is found rather than a hidden one with the same text.
            JMenuItem found = Ui.find(w, JMenuItem.class, m -> m.isShowing() && text.equals(m.getText()));
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no item " + text);
    }

    static JMenuItem menu(String key) {
        JMenuBar bar = AppContext.mainFrame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            // JMenu.getItem gives null for separators, hence the check.
            for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
                JMenuItem m = bar.getMenu(i).getItem(j);
                if (m != null && Messages.getMessage(key).equals(m.getText())) {
                    return m;
                }
            }
        }
        throw new AssertionError("no menu item " + key);
    }

    /** Opens the header popup over a sheet column (-1: right of the columns) and returns its item. */
    JMenuItem popup(int field, String text) throws Exception {
        // For -1 the press lands 20 pixels right of the last column, on the empty header.
        // Otherwise it lands 5 pixels into the column, whose cell x matches its header x.
        int x = field < 0 ? table.getColumnModel().getTotalColumnWidth() + 20
                : table.getCellRect(0, table.convertColumnIndexToView(field), true).x + 5;
        mouse(table.getTableHeader(), MouseEvent.MOUSE_PRESSED, x, 5, true);
        return item(Messages.getMessage(text));
    }

    static void closeMenus() throws Exception {
        // Clearing the selected path closes any open popup or menu.
        Ui.onEdt(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    }

    @Test
    void sheetShowsTasksCollapsesSummariesAndFollowsClicks() throws Exception {
        assertEquals("1,2,3,4,5,6,7,8,9", shown());
        // Fields are read by number from the model row with id 8, and several of them must show
        // translated texts from Messages.
        int move = rows.indexOfId(8);
        assertEquals("6,7", rows.valueAt(move, 9));
        assertEquals("2 days", rows.valueAt(move, 4).toString());
        assertEquals(Messages.getMessage("common.yes"), rows.valueAt(move, 189));
        assertEquals(Messages.getMessage("common.no"), rows.valueAt(move, 11));
        assertEquals(Messages.getMessage("sheet.constraint.asap"), rows.valueAt(move, 25));
        assertEquals(Messages.getMessage("sheet.type.fixedUnits"), rows.valueAt(move, 180));
        assertEquals("Carl", rows.valueAt(move, 183));
        assertEquals("6", rows.valueAt(rows.indexOfId(4), 188));

        // 14 pixels into the name of row 0 (10 plus 4) hits its outline icon. The summary
        // collapses, hiding ids 2 to 4, and a second click expands it again.
        click(0, 1, 10 + 4);
        assertEquals("1,5,6,7,8,9", shown());
        click(0, 1, 10 + 4);
        assertEquals("1,2,3,4,5,6,7,8,9", shown());
        // Clicking the middle of field 4 in view row 7 selects id 8 and shows its name in the info
        // panel.
        click(7, 4, -1);
        assertEquals(8, rows.getSelectedRecord().getId());
        assertNotNull(Ui.find(InfoPanel.getInstance(), JLabel.class, l -> "Move".equals(l.getText())));
        assertEquals(7, table.getSelectedRow());
        // A popup-trigger release to the right of the columns must not change the selected row.
        mouse(table, MouseEvent.MOUSE_RELEASED, table.getColumnModel().getTotalColumnWidth() + 20, 5, true);
        closeMenus();
        assertEquals(7, table.getSelectedRow());
        Ui.onEdt(menu("menu.copy")::doClick);
        // Copy gives the visible cells of the selected row separated by tabs, with dates as
        // day.month.year.
        assertEquals("8\tMove\t2 days\t21.12.2026\t22.12.2026\t0\t6,7\tCarl", TaskListTest.clipboard());

        Rectangle name = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(1));
        // The header tooltip over the name column is the column's name.
        assertEquals("Name", table.getTableHeader().getToolTipText(new MouseEvent(table.getTableHeader(),
                MouseEvent.MOUSE_MOVED, 0, 0, name.x + 5, 5, 0, false)));
    }

    @Test
    void cellToolTipsWrapInAYellowTip() throws Exception {
        Rectangle cell = table.getCellRect(1, table.convertColumnIndexToView(1), true);
        assertEquals("Define requirements", table.getToolTipText(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0,
                cell.x + 5, cell.y + 5, 0, false)));
        Dimension[] size = new Dimension[2];
        Ui.onEdt(() -> {
            JToolTip tip = table.createToolTip();
            // A text six times as long must wrap: its tip must be at least one and a half times as
            // tall, and less than half as wide as that text on one line.
            assertTrue(tip.getUI() instanceof YellowToolTipUI);
            tip.setTipText((String) rows.valueAt(1, 6));
            size[0] = tip.getPreferredSize();
            tip.setTipText(((String) rows.valueAt(1, 6)).replace('\n', ' ').repeat(6));
            size[1] = tip.getPreferredSize();
        });
        assertTrue(size[1].height >= 3 * size[0].height / 2, size[0] + " " + size[1]);
        // The width of the repeated text on one line, in the table's font, is the reference for
        // the wrap check.
        int line = table.getFontMetrics(table.getFont()).stringWidth(((String) rows.valueAt(1, 6)).repeat(6));
        assertTrue(size[1].width < line / 2, size[1] + " " + line);
    }

    @Test
    void headerPopupInsertsAndHidesColumnsAndShowsAllTasks() throws Exception {
        List<String> offered = new ArrayList<>();
        // The insert dialog's choices are gathered before Notes is chosen, then checked for names
        // that must and must not be offered.
        JMenuItem insert = popup(2, "column.insert");
        Ui.answer(insert::doClick, w -> {
            JComboBox box = Ui.find(w, JComboBox.class, c -> true);
            for (int i = 0; i < box.getItemCount(); i++) {
                offered.add((String) box.getItemAt(i));
            }
            box.setSelectedItem("Notes");
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        closeMenus();
        assertTrue(offered.contains("Room") && offered.contains("Notes") && offered.contains("WBS"), "" + offered);
        assertFalse(offered.contains("Text1") || offered.contains("Field 60") || offered.contains("Name"), "" + offered);
        assertEquals(9, table.getColumnCount());
        // Notes must sit just left of field 2, where the popup was opened, bringing the count to
        // 9.
        assertEquals("Notes", table.getColumnName(table.convertColumnIndexToView(2) - 1));

        Ui.onEdt(popup(6, "column.hide")::doClick);
        closeMenus();
        assertEquals(8, table.getColumnCount());
        // Twelve hide requests on whatever column is first take 8 columns down to 1, so the last
        // column cannot be hidden.
        for (int i = 0; i < 12; i++) {
            Ui.onEdt(popup(table.convertColumnIndexToModel(0), "column.hide")::doClick);
            closeMenus();
        }
        assertEquals(1, table.getColumnCount());
        // resetColumns brings back the default columns for the steps that follow.
        Ui.onEdt(() -> AppContext.getSheet().resetColumns());

        choose(bar.getTypeBox(), FilterToolBar.typeMilestone);
        // Milestones are ids 4 and 9, and idAt(1) maps view row 1 to id 9.
        assertEquals("4,9", shown());
        assertEquals(9, (int) rows.idAt(1));
        // Show all from the popup over the empty header clears the filter and sets the type box
        // back to anyType.
        Ui.onEdt(popup(-1, "sheet.showAll")::doClick);
        closeMenus();
        assertEquals("1,2,3,4,5,6,7,8,9", shown());
        assertEquals(FilterToolBar.anyType, bar.getTypeBox().getSelectedItem());
        // Id 7 sits at view row 6 once all rows show, and the pause lets the selection apply.
        Ui.onEdt(() -> sheet.select(7, true));
        Thread.sleep(400);
        assertEquals(6, table.getSelectedRow());
    }

    /** Closes a dialog with its window's close box. */
    static void closeBox(Window w) {
        // A WINDOW_CLOSING event acts as a click on the close box and runs the window's close
        // handling.
        w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
    }

    @Test
    void dialogsClosedWithTheCloseBoxAfterAnOkChangeNothing() throws Exception {
        // Choosing the custom level opens a dialog, and level 1 keeps only the top-level tasks 1
        // and 5.
        Ui.answer(() -> bar.getLevelBox().setSelectedItem(FilterToolBar.levelCustom), w -> {
            Ui.find(w, JTextField.class, f -> true).setText("1");
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        assertEquals("1,5", shown());
        choose(bar.getLevelBox(), FilterToolBar.anyLevel);
        // Closing the same dialog with the close box must leave all rows showing.
        Ui.answer(() -> bar.getLevelBox().setSelectedItem(FilterToolBar.levelCustom), TaskSheetTest::closeBox);
        assertEquals("1,2,3,4,5,6,7,8,9", shown());

        // OK inserts a column, leaving 9, while closing the second dialog with the close box must
        // keep 9.
        Ui.answer(popup(2, "column.insert")::doClick, w -> Ui.press(w, Messages.getMessage("common.ok")));
        closeMenus();
        assertEquals(9, table.getColumnCount());
        Ui.answer(popup(2, "column.insert")::doClick, TaskSheetTest::closeBox);
        closeMenus();
        assertEquals(9, table.getColumnCount());
    }

    @Test
    void hiddenFilterToolbarGivesItsRoomToTheTable() throws Exception {
        // The pane holding the table is two parents up, and its y shows how much room the toolbar
        // takes.
        Component pane = table.getParent().getParent();
        int[] y = new int[2];
        boolean[] visible = new boolean[2];
        Ui.onEdt(() -> {
            // With the toolbar hidden, the pane must sit at y 0, and once the toolbar is shown
            // again it must sit at the toolbar's height.
            bar.setVisible(false);
            sheet.validate();
            visible[0] = bar.isVisible();
            y[0] = pane.getY();
            bar.setVisible(true);
            sheet.validate();
            y[1] = pane.getY();
            // A FilterToolBar created with false must still become visible when setVisible(true)
            // is called.
            FilterToolBar hidden = new FilterToolBar("", sheet, false);
            hidden.setVisible(true);
            visible[1] = hidden.isVisible();
        });
        assertFalse(visible[0]);
        assertEquals(0, y[0]);
        assertEquals(bar.getHeight(), y[1]);
        assertTrue(visible[1]);
    }

    @Test
    void aProjectWithoutTasksOpenedAfterAnotherShowsNoTasks() throws Exception {
        File empty = new File("target/no-tasks.xml");
        String xml = new String(Files.readAllBytes(Paths.get(Ui.EXAMPLE)), "UTF-8");
        // (?s) lets . cross line ends, so the whole tasks and assignments elements are removed.
        // Opening the result after the example must show no rows and no dialog.
        Files.write(empty.toPath(), xml.replaceAll("(?s)<tasks>.*</tasks>|<assignments>.*</assignments>", "")
                .getBytes("UTF-8"));
        quiet(() -> AppContext.mainFrame.open(empty.getPath()));
        Thread.sleep(300);
        assertEquals("", shown());
    }

    @Test
    void toolbarChoicesBuildCriteriaAndHideTheOtherRows() throws Exception {
        // Each case picks an item in a box and lists the ids that must remain. Choices in
        // different boxes combine, as the last case shows by keeping the Movers group while the
        // status changes.
        Object[][] cases = {
            {bar.getStatusBox(), FilterToolBar.statusNotStarted, "4,5,6,7,8,9"},
            {bar.getStatusBox(), FilterToolBar.statusInProgress, "1,3"},
            {bar.getStatusBox(), FilterToolBar.statusCompleted, "2"},
            {bar.getStatusBox(), FilterToolBar.statusNotCompleted, "1,3,4,5,6,7,8,9"},
            {bar.getStatusBox(), FilterToolBar.statusHalfDone, "1,2,3"},
            {bar.getStatusBox(), FilterToolBar.statusStarted, "1,2,3"},
            {bar.getStatusBox(), FilterToolBar.anyStatus, "1,2,3,4,5,6,7,8,9"},
            {bar.getTypeBox(), FilterToolBar.typeCritical, "1,2,3,4,5,6,8,9"},
            {bar.getTypeBox(), FilterToolBar.typeSummary, "1,5"},
            {bar.getTypeBox(), FilterToolBar.anyType, "1,2,3,4,5,6,7,8,9"},
            {bar.getLevelBox(), "1", "1,5"},
            {bar.getLevelBox(), FilterToolBar.anyLevel, "1,2,3,4,5,6,7,8,9"},
            {bar.getResourceBox(), "Anna", "2,6"},
            {bar.getResourceBox(), RecordTableModel.separator + "Movers", "6,8"},
            {bar.getStatusBox(), FilterToolBar.statusNotStarted, "6,8"},
        };
        EventSource es = AppContext.getEventSource();
        for (Object[] c : cases) {
            choose((JComboBox) c[0], c[1]);
            assertEquals(c[2], shown(), "" + c[1]);
            // Every criterion string the toolbar holds must come back unchanged after parsing and
            // encoding again.
            for (Object text : bar.getCriteria()) {
                assertEquals(text, es.encode(Criterion.parse((String) text, false, es)));
            }
        }
        // A group choice, written with the model's separator before its name, is held as one
        // criterion at the RESOURCE slot.
        assertEquals("183,HAS_RESOURCE,sMovers,,true,false", bar.getCriteria().get(FilterField.RESOURCE.ordinal()));
        choose(bar.getStatusBox(), FilterToolBar.statusOverdue);
        // Overdue is two criteria joined by a semicolon.
        assertEquals("5,LESS_THAN,i100,,false,false;3,BEFORE_NOW,,,false,false",
                bar.getCriteria().get(FilterField.STATUS.ordinal()));

        // After the example is reopened, the custom level dialog must still filter to ids 1 and 5.
        Ui.onEdt(() -> AppContext.mainFrame.open(Ui.EXAMPLE));
        Ui.answer(() -> bar.getLevelBox().setSelectedItem(FilterToolBar.levelCustom), w -> {
            Ui.find(w, JTextField.class, f -> true).setText("1");
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        assertEquals("1,5", shown());
    }

    /** The range [from, to] that the date criterion of the toolbar holds, as "field,test,from,to". */
    String range() {
        // Each bound carries one character before its milliseconds, which substring(1) drops
        // before formatting.
        String[] p = ((String) bar.getCriteria().get(FilterField.DATE.ordinal())).split(",");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return p[0] + "," + p[1] + "," + f.format(new Date(Long.parseLong(p[2].substring(1)))) + ","
                + f.format(new Date(Long.parseLong(p[3].substring(1))));
    }

    /** Chooses a custom range of days in December 2026. */
    void range(int from, int to) throws Exception {
        Ui.answer(() -> bar.getDateBox().setSelectedItem(FilterToolBar.customRange), w -> {
            List<JTextField> fields = new LinkedList<>();
            // The predicate records each field it is offered and always answers false, because
            // LinkedList.add returns true. So fields ends up with the text fields in the order
            // Ui.find visits them.
            Ui.find(w, JTextField.class, t -> !fields.add(t));
            // GregorianCalendar counts months from 0, so 11 is the twelfth month.
            fields.get(0).setText(DateFormats.format(new GregorianCalendar(2026, 11, from).getTime()));
            fields.get(1).setText(DateFormats.format(new GregorianCalendar(2026, 11, to).getTime()));
            Ui.press(w, Messages.getMessage("common.ok"));
        });
    }

    @Test
    void dateOptionsGiveTheirRangesWithWeeksFromTheProjectsFirstDay() throws Exception {
        // Each expected range runs from 00:00:00 of the period's first day to 23:59:59 of its
        // last, and weeks follow the project's first day of week.
        String day = "2026-12-09 00:00:00,2026-12-09 23:59:59";
        String week = "2026-12-07 00:00:00,2026-12-13 23:59:59";
        String month = "2026-12-01 00:00:00,2026-12-31 23:59:59";
        String quarter = "2026-10-01 00:00:00,2026-12-31 23:59:59";
        String year = "2026-01-01 00:00:00,2026-12-31 23:59:59";
        String[][] cases = {
            {FilterToolBar.todayInclusive, "OVERLAPS," + day}, {FilterToolBar.todayExclusive, "WITHIN," + day},
            {FilterToolBar.todayDistinct, "STARTS_WITHIN," + day},
            {FilterToolBar.weekInclusive, "OVERLAPS," + week}, {FilterToolBar.weekExclusive, "WITHIN," + week},
            {FilterToolBar.weekDistinct, "STARTS_WITHIN," + week},
            {FilterToolBar.monthInclusive, "OVERLAPS," + month}, {FilterToolBar.monthExclusive, "WITHIN," + month},
            {FilterToolBar.monthDistinct, "STARTS_WITHIN," + month},
            {FilterToolBar.quarterInclusive, "OVERLAPS," + quarter},
            {FilterToolBar.quarterExclusive, "WITHIN," + quarter},
            {FilterToolBar.quarterDistinct, "STARTS_WITHIN," + quarter},
            {FilterToolBar.yearInclusive, "OVERLAPS," + year}, {FilterToolBar.yearExclusive, "WITHIN," + year},
            {FilterToolBar.yearDistinct, "STARTS_WITHIN," + year},
        };
        for (String[] c : cases) {
            for (int date : new int[] {9, 13, 7}) {
                // Only the inclusive week option is also tried from both ends of the week, and
                // each must give the same week.
                if (date == 9 || c[0].equals(FilterToolBar.weekInclusive)) {
                    Ui.onEdt(() -> bar.setDateRange(c[0], new GregorianCalendar(2026, 11, date, 15, 30)));
                    assertEquals("2," + c[1], range(), c[0] + " " + date);
                }
            }
        }
        Ui.onEdt(() -> bar.setDateRange(FilterToolBar.weekExclusive, new GregorianCalendar(2026, 11, 9)));
        // With the exclusive week range, only id 2 lies wholly inside.
        assertEquals("2", shown());

        String[] previous = {FilterToolBar.previousDay, FilterToolBar.previousWeek, FilterToolBar.previousMonth,
            FilterToolBar.previousQuarter, FilterToolBar.previousYear};
        String[] ranges = {"2026-12-08 00:00:00,2026-12-08 23:59:59", "2026-11-30 00:00:00,2026-12-06 23:59:59",
            "2026-11-01 00:00:00,2026-11-30 23:59:59", "2026-07-01 00:00:00,2026-09-30 23:59:59",
            "2025-01-01 00:00:00,2025-12-31 23:59:59"};
        // previousPeriod is private, so it is called by reflection to turn each index into
        // concrete bounds for a given time.
        Method period = Criterion.class.getDeclaredMethod("previousPeriod", int.class, int.class, long.class);
        period.setAccessible(true);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < previous.length; i++) {
            choose(bar.getDateBox(), previous[i]);
            String text = (String) bar.getCriteria().get(FilterField.DATE.ordinal());
            // The previous options are stored as an index from i0 to i4 rather than as dates.
            assertEquals("2,PREVIOUS,i" + i + ",,true,false", text);
            Date[] r = (Date[]) period.invoke(null, i, AppContext.getEventSource().getFirstDayOfWeek(),
                    new GregorianCalendar(2026, 11, 9, 15, 30).getTimeInMillis());
            assertEquals(ranges[i], f.format(r[0]) + "," + f.format(r[1]), previous[i]);
        }

        // Cancelling the custom range dialog keeps the previous selection and its criterion.
        Ui.answer(() -> bar.getDateBox().setSelectedItem(FilterToolBar.customRange),
                w -> Ui.press(w, Messages.getMessage("common.cancel")));
        assertEquals(FilterToolBar.previousYear, bar.getDateBox().getSelectedItem());
        assertEquals("2,PREVIOUS,i4,,true,false", bar.getCriteria().get(FilterField.DATE.ordinal()));
        // A custom range is stored as OVERLAPS, from the start of its first day to the end of its
        // last.
        range(14, 15);
        assertEquals("2,OVERLAPS,2026-12-14 00:00:00,2026-12-15 23:59:59", range());
        assertEquals("1,3,4,5,6,7", shown());
        // A specific date becomes a one-day OVERLAPS range.
        Ui.answer(() -> bar.getDateBox().setSelectedItem(FilterToolBar.specificDate), w -> {
            Ui.find(w, JTextField.class, t -> true).setText(DateFormats.format(new GregorianCalendar(2026, 11, 22)
                    .getTime()));
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        assertEquals("2,OVERLAPS,2026-12-22 00:00:00,2026-12-22 23:59:59", range());
        assertEquals("5,8,9", shown());
    }

    @Test
    void filtersAreKeptAndRestoredAndReloadsAskNothing() throws Exception {
        range(7, 12);
        choose(bar.getStatusBox(), FilterToolBar.statusCompleted);
        assertEquals("2", shown());
        // getFilter captures the toolbar's state so that it can be restored later.
        FilterState kept = bar.getFilter();
        Ui.onEdt(popup(-1, "sheet.showAll")::doClick);
        closeMenus();
        assertEquals("1,2,3,4,5,6,7,8,9", shown());
        int[] told = {0};
        // Counting model events shows that repeat filter reaches the table, not only the boxes.
        rows.addTableModelListener(e -> told[0]++);
        // Repeat filter must bring back the kept rows and box selections without opening any
        // dialog.
        quiet(menu("menu.repeatfilter")::doClick);
        assertEquals("2", shown());
        assertTrue(told[0] > 0, "the table was not told");
        assertEquals(FilterToolBar.statusCompleted, bar.getStatusBox().getSelectedItem());
        assertEquals(FilterToolBar.customRange, bar.getDateBox().getSelectedItem());
        choose(bar.getStatusBox(), FilterToolBar.statusStarted);
        assertEquals("1,2,3", shown());
        // Restoring a kept state and refreshing the rows must reproduce both its rows and its box
        // selections.
        quiet(() -> {
            bar.setFilter(kept);
            table.refreshRows(true, bar);
        });
        assertEquals("2", shown());
        assertEquals(FilterToolBar.statusCompleted, bar.getStatusBox().getSelectedItem());

        EventSource es = AppContext.getEventSource();
        LinkedList milestones = new LinkedList();
        // A criterion built in code and encoded by the EventSource works as filter text, while a
        // plain word such as Milestones is rejected with a message.
        milestones.add(new Criterion(11, FilterValues.EQUALS, Boolean.TRUE, null, true));
        Ui.onEdt(() -> {
            bar.setFilter(new FilterState(es.encode(milestones), bar.getCriteria()));
            table.refreshRows(true, bar);
        });
        assertEquals("4,9", shown());
        dialog(() -> {
            bar.setFilter(new FilterState("Milestones", bar.getCriteria()));
            table.refreshRows(true, bar);
        }, "The filter is not valid: ");
        assertTrue(AppContext.isEnabled(null));

        Ui.onEdt(() -> bar.setFilter(kept));
        // With unsaved changes, the post under code 1 must open no dialog and must keep the kept
        // filter's rows.
        es.markChanged();
        quiet(() -> AppContext.post(1, null));
        assertEquals("2", shown());
        assertEquals("2", bar.getLevelBox().getItemAt(3));
        // Changing a box while changes are unsaved shows filter.saveFirst and leaves the rows as
        // they were.
        dialog(() -> bar.getTypeBox().setSelectedItem(FilterToolBar.typeMilestone), Messages.getMessage("filter.saveFirst"));
        assertEquals("2", shown());
    }

    @Test
    void reloadsOfTheShownProjectKeepTheFilterColumnsOutlineAndSelection() throws Exception {
        // The collapsed outline, a type filter, a hidden column and a selection must all survive a
        // switch to the calendar and back.
        click(0, 1, 10 + 4);
        choose(bar.getTypeBox(), bar.getTypeBox().getItemAt(1));
        Ui.onEdt(popup(4, "column.hide")::doClick);
        closeMenus();
        click(1, 1, -1);
        String shown = shown();
        int columns = table.getColumnCount(), row = table.getSelectedRow();
        Ui.onEdt(() -> {
            menu("menu.map.calendar").doClick();
            menu("menu.map.sheet").doClick();
        });
        Thread.sleep(300);
        assertEquals(shown, shown());
        assertEquals(columns, table.getColumnCount());
        assertEquals(row, table.getSelectedRow());
        assertEquals(bar.getTypeBox().getItemAt(1), bar.getTypeBox().getSelectedItem());
        // Reset view clears only the selection, and the filtered rows stay.
        Ui.onEdt(menu("menu.resetview")::doClick);
        Thread.sleep(300);
        assertEquals(-1, table.getSelectedRow());
        assertEquals(shown, shown());
    }

    @Test
    void refreshAfterAClearedSelectionAndAFilterKeepsTheFilteredRowsUnselected() throws Exception {
        // After a cleared selection and a summary filter, refresh must show ids 1 and 5 with
        // nothing selected and without a dialog.
        click(2, 1, -1);
        Ui.onEdt(menu("menu.resetview")::doClick);
        choose(bar.getTypeBox(), FilterToolBar.typeSummary);
        Thread.sleep(300);
        quiet(menu("menu.refresh")::doClick);
        assertEquals("1,5", shown());
        assertEquals(-1, table.getSelectedRow());
    }

    @Test
    void filterByValueAndTheDayFilterNarrowTheSheet() throws Exception {
        click(7, 4, -1);
        // Filter by value takes the selected cell: choosing its "2 days" keeps ids 7 and 8.
        Ui.answer(() -> sheet.filterByValue(), w -> {
            Ui.find(w, JComboBox.class, c -> true).setSelectedItem("2 days");
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        assertEquals("7,8", shown());
        click(0, 1, -1);
        // The other choice takes typed text, and this new value filter replaces the previous one,
        // so ids 8 and 9 match "Move".
        Ui.answer(() -> sheet.filterByValue(), w -> {
            Ui.find(w, JComboBox.class, c -> true).setSelectedItem(Messages.getMessage("filter.value.other"));
            Ui.find(w, JTextField.class, t -> true).setText("Move");
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        assertEquals("8,9", shown());
        assertEquals(9, (int) rows.idAt(1));
        click(1, 1, -1);
        // Unpack matches nothing, and the empty sheet must stay empty after the post under code 1.
        Ui.answer(() -> sheet.filterByValue(), w -> {
            Ui.find(w, JComboBox.class, c -> true).setSelectedItem(Messages.getMessage("filter.value.other"));
            Ui.find(w, JTextField.class, t -> true).setText("Unpack");
            Ui.press(w, Messages.getMessage("common.ok"));
        });
        assertEquals("", shown());
        quiet(() -> AppContext.post(1, null));
        assertEquals("", shown());
        Ui.onEdt(popup(-1, "sheet.showAll")::doClick);
        closeMenus();
        Thread.sleep(300);
        Ui.onEdt(() -> table.changeSelection(7, table.convertColumnIndexToView(4), false, false));
        // Closing the value dialog with the close box must leave all rows showing.
        Ui.answer(() -> sheet.filterByValue(), TaskSheetTest::closeBox);
        assertEquals("1,2,3,4,5,6,7,8,9", shown());

        Date day = new GregorianCalendar(2026, 11, 15, 10, 0).getTime();
        // The date unit box from Settings is set to Week before a day filter is posted, and must
        // be set back to Day at the end.
        JComboBox units = Settings.getCombo();
        assertEquals("Day,Week,Month", units.getItemAt(0) + "," + units.getItemAt(1) + "," + units.getItemAt(2));
        quiet(() -> units.setSelectedIndex(1));
        quiet(() -> AppContext.post(6, new DateFilter(day, DateUnit.DAY)));
        assertEquals("1,3,4,5,6,7", shown());
        quiet(() -> units.setSelectedIndex(0));
    }
}
