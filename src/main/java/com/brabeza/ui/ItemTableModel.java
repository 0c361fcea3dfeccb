package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

public class ItemTableModel extends AbstractTableModel implements RowSource {
    private static ItemFilter filter;
    private static boolean dirty;
    private static boolean[] visibleFlags;
    private static Vector items;
    private static Vector columns;
    private static DataTable dataTable;
    private static int focusedIndex;
    private static int[] visibleRows;
    private static String[] messages;
    public static int flag;

    static {
        messages = new String[] { decode("NA;\u0019V{Z5\u0019Ki\t0VV:@0\u0019VrL~UKi]p" /* "The task is not in the list." */),
                decode("NA;\u0019Q\u007fE;ZV\u007fM~KMm\t7J\u0002tF*\u0019C:]?JI4" /* "The selected row is not a task." */) };
        filter = null;
        dirty = false;
        visibleFlags = null;
        items = new Vector();
        columns = new Vector();
        dataTable = null;
        focusedIndex = -1;
    }

    /* Reverses the XOR obfuscation of the message constants. */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 26;
                    break;
                case 1:
                    key = 41;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 57;
                    break;
                default:
                    key = 34;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ItemTableModel(DataTable table) {
        dataTable = table;
        initColumns();
    }

    public void reload(com.brabeza.EventSource src, Vector params) {
        loadItems();
    }

    private void initColumns() {
        int flg = flag;
        columns = new Vector(9);
        for (int i = 0; i < 9; i++) {
            int width = 60;
            int type = SwingConstants.RIGHT;
            switch (i) {
                case 0:
                    width = 25;
                    if (flg != 0) {
                        width = 180;
                        type = SwingConstants.LEFT;
                    }
                    break;
                case 1:
                    width = 180;
                    type = SwingConstants.LEFT;
                    break;
            }
            if (AppUtils.getPlatformFlag() == 1) {
                width = (int) (width * AppUtils.scaleByFontScale(width));
            }
            columns.add(new ColumnIds(ColumnIds.names[i], width, type, i));
            if (flg != 0) {
                return;
            }
        }
    }

    private void loadItems() {
        int flg = flag;
        filter = new ItemFilter(true);
        items.removeAllElements();
        LinkedList accounts = AppContext.getEventSource().getAccounts();
        if (accounts.size() < 1) {
            return;
        }
        Iterator accountIterator = accounts.iterator();
        boolean summary;
        while (true) {
            if (accountIterator.hasNext()) {
                com.brabeza.Account account = (com.brabeza.Account) accountIterator.next();
                filter.add(account);
                items.add(account);
                summary = ((Boolean) account.getAttribute(7)).booleanValue();
                if (flg != 0) {
                    break;
                }
                if (!summary) {
                    LinkedList activities = account.getActivities();
                    Object current = null;
                    scan:
                    while (current != activities) {
                        Iterator activityIterator = activities.iterator();
                        do {
                            if (!activityIterator.hasNext()) {
                                break;
                            }
                            com.brabeza.Activity activity = (com.brabeza.Activity) activityIterator.next();
                            current = null;
                            if (flg != 0) {
                                continue scan;
                            }
                            if (current != activity) {
                                items.add(activity);
                            }
                        } while (flg == 0);
                        break;
                    }
                }
                if (flg == 0) {
                    continue;
                }
            }
            filter.finish();
            visibleFlags = filter.getFlags();
            summary = true;
            break;
        }
        dirty = summary;
    }

    public void refreshVisibleRows() {
        int flg = flag;
        visibleFlags = filter.getFlags();
        int[] rows = new int[visibleFlags.length];
        int j = 0;
        int i = 0;
        boolean visible;
        while (true) {
            if (i < visibleFlags.length) {
                visible = visibleFlags[i];
                if (flg != 0) {
                    break;
                }
                if (visible) {
                    int j2 = j;
                    j++;
                    rows[j2] = i;
                }
                i++;
                if (flg == 0) {
                    continue;
                }
            }
            visibleRows = new int[j];
            System.arraycopy(rows, 0, visibleRows, 0, visibleRows.length);
            visible = false;
            break;
        }
        dirty = visible;
    }

