/*
 * Builds one Swing editor per shown account that has a grid position, draws wires with arrowheads
 * from each account referenced by a formula to the account owning that formula, and moves a
 * highlighted selection with the keyboard. load creates the child components, editors first and
 * then one toggle button per ReadOnlyEditor. paintComponent places those children in grid cells,
 * using the zoom step from context.getCount(). It also records the focus border and the wires into
 * the shared DrawCommandList, which is cleared and replayed on every paint. Geometry is kept in
 * model units (columns 350 wide, rows 124 tall, offset 80), and scaleToView/scaleToModel convert
 * between model and view units. Keyboard moves depend on selectedIndex pointing at an editor and
 * on children following the order of the shown accounts.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.Formula;
import com.brabeza.FormulaTerm;

public class DiagramPanel extends JPanel implements FocusListener, KeyListener, MouseListener {

    //message keys for the unit suffix of a node's amount text
    private static String[] unitKeys = {"diagram.days", "diagram.day"};

    /**
     * Static, so it is shared by every instance. paintComponent maps zoom steps 0 to 4 onto 0.1,
     * 0.25, 0.5, 0.75 and 1. Any other step leaves the previous value in place.
     */
    public static double zoomFactor = 1;

    /**
     * Static and written only through setActive, so one call affects every panel.
     */
    private static boolean active = true;

    /**
     * Child index of the highlighted editor. load resets it to 0 when it is not below the number
     * of laid-out editors.
     */
    private int selectedIndex = 0;

    //used for painting the border
    private boolean focused = false;
    //set while drawing a connection whose both ends are flagged; lines are drawn doubled and red
    private boolean thickLines = false;

    //holds the layout position of each account, keyed by account id
    public Map layoutMap = null;

    //accounts referenced by formulas
    private Vector pinTargets = new Vector();
    //accounts owning the formulas, parallel to pinTargets
    private Vector pinOwners = new Vector();

    /**
     * Grid slots that hold a node, rebuilt by buildComponents. isSlotOccupied compares against
     * them with equals, so GridSlot equality decides whether a wire detours.
     */
    private HashSet occupiedSlots;

    /**
     * Maps the running editor index (Integer 0..n-1) to its slot. Its size equals the number of
     * editors, which is also the child index of the first toggle button.
     */
    private HashMap slotPositions = new HashMap();

    //editors that get a toggle button, keyed by their running number
    private HashMap rowNodes = null;

    //holds all nodes and their view counterparts
    public HashMap componentsByNode = null;

    /**
     * Supplies the model, the shown accounts, the layout map, the zoom step and the grid extent.
     */
    private NodeTreePanel context = null;

    /**
     * Taken from the context in load. createFieldSettings reads rows and notes from it, so load
     * must run first.
     */
    private RecordTableModel model = null;

    //holds all draw commands applied to a device context
    DrawCommandList canvas = null;

    public boolean needsRefresh = false;

    /**
     * Registers itself as its own focus, key and mouse listener. Being focusable lets key events
     * reach keyPressed.
     */
    public DiagramPanel(NodeTreePanel context) {
        this.context = context;
        canvas = new DrawCommandList();

        //this is so the border is painted when window has focus
        setFocusable(true);

        addFocusListener(this);
        addKeyListener(this);
        addMouseListener(this);
    }

    /**
     * The preferred size is updated before validate, so the layout sees the size for the current
     * zoom step.
     */
    public void refresh() {
        context.getView().updatePreferredSize();
        validate();
        repaint();
    }

    /**
     * Rebuilds all children and per-load collections from the context's shown accounts, then
     * restores the highlight on the selected editor.
     */
    public void load() {
        context.getView().removeAll();

        setDoubleBuffered(false);

        model = context.getModel();
        buildComponents(context.getShownAccounts());

        // Fewer editors may exist after a reload. For example, with selectedIndex 5 and three
        // editors, the selection falls back to 0.
        if (selectedIndex >= slotPositions.size()) {
            selectedIndex = 0;
        }
        // The cast holds only because editors are added before any button, so index 0..n-1 is
        // always an editor.
        if (getComponentCount() > 0) {
            ((FieldEditor) getComponent(selectedIndex)).highlighted = true;
        }
    }

    void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Layout and drawing happen together here: children are sized and placed on each paint, and
     * then the recorded commands are replayed.
     */
    @Override
    protected synchronized void paintComponent(Graphics g) {
        AppContext.beginBusy();

        setBackground(Color.WHITE);

        final Graphics2D g2d = (Graphics2D) g;
        super.paintComponent(g2d);

        //all subsequent draw calls occur within this method
        canvas.clear();

        //this is the border
        if (focused) {
            // Three rectangles, each inset by one more pixel, form a 3-pixel frame around the
            // visible rectangle, so the frame follows scrolling. For a visible area of 0,0,200x100
            // the rectangles are 0,0,198x98, then 1,1,196x96, then 2,2,194x94.
            for (int i = 0; i < 3; i++) {
                canvas.addRect(true, getVisibleRect().x + i, getVisibleRect().y + i, getVisibleRect().width - 2 * (i + 1), getVisibleRect().height - 2 * (i + 1));
            }

            canvas.addColor(true, AppUtils.accentColor);
        }

        switch (context.getCount()) {
            case 0:
                zoomFactor = 0.1;
                break;
            case 1:
                zoomFactor = 0.25;
                break;
            case 2:
                zoomFactor = 0.5;
                break;
            case 3:
                zoomFactor = 0.75;
                break;
            case 4:
                zoomFactor = 1;
                break;
        }

        //places components on canvas; the toggle buttons follow the node editors
        for (int index = 0, comp = slotPositions.size(); index < slotPositions.size(); index++) {
            int cellCol = GridSlot.columnOf((GridSlot) slotPositions.get(index));
            int cellRow = GridSlot.rowOf((GridSlot) slotPositions.get(index));

            // Model origin of the cell. Column 2, row 1 gives (780, 204).
            int cellCol_x = 80 + 350 * cellCol;
            int cellRow_y = 80 + 124 * cellRow;

            int xDelta = 0;

            if (getComponent(index) instanceof PopupEditor) {
                xDelta = 18;
            } else if (getComponent(index) instanceof ReadOnlyEditor) {
                xDelta = 20;
                //places the toggle button above the editor
                int buttonX = scaleToView(cellCol_x - xDelta + 20 + 15);
                int buttonY = scaleToView(cellRow_y) - 15;
                getComponent(comp).setLocation(buttonX, buttonY);
                comp++;
            }

            // The editor's model width and height are scaled to the zoom step, just as its
            // location is.
            getComponent(index).setSize(scaleToView(((StyledFontHolder) getComponent(index)).getModelWidth()),
                    scaleToView(((StyledFontHolder) getComponent(index)).getModelHeight()));

            getComponent(index).setLocation(scaleToView(cellCol_x - xDelta),
                    scaleToView(cellRow_y));
        }

        //draws links between components
        drawConnections();

        // The recorded border and wire commands are replayed onto the real graphics only at this
        // point.
        canvas.paint(g2d);
        AppContext.endBusy();
    }

    /**
     * Scales a model size to the current zoom level.
     *
     * @param modelSize The model size.
     *
     * @return The view size.
     */
    public int scaleToView(int modelSize) {
        switch (context.getCount()) {
            case 0:
                return modelSize / 10;
            case 1:
                return modelSize / 4;
            case 2:
                return modelSize / 2;
            case 3:
                return modelSize * 3 / 4;
            default:
                return modelSize;
        }
    }

    /**
     * Scales a view size back to the model size at the current zoom level.
     *
     * @param viewSize the view size.
     *
     * @return the model size.
     */
    public int scaleToModel(int viewSize) {
        switch (context.getCount()) {
            case 0:
                return 10 * viewSize;
            case 1:
                return 4 * viewSize;
            case 2:
                return 2 * viewSize;
            case 3:
                return 4 * viewSize / 3;
            default:
                return viewSize;
        }
    }

    /**
     * Keeps only accounts whose id is in the layout map. For each one it creates an editor,
     * records its slot and its formula targets, and adds it as a child. It then appends one
     * SelectableButton per ReadOnlyEditor.
     */
    private void buildComponents(List accounts) {
        Account acc = null;

        pinTargets = new Vector();
        pinOwners = new Vector();

        ListIterator iterator;

        occupiedSlots = new HashSet();
        slotPositions = new HashMap();
        rowNodes = new HashMap();
        componentsByNode = new HashMap();

        int index = 0;
        int currentRow = 0;

        layoutMap = context.getLayoutMap();

        for (iterator = accounts.listIterator();
                iterator.hasNext();) {

            // index counts only placed accounts, so it stays in step with the child index of each
            // editor.
            acc = ((Account) iterator.next());
            Integer id = acc.getId();

            //only accounts with a layout position are shown
            if (!layoutMap.containsKey(id)) {
                continue;
            }

            GridPosition position = (GridPosition) layoutMap.get(id);

            Integer row = position.row;
            Integer col = position.column;

            JComponent editor = createFieldSettings(acc).createEditor();

            componentsByNode.put(acc, editor);

            // Attribute 1 is also what createFieldSettings uses as the task name.
            editor.setName((String) acc.getAttribute(1));

            collectTargets(acc);
            // The int key is autoboxed to Integer. paintComponent's get(index) boxes the same way,
            // so its lookups match.
            slotPositions.put(index, new GridSlot(this, col, row, null));
            occupiedSlots.add(new GridSlot(this, col, row, null));

            add(editor);
            index++;

            if (editor instanceof ReadOnlyEditor) {
                // String keys "0", "1", and so on let a button's name be used directly as the
                // lookup key.
                rowNodes.put(currentRow + "", editor);
                currentRow++;
            }
        }

        // Buttons go in after every editor, which keeps editors at the low child indexes that the
        // selection code relies on.
        SelectableButton[] buttons = new SelectableButton[currentRow];
        int row = 0;

        while (row < currentRow) {
            Integer summaryId = ((FieldEditor) rowNodes.get(row + "")).account.getId();
            // The account passed to the button is looked up again by id through the event source,
            // rather than taken from the editor.
            Account summary = AppContext.getEventSource().findAccount(summaryId);
            buttons[row] = new SelectableButton(this, summary);
            //the button name is the key into rowNodes
            buttons[row].setName(row + "");

            add(buttons[row]);

            row++;
        }
    }

    /**
     * x and y are the tip in view coordinates. The half-size is 6 model units, or 7 for thick
     * lines, and never less than 3. For example, at step 1 scaleToView(6) is 1, which is raised to
     * 3. Only orientation 3 fills in points.
     */
    void drawArrowHead(int x, int y, int orientation) {
        int[] xPoly = new int[3];
        int[] yPoly = new int[3];
        int unit = scaleToView(6);

        if (thickLines) {
            unit = scaleToView(7);
        }

        if (unit < 4) {
            unit = 3;
        }
        switch (orientation) {
            //arrow pointing to the right
            case 3:
                xPoly[0] = x;
                yPoly[0] = y;
                xPoly[1] = x - unit;
                yPoly[1] = y + unit;
                xPoly[2] = x - unit;
                yPoly[2] = y - unit;
                break;
        }
        canvas.addPolygon(true, xPoly, yPoly, 3);
    }

    /**
     * Adds the accounts referenced by the account's formula, and the account as their owner.
     * @param account
     */
    private void collectTargets(Account account) {
        Formula formula = (Formula) account.getAttribute(9);

        if (formula != null) {
            Iterator j = formula.getTerms().iterator();

            while (j.hasNext()) {
                FormulaTerm term = (FormulaTerm) j.next();
                pinTargets.add(term.getAccount());
                pinOwners.add(account);
            }
        }
    }

    /**
     * Draws the connection lines between referenced accounts and their owners.
     */
    private void drawConnections() {
        Iterator j = pinOwners.iterator();

        for (Iterator i = pinTargets.iterator(); i.hasNext();) {

            Account owner = (Account) j.next();
            Account target = (Account) i.next();

            //skips nodes without a layout position
            boolean ownerShown = layoutMap.
                    containsKey(owner.getId());
            boolean targetShown = layoutMap.
                    containsKey(target.getId());

            // A wire is drawn only when both ends have a layout position, because drawConnection
            // reads both positions from the layout map.
            if (ownerShown && targetShown) {
                drawConnection(target, owner);
            }
        }
    }

    /**
     * Draws the connection line between two nodes.
     * @param startNode The node the line starts at.
     * @param endNode The node the arrow points to.
     */
    private void drawConnection(Account startNode, Account endNode) {
        if (null == startNode || null == endNode) {
            return;
        }

        boolean startCritical = (Boolean) startNode.getAttribute(189);
        boolean endCritical = (Boolean) endNode.getAttribute(189);
        // drawWire, drawCorner and drawArrowHead read thickLines during this call, so it must be
        // set before anything is drawn.
        thickLines = (startCritical &&
                endCritical);

        GridPosition startPos = (GridPosition) layoutMap.get(startNode.getId());
        GridPosition endPos = (GridPosition) layoutMap.get(endNode.getId());

        int row1 = startPos.row;
        int col1 = startPos.column;
        int row2 = endPos.row;
        int col2 = endPos.column;

        int inset = 0;

        //right edge of the start node and left edge of the end node, in model coordinates
        int xStart1 = 300 + 350 * col1;
        // Column 0, row 1 gives a start at (300, 241). Column 2, row 0 gives an end at (780, 117).
        // Both y values are 37 below the row top.
        int yStart1 = 117 + 124 * row1;
        int xEnd1 = 80 + 350 * col2;
        int yEnd1 = 80 + 124 * row2 + 37;

        int xStart = xStart1;
        int xEnd = xEnd1;

        // Both start shifts are 0, so xStart equals xStart1. The end moves 18 units left only when
        // attribute 11 is set and attribute 7 is not.
        int compactStartShift = 0;
        int compactEndShift = 18;
        int readOnlyStartShift = 0;
        int readOnlyEndShift = 0;

        if ((Boolean) startNode.getAttribute(11)) {
            xStart += compactStartShift;
        } else if ((Boolean) startNode.getAttribute(7)) {
            xStart += readOnlyStartShift;
        }

        if ((Boolean) endNode.getAttribute(11) && !(Boolean) endNode.getAttribute(7)) {
            xEnd -= compactEndShift;
        } else if ((Boolean) endNode.getAttribute(7)) {
            xEnd -= readOnlyEndShift;
        }

        //x positions of the vertical wire segments
        int xCtrl1 = xStart1 + 65 - inset;
        int xCtrl2 = xEnd1 - 65 + inset;

        // Both stubs stop 7 units short of the control column, which leaves room for a corner
        // chamfer.
        drawWire(xStart, yStart1, xCtrl1 - 7, yStart1, false, false);
        drawWire(xEnd, yEnd1, xCtrl2 + 7, yEnd1, false, true);

        //detour rows above and below the end node
        int xAbove2 = xCtrl2;
        // The detour rows lie 62 units (half a row) above and below the end point. With yEnd1 =
        // 117 they are at 55 and 179.
        int yAbove = yEnd1 - 25 - 37 + inset;
        int xBelow2 = xCtrl2;
        int yBelow = yEnd1 + 25 + 37 - inset;
        int xBelow1 = xCtrl1;
        int xAbove1 = xCtrl1;

        // Columns more than one apart may have nodes in between, so the wire takes a detour row
        // or, in the same row with no node in between, goes straight across.
        if (col2 > col1 + 1) {
            if (row1 > row2) {
                drawWire(xCtrl2, yEnd1 + 7, xBelow2, yBelow - 7, true, false);
                drawWire(xBelow2 - 7, yBelow, xBelow1 + 7, yBelow, false, true);
                drawWire(xCtrl1, yStart1 - 7, xBelow1, yBelow + 7, true, true);

                drawCorner(xCtrl2, yEnd1, 4);
                drawCorner(xBelow2, yBelow, 2);
                drawCorner(xBelow1, yBelow, 4);
                drawCorner(xCtrl1, yStart1, 2);
            } else if (row1 < row2) {
                drawWire(xCtrl2, yEnd1 - 7, xAbove2, yAbove + 7, true, true);
                drawWire(xAbove2 - 7, yAbove, xAbove1 + 7, yAbove, false, true);
                drawWire(xCtrl1, yStart1 + 7, xAbove1, yAbove - 7, true, false);

                drawCorner(xCtrl2, yEnd1, 1);
                drawCorner(xAbove2, yAbove, 3);
                drawCorner(xAbove1, yAbove, 1);
                drawCorner(xCtrl1, yStart1, 3);
            } else if (isSlotOccupied(col1, col2, row1)) {
                //same row with nodes in between: detour below them
                drawWire(xCtrl1, yStart1 + 7, xAbove1, yBelow - 7, true, false);
                drawWire(xCtrl2, yEnd1 + 7, xBelow2, yBelow - 7, true, false);
                drawWire(xAbove1 + 7, yBelow, xBelow2 - 7, yBelow, false, false);

                drawCorner(xCtrl1, yStart1, 3);
                drawCorner(xAbove1, yBelow, 1);
                drawCorner(xBelow2, yBelow, 2);
                drawCorner(xCtrl2, yEnd1, 4);
            } else {
                canvas.addLine(true, scaleToView(xCtrl1 - 7), scaleToView(yStart1), scaleToView(xCtrl2 + 7), scaleToView(yEnd1));
                drawWire(xCtrl1 - 7, yStart1, xCtrl2 + 7, yEnd1, false, false);
            }
        } else if (row1 < row2) {
            drawCorner(xCtrl1, yEnd1, 1);
            drawCorner(xCtrl1, yStart1, 3);

            drawWire(xCtrl1, yStart1 + 7, xCtrl1, yEnd1 - 7, true, false);
            drawWire(xCtrl1 + 7, yEnd1, xCtrl2 + 7, yEnd1, false, false);
        } else if (row1 > row2) {
            drawCorner(xCtrl1, yEnd1, 4);
            drawCorner(xCtrl1, yStart1, 2);

            drawWire(xCtrl1, yStart1 - 7, xCtrl1, yEnd1 + 7, true, true);
            drawWire(xCtrl1 + 7, yEnd1, xCtrl2 + 7, yEnd1, false, false);
        } else {
            canvas.addLine(true, scaleToView(xCtrl1 - 7), scaleToView(yStart1), scaleToView(xCtrl2 + 7), scaleToView(yEnd1));
            drawWire(xCtrl1 - 7, yStart1, xCtrl2 + 7, yEnd1, false, false);
        }

        //the arrow points at the end node
        drawArrowHead(scaleToView(xEnd), scaleToView(yEnd1), 3);

        // As with the border, the color command is appended after this wire's shapes. Red marks a
        // wire whose two ends both have attribute 189 set.
        if (thickLines) {
            canvas.addColor(true, Color.RED);
        } else {
            canvas.addColor(true, Color.BLUE);
        }
    }

    /**
     * Takes model coordinates. It draws a line and a filled strip 1 model unit thick, or 2 for
     * thick lines. With reverse, the strip's origin moves back by its length. For example, a
     * vertical run from y 200 with height 50 then covers 150 to 200. At steps 0 and 1, scaleToView
     * of the thickness is 0, so only the line remains.
     */
    private void drawWire(int fromX, int fromY, int toX, int toY, boolean vertical, boolean reverse) {
        canvas.addLine(true, scaleToView(fromX), scaleToView(fromY), scaleToView(toX), scaleToView(toY));

        int thickness = 1;
        if (thickLines) {
            thickness = 2;
        }

        int width = Math.abs(toX - fromX);
        int height = Math.abs(toY - fromY);
        int viewWidth = scaleToView(width);
        int viewHeight = scaleToView(height);

        if (vertical) {
            if (reverse) {
                fromY -= height;
            }
            canvas.addFillRect(true, scaleToView(fromX), scaleToView(fromY), scaleToView(thickness), scaleToView(height));
        } else {
            if (reverse) {
                fromX -= width;
            }
            canvas.addFillRect(true, scaleToView(fromX), scaleToView(fromY), scaleToView(width), scaleToView(thickness));
        }
    }

    /**
     * Draws a 7-unit diagonal chamfer at a turn. Type 1 joins the points to the right and above,
     * type 2 left and above, type 3 left and below, type 4 right and below. Thick lines add a
     * parallel stroke one unit away. Any other type draws nothing.
     */
    private void drawCorner(int xCursor, int yCursor, int cornerType) {
        switch (cornerType) {
            case 1:
                canvas.addLine(true, scaleToView(xCursor + 7), scaleToView(yCursor), scaleToView(xCursor), scaleToView(yCursor - 7));

                if (thickLines) {
                    canvas.addLine(true, scaleToView(xCursor + 7), scaleToView(yCursor - 1), scaleToView(xCursor + 1), scaleToView(yCursor - 7));
                }
                break;
            case 2:
                canvas.addLine(true, scaleToView(xCursor - 7), scaleToView(yCursor), scaleToView(xCursor), scaleToView(yCursor - 7));

                if (thickLines) {
                    canvas.addLine(true, scaleToView(xCursor - 7), scaleToView(yCursor - 1), scaleToView(xCursor - 1), scaleToView(yCursor - 7));
                }
                break;
            case 3:
                canvas.addLine(true, scaleToView(xCursor - 7), scaleToView(yCursor), scaleToView(xCursor), scaleToView(yCursor + 7));

                if (thickLines) {
                    canvas.addLine(true, scaleToView(xCursor - 7 + 1), scaleToView(yCursor), scaleToView(xCursor + 1), scaleToView(yCursor + 7));
                }
                break;
            case 4:
                canvas.addLine(true, scaleToView(xCursor + 7), scaleToView(yCursor), scaleToView(xCursor), scaleToView(yCursor + 7));

                if (thickLines) {
                    canvas.addLine(true, scaleToView(xCursor + 7 - 1), scaleToView(yCursor + 1), scaleToView(xCursor + 1), scaleToView(yCursor + 7));
                }
                break;
        }
    }

    /**
     * Copies account attributes into a new FieldSettings: 11 compact, 181 unique id, 1 name, 0 id,
     * 2 and 3 dates, 5 percent, 4 amount, 189 critical and 7 read-only. The row and the notes
     * (column 6) come from the model. A null Boolean or Number attribute throws when unboxed.
     */
    public FieldSettings createFieldSettings(Account account) {
        FieldSettings field = new FieldSettings(context);
        field.setCompact(((Boolean) account.getAttribute(11)).booleanValue());

        int row = model.indexOfId(account.getId());
        field.setRow(row);

        field.setUniqueId((Integer) account.getAttribute(181));

        field.setTaskName((String) account.getAttribute(1));

        field.setId(account.getAttribute(0).toString());

        field.setStart(DateFormats.format((Date) account.getAttribute(2)));

        field.setFinish(DateFormats.format((Date) account.getAttribute(3)));

        field.setPercentComplete(((Number) account.getAttribute(5)).intValue());

        AmountLabel duration = new AmountLabel((Amount) account.getAttribute(4));
        double value = duration.getValue();
        String durationText = duration.toString();
        //drops the last character of the amount text
        durationText = (durationText.length() > 0 ? durationText.substring(0, durationText.length() - 1) : "");

        // The comparison is exact. Only a value of exactly 1 takes the singular key; 0 and 0.5
        // take the plural.
        if (value != 1) {
            durationText += " " + Messages.getMessage(unitKeys[0]);
        } else {
            durationText += " " + Messages.getMessage(unitKeys[1]);
        }

        field.setDuration(durationText);

        field.setCritical(((Boolean) account.getAttribute(189)).booleanValue());

        field.setNotes((String) model.valueAt(row, 6));

        field.setReadOnly(((Boolean) account.getAttribute(7)).booleanValue());

        return field;
    }

    /**
     * Checks only the columns strictly between col1 and col2 in the given row. For col1 = 0 and
     * col2 = 3 that means columns 1 and 2. It returns true at the first slot that equals an
     * occupied one, and false if none does or if the range is empty.
     */
    private boolean isSlotOccupied(int col1, int col2, int row) {
        boolean occupied = false;

        for (int x = col1 + 1; x <= (col2 - 1); x++) {
            GridSlot slot = new GridSlot(this, x, row, null);

            Iterator it = occupiedSlots.iterator();

            while (it.hasNext()) {
                if (slot.equals(it.next())) {
                    return true;
                }
            }
        }

        return occupied;
    }

    public void setActive(boolean active) {
        DiagramPanel.active = active;
    }

    /**
     * Updates the preferred size of the diagram view to the grid size at the current zoom level.
     */
    public void updatePreferredSize() {
        int modelWidth = (context.getMaxDepth() + 1) * 350 + 40;
        int modelHeight = (context.getMaxOrder() + 1) * 124 + 40;

        int viewWidth = scaleToView(modelWidth);
        int viewHeight = scaleToView(modelHeight);

        context.getView().setPreferredSize(new Dimension(viewWidth, viewHeight));
        context.getView().revalidate();
    }

    /**
     * The repaint is needed because the border is drawn only while focused is true.
     */
    public void focusGained(FocusEvent e) {
        focused = true;

        repaint();
    }

    public void focusLost(FocusEvent e) {
        focused = false;

        repaint();
    }

    /**
     * Left and right call moveVertical and stay within the selected node's row. Up and down call
     * moveHorizontal to change rows. Space and Enter activate the selected editor. Handled keys
     * are consumed so they are not processed further.
     */
    public void keyPressed(KeyEvent e) {
        if (getComponentCount() == 0) {
            return;
        }
        switch (e.getKeyCode()) {
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_RIGHT:
                if (moveVertical(e.getKeyCode() == KeyEvent.VK_RIGHT)) {
                    // Keeps the new selection in view with a 100-pixel margin around it.
                    scrollRectToVisible(getSelectionArea());
                    repaint();
                }
                e.consume();
                break;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_UP:
                if (moveHorizontal(e.getKeyCode() == KeyEvent.VK_DOWN)) {
                    scrollRectToVisible(getSelectionArea());
                    repaint();
                }
                e.consume();
                break;
            case KeyEvent.VK_SPACE:
            case KeyEvent.VK_ENTER:
                Component component = getComponent(selectedIndex);
                if (component instanceof FieldEditor) {
                    FieldEditor selected = (FieldEditor) component;
                    selected.activate();
                }
                e.consume();
                break;
        }

        //'+' and '-' toggle the button of the selected node
        if ((e.getKeyChar() == '+') || (e.getKeyChar() == '-')) {
            Component comp = getComponent(selectedIndex);

            if (comp instanceof ReadOnlyEditor) {
                //locates the button placed above the selected editor
                Component buttonComp = getComponentAt(
                        scaleToView(scaleToModel(comp.getBounds().x) + 20 + 15),
                        comp.getBounds().y - 15);
                if (buttonComp instanceof SelectableButton) {
                    SelectableButton button = (SelectableButton) buttonComp;

                    // The button is toggled only when its state differs from the request: '+' on
                    // an unchecked button or '-' on a checked one. Otherwise nothing happens.
                    if ((button.isChecked() &&
                            e.getKeyChar() == '-') ||
                            (!button.isChecked() &&
                            e.getKeyChar() == '+')) {
                        // The button's name is its key in rowNodes, which leads to the editor's
                        // account id.
                        SelectableButton.selectFor(button, ((FieldEditor) rowNodes.get(button.getName())).account.getId());
                    }
                }
            }

            e.consume();
        }
    }

    private boolean moveHorizontal(boolean down) {
        return seekHorizontal(down, false);
    }

    /**
     * Selects the next node in the given direction whose x position is close to the selected one,
     * retrying once with a wider range.
     * @param down The arrow pressed.
     * @param wider Whether the wider range is used.
     *
     * @return Whether a node was selected.
     */
    private boolean seekHorizontal(boolean down, boolean wider) {
        FieldEditor currentFd = (FieldEditor) getComponent(selectedIndex);

        int searchSlot = currentFd.getBounds().x;

        int distanceLookup = (wider ? 380 : 30);
        int distanceLookupView = scaleToView(distanceLookup);

        for (int i = selectedIndex + (down ? 1 : -1);
                i < getComponents().length &&
                i >= 0;
                i += (down ? 1 : -1)) {
            if (getComponent(i) instanceof FieldEditor) {
                FieldEditor fe = (FieldEditor) getComponent(i);

                if (Math.abs(fe.getBounds().x - searchSlot) <= distanceLookupView) {
                    changeSelection(i, currentFd, fe);
                    return true;
                }
            }
        }

        // The recursion goes at most one level deep, because the retry passes wider = true.
        return !wider && seekHorizontal(down, true);
    }

    /**
     * Component.getBounds returns a new Rectangle, so enlarging it leaves the editor untouched.
     * For example, (400,200,220,74) becomes (300,100,420,274).
     */
    private Rectangle getSelectionArea() {
        Rectangle bounds = getComponent(selectedIndex).getBounds();

        //adds a margin around the selected node
        bounds.x -= 100;
        bounds.y -= 100;
        bounds.width += 200;
        bounds.height += 200;

        return bounds;
    }

    /**
     * Selects the neighbouring node in the same row, or falls back to {@link #seekVertical(boolean)}.
     * @param right The arrow pressed.
     *
     * @return Whether the selection is done.
     */
    private boolean moveVertical(boolean right) {
        FieldEditor current = (FieldEditor) getComponent(selectedIndex);

        int searchSlot = current.getBounds().y;

        int step = (right ? 1 : -1);

        for (int i = selectedIndex + step;
                (i >= 0 &&
                i < getComponents().length);
                i += step) {
            if (getComponent(i) instanceof FieldEditor) {
                FieldEditor fe = (FieldEditor) getComponent(i);

                if (fe.getBounds().y != searchSlot) {
                    return seekVertical(right);
                }

                if (fe.getBounds().y == searchSlot) {
                    changeSelection(i, current, fe);
                    return true;
                }
            }
        }

        return (step > 0 ? seekVertical(right) : true);
    }

    /**
     * Moves the selection to another node.
     * @param index The index of the node to select.
     * @param current The currently selected node.
     * @param target The node to select.
     */
    private void changeSelection(int index, FieldEditor current, FieldEditor target) {
        selectedIndex = index;
        current.highlighted = false;
        target.highlighted = true;
    }

    /**
     * Searches away from the given direction for the edge of the selected node's row and selects
     * the node next to that edge.
     *
     * @param right The arrow pressed.
     */
    private boolean seekVertical(boolean right) {
        FieldEditor currentFd = (FieldEditor) getComponent(selectedIndex);

        int searchRow = currentFd.getBounds().y;

        // Buttons sit 15 pixels above their row, so a button after the last editor also ends a
        // leftward walk.
        for (int i = selectedIndex + (right ? -1 : 1); i < getComponents().length; i += (right ? -1 : 1)) {
            if (i < 0) {
                changeSelection(0, currentFd, (FieldEditor) getComponent(0));
                return true;
            }

            if (getComponent(i).getBounds().y != searchRow) {
                int newIndex = i + (right ? 1 : -1);

                changeSelection(newIndex, currentFd, (FieldEditor) getComponent(newIndex));
                return true;
            }
        }

        return false;
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Sets focused at once but does not repaint. The repaint comes from focusGained once focus
     * actually arrives.
     */
    public void mousePressed(MouseEvent e) {
        requestFocusInWindow();
        focused = true;
    }

    /**
     * Package-level access to the panel's context, for other classes in the package.
     */
    static NodeTreePanel getContext(DiagramPanel panel) {
        return panel.context;
    }

    /**
     * Exposes the string-keyed editor map that SelectableButton names refer to.
     */
    static HashMap getRowNodes(DiagramPanel panel) {
        return panel.rowNodes;
    }
}
