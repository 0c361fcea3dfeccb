package com.brabeza.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Activity;

public class DataTable extends JTable implements
        MouseListener, MouseMotionListener, RowSource, KeyListener {
    ItemTableModel model;
    Workspace owner = null;


    public DataTable(Workspace owner) {
        super();
        this.owner = owner;
        initTable();
    }

    private void saveColumnLayout() {
        TableColumnModel columnModel = getColumnModel();
        StringBuffer ids = new StringBuffer();
        StringBuffer widths = new StringBuffer();
        for (int i = 0, columnCount = getColumnCount(); i < columnCount; i++) {
            widths.append(columnModel.getColumn(i).getWidth()).append(",");
            ids.append(convertColumnIndexToModel(i)).append(",");
        }
        ids.deleteCharAt(ids.length() - 1);
        widths.deleteCharAt(widths.length() - 1);
        SettingsStore.setValue(strings[2], ids.toString());
        SettingsStore.setValue(strings[1], widths.toString());
    }

    public void initTable() {
        model = new ItemTableModel(this);
        setAutoCreateColumnsFromModel(false);
        // First create basic layout from settings.
        setModel(model);
        setRowHeight(19);
        setGridColor(AppUtils.neutralColor);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        ColumnRenderer renderer = new ColumnRenderer(model);

        int pos, len;
        String sIds = SettingsStore.getValue(strings[2]);
        String sWidth = SettingsStore.getValue(strings[1]);
        pos = 0;
        while (pos != -1) {
            pos = sIds.indexOf(",");
            len = sWidth.indexOf(",");
            int columnId;
            if (sIds.length() > 0) {
                columnId = Integer.parseInt(sIds.substring(0, pos == -1 ? sIds.length() : pos));
                TableColumn col = new TableColumn(columnId,
                        Integer.parseInt(sWidth.substring(0, len == -1 ? sWidth.length() : len)),
                        renderer, null);
                col.setHeaderRenderer(AppContext.headerRenderers.getDefaultRenderer());
                col.setHeaderValue(ColumnIds.names[columnId]);
                col.setIdentifier(ColumnIds.names[columnId]);
                addColumn(col);
            } else continue;
            if (pos == -1 || len == -1) break;
            sIds = sIds.substring(pos + 1);
            sWidth = sWidth.substring(len + 1);
        }

        JTableHeader header = getTableHeader();
        header.addMouseMotionListener(this);
        header.addMouseListener(this);
        getTableHeader().setReorderingAllowed(false);

        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        this.addKeyListener(this);
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getSource() != this) return;
        Point pt = e.getPoint();
        int columnIndex = convertColumnIndexToModel(columnAtPoint(pt));
        int rowIndex = rowAtPoint(pt);
        Object obj = model.getItem(rowIndex);

        int pixelOffset = 0;

        // check if user clicked on account name
        if (columnIndex == 1 && obj instanceof Account) {
            for (int i = 0; i < getColumnCount(); i++) {
                String colName = model.getColumn(convertColumnIndexToModel(i)).name;
                // sum widths of the columns placed before the account column
                if (ColumnIds.names[1].compareTo(colName) == 0) break;
                pixelOffset += getColumn(colName).getWidth();
            }
            if (null == getColumn(ColumnIds.names[1])) return;
            pixelOffset += 4 + 15 * model.getRowLevel(rowIndex);

            int iconStart = pixelOffset;
            int iconWidth = ColumnRenderer.expandedIcon.getIconWidth();

            if (pt.x > iconStart && pt.x < iconStart + iconWidth - 3) {
                try {
                    activateRow(rowIndex);
                } catch (ClassCastException ex) {
                    Dialogs2.showError(ex.getMessage());
                }
                return;
            }
        }

        // handle only left button _clicks_
        if (AppContext.isEnabled(e) && (e.getButton() == MouseEvent.BUTTON1)) {
            // handle column item selected in different modes
            handleColumnAction(columnIndex, obj, rowIndex);
        }
    }

    private void handleColumnAction(int colIndex, Object item, int rowIndex) {
        Date dateValue;

        switch (ColumnIds.typeOf(colIndex)) {
            case 1:
                if (item instanceof Account) {
                    selectRecord(item);
                    AppContext.post(
                            5,
                            new RowBinding(this, getSelectedIndex()));
                } else if (item instanceof Activity) {
                    // handle click on _column with_ activity
                    Activity act = (Activity) item;
                    AppContext.post(2, act.getWork());
                    break;
                }
                break;
            case 2:
                dateValue = (Date) model.getValueAt(rowIndex, colIndex);
                AppContext.post(6, new DateFilter(dateValue, DateUnit.DAY));
                break;
        }
    }

    private void activateRow(int rowIndex) {
        try {
            // set data filter
            model.toggleTask((String) model.getValueAt(rowIndex, 6));
            changeSelection(rowIndex, 1, false, false);
            // update content to reflect mode change
            model.selectRecord(model.getItem(rowIndex));
            // publish selected row
            AppContext.publish(this);
            revalidate();
            repaint();
        }
        catch (ClassCastException ccex) {
            throw ccex;
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
        AppContext.resetCursor(true);
    }

    public void mousePressed(MouseEvent e) {

    }

    public void mouseReleased(MouseEvent e) {
        if (e.getSource().getClass().getName().equals(strings[0])) {
            saveColumnLayout();
            return;
        }
        owner.getTable().clearSelection();
    }

    public void mouseMoved(MouseEvent e) {
        if (AppContext.isEnabled(e)) {
            try {
                if (ColumnDef.isTypeValid(ColumnIds.typeOf(convertColumnIndexToModel(columnAtPoint(e.getPoint()))))) {
                    AppContext.showHandCursor();
                    return;
                }
                AppContext.resetCursor(true);
            } catch (Exception ignored) {
            }
        }
    }

    //
    // Required to support mouse dragging over table
    //
    public void mouseDragged(MouseEvent mouseEvent) {
    }

    public void copySelection() {
        StringBuffer buf = new StringBuffer();
        int icols = getSelectedColumnCount(), irows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // validation phase: check if it's OK to start copying
        if (!(rowsselected.length > 0 && colsselected.length > 0 && (irows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                irows == rowsselected.length) &&
                (icols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
                        icols == colsselected.length))) {
            Dialogs2.show(20, strings[4]);
            return;
        }

        // copy data to clipboard
        for (int i = 0; i < irows; i++) {
            for (int j = 0; j < icols; j++) {
                Object obj = model.getValueAt(rowsselected[i], convertColumnIndexToModel(colsselected[j]));

                // indent the account column by the row level
                if (convertColumnIndexToModel(colsselected[j]) == 1) {
                    Integer offset = (Integer) model.getValueAt(rowsselected[i], 7);
                    if (offset != null) {
                        for (int p = 1; p < offset; p++) {
                            buf.append(strings[3]);
                        }
                    }
                }
                if (obj == null) {
                    buf.append("");
                } else if (!(obj instanceof Date)) {
                    buf.append(obj);
                }
                if (j < icols - 1)
                    buf.append("\t");
            }
            buf.append("\n");
        }
        StringSelection stsel = new StringSelection(buf.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }


    public void refresh() {
        owner.reloadData();
    }

    public void setSelectedRow(int index) {
        model.setSelectedRow(index);
    }

    public void selectRecord(Object obj) {
        model.selectRecord(obj);
    }

    /**
     * Returns index of current selected data row.
     *
     * @return Index.
     */
    public int getSelectedIndex() {
        return model.getSelectedRow();
    }

    public Account getSelectedRecord() {
        return model.getSelectedRecord();
    }


    public Account selectNext() {
        // set selected data node
        Account item = model.selectNext();
        // find row corresponding to new data selected
        int rowNdx = model.viewIndexOf(model.getSelectedRowIndex());
        if (rowNdx > -1)
            changeSelection(rowNdx, 1, false, false);
        return item;
    }

    public Account selectPrevious() {
        // set selected data node
        Account item = model.selectPrevious();
        // find row corresponding to new data selected
        int rowNdx = model.viewIndexOf(model.getSelectedRowIndex());
        if (rowNdx > -1)
            changeSelection(rowNdx, 1, false, false);
        return item;
    }

    public boolean canSelect() {
        return true;
    }

    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        char keyChar = e.getKeyChar();


        boolean toggleKey = (keyChar == '+' || keyChar == '-');
        if (AppContext.isAutoEdit() && (keyCode == KeyEvent.VK_ENTER || toggleKey)) {
            int row = getSelectedRow();
            int col = getSelectedColumn();
            // convert view coordinates to model
            int modelCol = convertColumnIndexToModel(col);
            Object item = model.getItem(row);
            if (toggleKey) {
                if (modelCol == 1 && item instanceof Account) {
                    activateRow(row);
                }
            } else {
                handleColumnAction(modelCol, item, row);
            }
            e.consume();
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    // Strings block
    private static String[] strings;

    static {
        String[] strings = new String[5];
        {
            char[] chars;
            int len;
            {
                chars = "e\u0000\u000e:\u0004!\u0012\u000f2\u0012hO\u000c:\u001ec\u0004V\u0011(n\u0003\u0014>4j\u0000\u001c>\u000e" /* "javax.swing.table.JTableHeader" */.toCharArray();
                int i = 0, last = (len = chars.length) <= 1 ? 0 : 1;
                for (; ; ) {
                    if (0 == last) {
                        for (; ; ) {
                            switch (i % 5) {
                                case 0: chars[i] ^= 0x0F; break;
                                case 1: chars[i] ^= 0x61; break;
                                case 2: chars[i] ^= 0x78; break;
                                case 3: chars[i] ^= 0x5B; break;
                                default: chars[i] ^= 0x7C; break;
                            }
                            i++;
                            if (0 != (last = len)) break;
                            i = last;
                        }
                        last = i < 0 ? 0 : 1;
                    } else if ((last = len) > i) {
                        last = 0;
                    } else break;
                }
                strings[0] = new String(chars).intern();
                // Make GC friendly.
                chars = null;
            }

            {
                chars = "c\u0008\u000b/+f\u0005\u000c3\u000f" /* "listWidths" */.toCharArray();
                int i = 0, last = (len = chars.length) <= 1 ? 0 : 1;
                for (; ; ) {
                    if (0 == last) {
                        for (; ; ) {
                            switch (i % 5) {
                                case 0: chars[i] ^= 0x0F; break;
                                case 1: chars[i] ^= 0x61; break;
                                case 2: chars[i] ^= 0x78; break;
                                case 3: chars[i] ^= 0x5B; break;
                                default: chars[i] ^= 0x7C; break;
                            }
                            i++;
                            if (0 != (last = len)) break;
                            i = last;
                        }
                        last = i < 0 ? 0 : 1;
                    } else if ((last = len) > i) {
                        last = 0;
                    } else break;
                }
                strings[1] = new String(chars).intern();
                // Make GC friendly.
                chars = null;
            }

            {
                chars = "c\u0008\u000b/?`\r\r6\u0012|" /* "listColumns" */.toCharArray();
                int i = 0, last = (len = chars.length) <= 1 ? 0 : 1;
                for (; ; ) {
                    if (0 == last) {
                        for (; ; ) {
                            switch (i % 5) {
                                case 0: chars[i] ^= 0x0F; break;
                                case 1: chars[i] ^= 0x61; break;
                                case 2: chars[i] ^= 0x78; break;
                                case 3: chars[i] ^= 0x5B; break;
                                default: chars[i] ^= 0x7C; break;
                            }
                            i++;
                            if (0 != (last = len)) break;
                            i = last;
                        }
                        last = i < 0 ? 0 : 1;
                    } else if ((last = len) > i) {
                        last = 0;
                    } else break;
                }
                strings[2] = new String(chars).intern();
                // Make GC friendly.
                chars = null;
            }

            {
                chars = "/AX{" /* "    " */.toCharArray();
                int i = 0, last = (len = chars.length) <= 1 ? 0 : 1;
                for (; ; ) {
                    if (0 == last) {
                        for (; ; ) {
                            switch (i % 5) {
                                case 0: chars[i] ^= 0x0F; break;
                                case 1: chars[i] ^= 0x61; break;
                                case 2: chars[i] ^= 0x78; break;
                                case 3: chars[i] ^= 0x5B; break;
                                default: chars[i] ^= 0x7C; break;
                            }
                            i++;
                            if (0 != (last = len)) break;
                            i = last;
                        }
                        last = i < 0 ? 0 : 1;
                    } else if ((last = len) > i) {
                        last = 0;
                    } else break;
                }
                strings[3] = new String(chars).intern();
                // Make GC friendly.
                chars = null;
            }

            {
                chars = "\\\u0004\u0014>\u001f{A\u00175\u0019/\u0002\u00175\u0008f\u0006\r4\t|A\u001a7\u0013l\nX4\u001a/\u0002\u001d7\u0010|A\u000c4\\l\u000e\u0008\"R" /* "Select one contiguous block of cells to copy." */.toCharArray();
                int i = 0, last = (len = chars.length) <= 1 ? 0 : 1;
                for (; ; ) {
                    if (0 == last) {
                        for (; ; ) {
                            switch (i % 5) {
                                case 0: chars[i] ^= 0x0F; break;
                                case 1: chars[i] ^= 0x61; break;
                                case 2: chars[i] ^= 0x78; break;
                                case 3: chars[i] ^= 0x5B; break;
                                default: chars[i] ^= 0x7C; break;
                            }
                            i++;
                            if (0 != (last = len)) break;
                            i = last;
                        }
                        last = i < 0 ? 0 : 1;
                    } else if ((last = len) > i) {
                        last = 0;
                    } else break;
                }
                strings[4] = new String(chars).intern();
                // Make GC friendly.
                chars = null;
            }

            DataTable.strings = strings;
        }
    }


}