    @Override
    public int getRowCount() {
        if (dirty) {
            refreshVisibleRows();
        }
        if (null == visibleRows) {
            return 0;
        }
        return visibleRows.length;
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    public ColumnDef getColumn(int column) {
        return (ColumnDef) columns.elementAt(column);
    }

    @Override
    public Object getValueAt(int row, int column) {
        if (dirty) {
            refreshVisibleRows();
        }
        if (row < 0 || row >= visibleRows.length) {
            return "";
        }
        return getCellValue(visibleRows[row], column);
    }

    private Object getCellValue(int row, int column) {
        if (row < 0 || row >= visibleFlags.length) {
            return "";
        }
        Object obj = items.elementAt(row);
        if (obj instanceof com.brabeza.Account) {
            com.brabeza.Account account = (com.brabeza.Account) obj;
            switch (column) {
                case 0:
                    return account.getAttribute(0);
                case 1:
                    return account.getAttribute(1);
                case 2:
                    return account.getAttribute(183);
                case 3:
                    return account.getAttribute(4);
                case 4:
                    return account.getAttribute(2);
                case 5:
                    return account.getAttribute(3);
                case 6:
                    return account.getAttribute(10);
                case 7:
                    return account.getAttribute(8);
                case 8:
                    return account.getAttribute(7);
                default:
                    return "";
            }
        } else if (obj instanceof com.brabeza.Activity) {
            com.brabeza.Activity activity = (com.brabeza.Activity) obj;
            switch (column) {
                case 1:
                    return activity.getResource().getName();
                case 2:
                    return activity.getStatus();
                case 4:
                    return activity.getStart();
                case 5:
                    return activity.getWork();
                case 7:
                    Integer level = (Integer) activity.getAccount().getAttribute(8);
                    return Integer.valueOf(level.intValue() + 1);
                case 8:
                    return Boolean.FALSE;
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    public void toggleTask(String wbs) {
        if (wbs != null) {
            filter.toggle(wbs);
            dirty = true;
            refreshVisibleRows();
            dataTable.refresh();
        }
    }

    /* 3: collapsed account without activities, 1/0: account matching the filter or not, 2: any other row. */
    public int getRowStatus(int row) {
        Object obj = items.elementAt(visibleRows[row]);
        if (obj instanceof com.brabeza.Account) {
            com.brabeza.Account account = (com.brabeza.Account) obj;
            LinkedList activities = account.getActivities();
            if (!((Boolean) account.getAttribute(7)).booleanValue() && (activities == null || activities.size() <= 0)) {
                return 3;
            }
            return filter.isExpanded(account.getName()) ? 1 : 0;
        }
        return 2;
    }

    public Object getItem(int row) {
        return items.elementAt(visibleRows[row]);
    }

    public int viewIndexOf(int index) {
        int flg = flag;
        for (int i = 0; i < visibleRows.length; i++) {
            int row = visibleRows[i];
            if (flg != 0) {
                return row;
            }
            if (row == index) {
                return i;
            }
            if (flg != 0) {
                break;
            }
        }
        return -1;
    }

    public boolean isVisible(int record) {
        return record >= 0 && record < visibleFlags.length && visibleFlags[record];
    }

    public int getRowLevel(int row) {
        Object obj = items.elementAt(visibleRows[row]);
        if (obj instanceof com.brabeza.Account) {
            return ((Integer) ((com.brabeza.Account) obj).getAttribute(8)).intValue();
        }
        if (obj instanceof com.brabeza.Activity) {
            return ((Integer) ((com.brabeza.Activity) obj).getAccount().getAttribute(8)).intValue() + 1;
        }
        return 0;
    }

    public static Vector getItems() {
        return items;
    }

    public static int[] getVisibleRows() {
        return visibleRows;
    }

    @Override
    public void selectRecord(Object obj) {
        if (obj instanceof com.brabeza.Account) {
            int pos = items.indexOf((com.brabeza.Account) obj);
            if (pos > -1) {
                focusedIndex = pos;
                if (flag == 0) {
                    return;
                }
            }
            Dialogs2.showError(messages[0]);
        }
    }

    @Override
    public void setSelectedRow(int index) {
        if (index > -1 && index < getRowCount()) {
            focusedIndex = index;
        }
    }

    @Override
    public int getSelectedRow() {
        return focusedIndex;
    }

    @Override
    public com.brabeza.Account getSelectedRecord() {
        if (focusedIndex > -1) {
            Object obj = items.elementAt(focusedIndex);
            if (obj instanceof com.brabeza.Account) {
                return (com.brabeza.Account) obj;
            }
            Dialogs2.showError(messages[1]);
        }
        return null;
    }

    @Override
    public com.brabeza.Account selectNext() {
        int flg = flag;
        if (focusedIndex < items.size() - 1) {
            int newIdx = focusedIndex;
            search:
            while (newIdx < items.size() - 1) {
                Object obj = items.elementAt(++newIdx);
                if (!(obj instanceof com.brabeza.Account) && newIdx < items.size()) {
                    continue;
                }
                boolean found = isVisible(newIdx);
                do {
                    if (!found) {
                        continue search;
                    }
                    found = obj instanceof com.brabeza.Account;
                } while (flg != 0);
                if (found) {
                    focusedIndex = newIdx;
                    setSelectedRow(focusedIndex);
                }
                break;
            }
        }
        return getSelectedRecord();
    }

    @Override
    public com.brabeza.Account selectPrevious() {
        int flg = flag;
        if (focusedIndex > 0) {
            int newIdx = focusedIndex;
            search:
            while (newIdx > 0) {
                Object obj = items.elementAt(--newIdx);
                if (!(obj instanceof com.brabeza.Account) && newIdx > 0) {
                    continue;
                }
                boolean found = isVisible(newIdx);
                do {
                    if (!found) {
                        continue search;
                    }
                    found = obj instanceof com.brabeza.Account;
                } while (flg != 0);
                if (found) {
                    focusedIndex = newIdx;
                    setSelectedRow(focusedIndex);
                }
                break;
            }
        }
        return getSelectedRecord();
    }

    public int getSelectedRowIndex() {
        return focusedIndex;
    }

    @Override
    public boolean canSelect() {
        return true;
    }
}
