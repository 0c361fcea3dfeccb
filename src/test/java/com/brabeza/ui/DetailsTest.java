/*
 * Tests the details panel of the main window on the example project. Helpers walk the panel's
 * Swing tree in component order to find its tabs, tables, buttons and labels, and send synthetic
 * mouse events. select clicks a task's name in the sheet and returns to the first tab, so shown
 * reads that task. Tests cover the shown fields, clicks in the resource and link tables, previous
 * and next under filters, the notes link menu and when the progress tab appears.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/** The details panel docked in the main window: the selected task, its two tables, previous and next, the notes
 * tab with its link menu, and the progress tab. */
class DetailsTest {
    @BeforeEach
    void freshProject() throws Exception {
        Ui.window();
        Ui.onEdt(() -> {
            AppContext.mainFrame.open(Ui.EXAMPLE);
            AppContext.mainFrame.selectMap("sheet");
        });
    }

    /**
     * Depth first in component order, a container before its children, so the indexes used by tabs
     * and table stay the same while the layout does.
     */
    static <T> List<T> all(Container root, Class<T> kind) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (kind.isInstance(c)) {
                found.add(kind.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, kind));
            }
        }
        return found;
    }

    static AbstractButton button(String text) {
        // Only buttons now showing count, and the first match wins; with none, the test fails
        // through the AssertionError.
        for (AbstractButton b : all(InfoPanel.getInstance(), AbstractButton.class)) {
            if (b.isShowing() && text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static JTabbedPane tabs() {
        return all(InfoPanel.getInstance(), JTabbedPane.class).get(0);
    }

    static JTable table(int lower) {
        // Index 0 is the resource table, index 1 the linked-task table, in tree order.
        return all(InfoPanel.getInstance(), JTable.class).get(lower);
    }

    static void mouse(Component c, int id, Rectangle r, boolean popup) {
        // Aims 4 pixels in from the right edge and 4 down from the top of the rectangle; with
        // popup the event is a right-button popup trigger.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, r.x + r.width - 4, r.y + 4, 1, popup,
                popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
    }

    /** Clicks the name of a task in the task sheet, which shows it in the details panel. */
    static void select(int id) {
        DataTable2 sheet = AppContext.sheet.getTable();
        for (int row = 0; row < sheet.getRowCount(); row++) {
            // The sheet is searched by task id, so row order does not matter; every matching row
            // gets clicked.
            if (AppContext.sheet.getModel().idAt(row).intValue() == id) {
                // Model column 1 is turned into its view index, so a moved column still gets the
                // click on the name.
                mouse(sheet, MouseEvent.MOUSE_CLICKED, sheet.getCellRect(row, sheet.convertColumnIndexToView(1), true), false);
            }
        }
        tabs().setSelectedIndex(0);
    }

    static void clickRow(int lower, int row) {
        // Column 1 is used as a view index here, without conversion.
        mouse(table(lower), MouseEvent.MOUSE_CLICKED, table(lower).getCellRect(row, 1, true), false);
    }

    static Account task(int id) {
        return AppContext.getEventSource().findAccount(Integer.valueOf(id));
    }

    /** The texts of the details tab's labels. */
    static List<String> shown() {
        List<String> texts = new ArrayList<>();
        // Only labels on the first tab, the details tab, are read.
        for (JLabel l : all((Container) tabs().getComponentAt(0), JLabel.class)) {
            texts.add(l.getText());
        }
        return texts;
    }

    static List<Object> column(int lower, int column) {
        List<Object> values = new ArrayList<>();
        for (int row = 0; row < table(lower).getRowCount(); row++) {
            values.add(table(lower).getModel().getValueAt(row, column));
        }
        return values;
    }

    /** Runs a step that opens a browser and returns what the failed attempt logged (the tests have no browser). */
    static String browse(Ui.Step step) throws Exception {
        // The test is skipped where the desktop can browse, so it runs only where opening fails
        // and something is logged to System.err.
        Assumptions.assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Ui.answer(step, Window::dispose);
        } finally {
            // Restored in finally, so a failing step does not leave System.err redirected.
            System.setErr(err);
        }
        return log.toString();
    }

    @Test
    void showsTheSelectedTaskWithItsResourcesAndLinkedTasks() throws Exception {
        Ui.onEdt(() -> select(3));
        Ui.onEdt(() -> {
            Account t = task(3);
            List<String> texts = shown();
            // Expected texts: name, the dates of attributes 2 and 3 as DateFormats prints them,
            // duration, scheduling type and 50.
            for (String s : new String[]{"Choose site", DateFormats.format((Date) t.getAttribute(2)),
                    DateFormats.format((Date) t.getAttribute(3)), "3 days", Messages.getMessage("details.type.fixedunits"), "50"}) {
                assertTrue(texts.contains(s), s + " in " + texts);
            }
            assertEquals(3, table(0).getColumnCount());
            assertEquals(List.of("B", "Bob", "50%"), List.of(column(0, 0).get(0), column(0, 1).get(0), column(0, 2).get(0)));
            assertEquals(List.of("Define requirements", "Planning done", "Order furniture"), column(1, 1));
            // Column 3 of the link table holds the linked task ids, 2, 4 and 7 for task 3.
            assertEquals(List.of(2, 4, 7), column(1, 3));
            assertEquals(Messages.getMessage("details.link.predecessor"), column(1, 2).get(0));
            assertEquals(Messages.getMessage("details.link.successor"), column(1, 2).get(1));
            select(6);
        });
        Ui.onEdt(() -> {
            assertTrue(shown().contains(Messages.getMessage("details.type.fixedwork")));
            assertEquals(List.of("Carl", "Anna"), column(0, 1));
            // Column 3 of the resource table is the id that ValueTableModel keeps beyond its three
            // named columns.
            assertEquals(List.of(3, 1), column(0, 3));
        });
    }

    @Test
    void clicksInTheTablesOpenTheResourceAndSelectTheLinkedTask() throws Exception {
        Ui.onEdt(() -> {
            select(3);
            clickRow(0, 0);
        });
        Ui.onEdt(() -> {
            // A click on the resource row makes the usage view current, with resource 2 selected.
            assertSame(AppContext.usage, AppContext.current);
            assertEquals(2, AppContext.usage.model.getIdAt(AppContext.usage.groups.getSelectedRow()).intValue());
            AppContext.mainFrame.selectMap("sheet");
            clickRow(1, 0);
            assertTrue(shown().contains("Define requirements"));
            assertSame(task(2), AppContext.sheet.getModel().getSelectedRecord());
            assertSame(AppContext.sheet, AppContext.current);
            AppContext.mainFrame.selectMap("diagram");
        });
        Ui.onEdt(() -> {
            DiagramPanel view = AppContext.diagram.getView();
            // Pressing task 8's node in the diagram shows it in the panel.
            mouse((Component) view.componentsByNode.get(task(8)), MouseEvent.MOUSE_PRESSED, new Rectangle(10, 10, 10, 10), false);
            assertTrue(shown().contains("Move"));
            // Row 2 of task 8's link table selects task 9 in the diagram, highlights its node and
            // scrolls the diagram right.
            clickRow(1, 2);
        });
        Ui.onEdt(() -> {
            FieldEditor editor = (FieldEditor) AppContext.diagram.getView().componentsByNode.get(task(9));
            assertSame(editor, FieldEditor.current);
            assertTrue(editor.highlighted);
            assertTrue(shown().contains("Move complete"));
            assertTrue(AppContext.diagram.getScrollPane().getHorizontalScrollBar().getValue() > 0);
            AppContext.mainFrame.selectMap("sheet");
            clickRow(1, 0);
            assertTrue(shown().contains("Move"));
            // Next is disabled on the last task of the view.
            assertFalse(button(Messages.getMessage("details.next")).isEnabled());
        });
    }

    @Test
    void previousAndNextStepThroughTheTasksOfTheView() throws Exception {
        Ui.onEdt(() -> {
            select(3);
            button(Messages.getMessage("details.next")).doClick();
            assertTrue(shown().contains("Planning done"));
            button(Messages.getMessage("details.previous")).doClick();
            // One Next and two Previous from task 3 land on task 2.
            button(Messages.getMessage("details.previous")).doClick();
            assertTrue(shown().contains("Define requirements"));
            clickRow(0, 0);
            AppContext.mainFrame.selectMap("sheet");
            button(Messages.getMessage("details.next")).doClick();
            assertTrue(shown().contains("Choose site"));
            // After a visit to the usage view, Next continues from task 2 to task 3 in the sheet,
            // and the sheet stays current.
            assertSame(AppContext.sheet, AppContext.current);
        });
    }

    @Test
    void nextAndPreviousStayOnTheLastAndFirstTaskWhenTheFilterHidesThem() throws Exception {
        Ui.onEdt(() -> {
            select(9);
            // Level 1 hides task 9, yet Next keeps it shown instead of moving.
            AppContext.sheet.getToolBar().getLevelBox().setSelectedItem("1");
            button(Messages.getMessage("details.next")).doClick();
            assertTrue(shown().contains("Move complete"));
            AppContext.sheet.getToolBar().getLevelBox().setSelectedIndex(0);
            select(1);
            // With the filter on Anna, Previous from task 1 stays on Planning.
            AppContext.sheet.getToolBar().getResourceBox().setSelectedItem("Anna");
            button(Messages.getMessage("details.previous")).doClick();
            assertTrue(shown().contains("Planning"));
        });
    }

    @Test
    void notesTabListsTheActiveLinksAndOpensThem() throws Exception {
        // Filled on the event thread and checked after it, as the popup is closed inside.
        List<AbstractButton> items = new ArrayList<>();
        Ui.onEdt(() -> {
            select(2);
            javax.swing.text.JTextComponent notes = all((Container) tabs().getComponentAt(1), javax.swing.text.JTextComponent.class).get(0);
            assertEquals(Messages.getMessage("details.tab.notes"), tabs().getTitleAt(1));
            // The notes text begins with the link count and the link message.
            assertTrue(notes.getText().startsWith("1 " + Messages.getMessage("details.notes.link")));
            assertTrue(notes.getText().endsWith("See the checklist."));
            mouse(notes, MouseEvent.MOUSE_PRESSED, new Rectangle(5, 5, 5, 5), true);
            for (JPopupMenu menu : all(AppContext.mainFrame.getLayeredPane(), JPopupMenu.class)) {
                items.addAll(all(menu, AbstractButton.class));
                menu.setVisible(false);
            }
        });
        // The menu holds a title entry and one link.
        assertEquals(2, items.size());
        assertEquals(Messages.getMessage("details.links.title"), items.get(0).getText());
        assertEquals("checklist.txt", items.get(1).getText());
        String log = browse(() -> items.get(1).doClick());
        // The link is expected as the absolute file URI of example/checklist.txt, taken against
        // the working directory.
        assertTrue(log.contains(new File("example/checklist.txt").getAbsoluteFile().toURI().toString()), log);
        Ui.onEdt(() -> {
            select(4);
            assertEquals(Messages.getMessage("details.tab.nonotes"), tabs().getTitleAt(1));
            // A task without notes shows the other tab title and disables that tab.
            assertFalse(tabs().getComponentAt(1).isEnabled());
        });
    }

    @Test
    void progressTabOnlyWithANotesPath() throws Exception {
        File plain = File.createTempFile("plain", ".xml");
        plain.deleteOnExit();
        // A temporary copy of the example without the notes path attribute.
        Files.writeString(plain.toPath(), Files.readString(new File(Ui.EXAMPLE).toPath()).replace(" notesPath=\"notes\"", ""));
        Ui.onEdt(() -> {
            AppContext.mainFrame.open(plain.getPath());
            select(3);
            // Without a notes path only two tabs exist; with it a third, the progress tab, is
            // added.
            assertEquals(2, tabs().getTabCount());
            AppContext.mainFrame.open(Ui.EXAMPLE);
            select(3);
            assertEquals(3, tabs().getTabCount());
            assertEquals(Messages.getMessage("details.tab.progress"), tabs().getTitleAt(2));
        });
    }
}
