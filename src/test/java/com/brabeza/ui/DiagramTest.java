/*
 * Tests the network diagram of the main window on the example project. Each test opens the file,
 * shows the diagram, resets the view and paints it into an offscreen image, so nodes are placed
 * and their painters recorded in view.canvas. Nodes are FieldEditor components found by name;
 * tests check their places, kinds and settings, arrow colours, the focus border, keyboard
 * selection and zoom and collapse.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;

/** The network diagram of the main window on the example project. */
class DiagramTest {
    AppContext window;
    DiagramPanel view;

    @BeforeEach
    void showDiagram() throws Exception {
        window = Ui.window();
        Ui.onEdt(() -> {
            window.open(Ui.EXAMPLE);
            Ui.press(window, "Network diagram");
            new ResetAction(null).actionPerformed(null);
            window.validate();
        });
        view = AppContext.diagram.getView();
        paint();
    }

    /** Lets the pending layout run, then paints the view, which places its nodes. */
    void paint() throws Exception {
        Ui.onEdt(() -> { });
        // A 2500 by 600 image, wide enough for all six columns of nodes.
        Ui.onEdt(() -> view.paint(new BufferedImage(2500, 600, BufferedImage.TYPE_INT_RGB).getGraphics()));
    }

    FieldEditor node(String name) {
        return Ui.find(view, FieldEditor.class, e -> name.equals(e.getName()));
    }

    void key(int code, char c) throws Exception {
        Ui.onEdt(() -> view.keyPressed(new KeyEvent(view, KeyEvent.KEY_PRESSED, 0, 0, code, c)));
        paint();
    }

    String details() {
        JLabel title = Ui.find(InfoPanel.getInstance().getComponent(), JLabel.class,
                l -> l.getText() != null && l.getText().matches("Choose site|Pack office|Order furniture"));
        return title == null ? null : title.getText();
    }

    @Test
    void placesTasksInColumnsByPredecessorDepthAndRowsByOrder() throws Exception {
        String[] names = {"Planning", "Define requirements", "Choose site", "Planning done", "Pack office", "Move",
                "Move complete", "Order furniture", "Execution"};
        // Each pair is a column and a row, in the order of names.
        int[][] cells = {{0, 0}, {0, 1}, {1, 1}, {2, 1}, {3, 1}, {4, 1}, {5, 1}, {2, 2}, {0, 2}};
        for (int i = 0; i < names.length; i++) {
            FieldEditor node = node(names[i]);
            // Columns are 350 pixels apart from x 60, so column 1 covers x 410 to 759; only the
            // rounded-down quotient is checked.
            assertEquals(cells[i][0], (node.getX() - 60) / 350, names[i]);
            // Rows must sit exactly at 80 plus 124 each, so row 2 is at y 328.
            assertEquals(80 + 124 * cells[i][1], node.getY(), names[i]);
        }
        // The project's top account, Office Move, gets no node.
        assertNull(node("Office Move"));
        assertTrue(node("Planning") instanceof ReadOnlyEditor);
        assertTrue(node("Planning done") instanceof CompactEditor);
        FieldSettings s = node("Choose site").settings;
        assertEquals("Choose site 3 3 days Three offers are on the table.",
                s.getTaskName() + " " + s.getId() + " " + s.getDuration() + " " + s.getNotes());
        assertEquals("0 days", node("Planning done").settings.getDuration());
        int red = 0;
        int blue = 0;
        // Counts each colour set directly followed by a polygon painter: five red and two blue.
        for (int i = 0; i < view.canvas.size() - 1; i++) {
            if (view.canvas.get(i) instanceof ColorPainter && view.canvas.get(i + 1) instanceof PolygonPainter) {
                red += Color.RED.equals(((ColorPainter) view.canvas.get(i)).color) ? 1 : 0;
                blue += Color.BLUE.equals(((ColorPainter) view.canvas.get(i)).color) ? 1 : 0;
            }
        }
        assertEquals(5, red);
        assertEquals(2, blue);
    }

    @Test
    void focusBorderTakesTheAccentColourAndReopeningKeepsOnlyTheOpenProjectsTasks() throws Exception {
        Ui.onEdt(() -> view.focusGained(null));
        paint();
        Color border = null;
        // Keeps the last colour set before the first RectCommand and takes it as the border
        // colour.
        for (int i = 0; view.canvas.get(i).getClass() != RectCommand.class; i++) {
            border = view.canvas.get(i) instanceof ColorPainter ? ((ColorPainter) view.canvas.get(i)).color : border;
        }
        assertEquals(AppUtils.accentColor, border);
        Ui.onEdt(() -> window.open(Ui.EXAMPLE));
        // After reopening, both checked items are the very account objects of the new source, not
        // those of the earlier load.
        assertEquals(2, AppContext.diagram.checkedItems.size());
        for (Object task : AppContext.diagram.checkedItems) {
            assertSame(task, AppContext.getEventSource().findAccount(((Account) task).getId()));
        }
    }

    @Test
    void clickAndKeysSelectTasksForTheDetailsPanel() throws Exception {
        FieldEditor site = node("Choose site");
        Ui.onEdt(() -> site.dispatchEvent(new MouseEvent(site, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
        assertEquals("Choose site", details());
        assertEquals("Choose site", AppContext.diagram.getSelectedRecord().getName());
        // Right moves the highlight from Choose site to Planning done and removes it from Choose
        // site.
        key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        assertTrue(node("Planning done").highlighted);
        assertFalse(site.highlighted);
        key(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        // Down then Enter show Order furniture in the details panel.
        key(KeyEvent.VK_ENTER, '\n');
        assertEquals("Order furniture", details());
        key(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        key(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        // Up, Right and Space show Pack office in the details panel.
        key(KeyEvent.VK_SPACE, ' ');
        assertEquals("Pack office", details());
    }

    @Test
    void zoomsInFiveStepsAndCollapsesSummaries() throws Exception {
        assertEquals(220, node("Choose site").getWidth());
        Ui.onEdt(() -> Ui.press(window, "Previous"));
        paint();
        // One Previous shrinks nodes from 220 to 165 pixels wide.
        assertEquals(165, node("Choose site").getWidth());
        for (int i = 0; i < 5; i++) {
            Ui.onEdt(() -> Ui.press(window, "Previous"));
        }
        // Five more Previous steps leave a count of 0; three Next steps bring back the 165-pixel
        // width.
        assertEquals(0, AppContext.diagram.getCount());
        for (int i = 0; i < 3; i++) {
            Ui.onEdt(() -> Ui.press(window, "Next"));
        }
        paint();
        assertEquals(165, node("Choose site").getWidth());
        FieldEditor planning = node("Planning");
        Ui.onEdt(() -> planning.dispatchEvent(new MouseEvent(planning, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false)));
        paint();
        key(KeyEvent.VK_MINUS, '-');
        // Minus with Planning selected hides Define requirements but keeps Pack office; a second
        // minus also hides Choose site, and plus shows it again.
        assertNull(node("Define requirements"));
        assertNotNull(node("Pack office"));
        key(KeyEvent.VK_MINUS, '-');
        assertNull(node("Choose site"));
        key(KeyEvent.VK_PLUS, '+');
        assertNotNull(node("Choose site"));
        key(KeyEvent.VK_MINUS, '-');
        Ui.onEdt(() -> window.resetProjectViewAction.actionPerformed(null));
        paint();
        // Reset ends with a count of 4 and 220-pixel nodes.
        assertEquals(4, AppContext.diagram.getCount());
        assertEquals(220, node("Choose site").getWidth());
    }
}
