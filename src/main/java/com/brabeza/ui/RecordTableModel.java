package com.brabeza.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * The record model.
 */
public class RecordTableModel extends AbstractTableModel implements TableColumnModelListener, RowSource {
    static final String trueText = Messages.getMessage(decryptString(decryptChars("Em(\u001eVH,<\u0016J" /* "common.yes" */)));
    static final String falseText = Messages.getMessage(decryptString(decryptChars("Em(\u001eVH,+\u001c" /* "common.no" */)));
    static final String separator = Messages.getMessage(decryptString(decryptChars("@k)\u0007\\T,\"\u0001VSr" /* "filter.group" */))) + " ";
    private ColumnState columnState = null;
    private Vector records = null;
    protected Vector highlightedRows = null;
    private int rowCount = 0;
    private boolean dirty = false;
    private boolean[] visibility;
    private int[] visibleRows;
    private HashMap idToRow;
    private Vector columns = null;
    private Host listener = null;
    private int selectedRow = -1;
    private static String[] texts = {
            decryptString(decryptChars("em0\u001f]\u0006l*\u0007\u0019Jm$\u0017\u0019Rj SMGq.\u0000\u0003\u0006" /* "Could not load the tasks: " */)),
            decryptString(decryptChars("rj,\u0000\u0019Eg)\u001f\u0019Nm)\u0017J\u0006l*SMCz1I\u0019" /* "This cell holds no text: " */)),
            decryptString(decryptChars("rj SMGq.SPU\"+\u001cM\u0006k+SMNge\u0007XUie\u0000QCg1]" /* "The task is not in the task sheet." */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,6\u001dUR" /* "sheet.constraint.snlt" */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,(\u0015V" /* "sheet.constraint.mfo" */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,$\u0000XV" /* "sheet.constraint.asap" */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,#\u001d\\R" /* "sheet.constraint.fnet" */)),
            decryptString(decryptChars("Uj \u0016M\u0008d,\u0016UB, \u0001KIp" /* "sheet.field.error" */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,(\u0000V" /* "sheet.constraint.mso" */)),
            decryptString(decryptChars("<" /* "#" */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,#\u001dUR" /* "sheet.constraint.fnlt" */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,6\u001d\\R" /* "sheet.constraint.snet" */)),
            decryptString(decryptChars("Uj \u0016M\u0008v<\u0003\\\u0008d,\u000b\\BU*\u0001R" /* "sheet.type.fixedWork" */)),
            decryptString(decryptChars("Uj \u0016M\u0008a*\u001dJRp$\u001aWR,$\u001fXV" /* "sheet.constraint.alap" */)),
            decryptString(decryptChars("Uj \u0016M\u0008v<\u0003\\\u0008d,\u000b\\BF0\u0001XRk*\u001d" /* "sheet.type.fixedDuration" */)),
            decryptString(decryptChars("Uj \u0016M\u0008v<\u0003\\\u0008d,\u000b\\BW+\u001aMU" /* "sheet.type.fixedUnits" */))
    };

    public RecordTableModel() {
        listener = null;
        records = new Vector();
        buildColumns();
    }

    public void buildColumns() {
        columns = new Vector(200);
        for (int i = 0; i < 200; i++) {
            int width = 60;
            com.brabeza.Alignment al = com.brabeza.Alignment.RIGHT;
            switch (i) {
                case 0:
                    width = 25;
                    break;
                case 1:
                    width = 280;
                    al = com.brabeza.Alignment.LEFT;
                    break;
                case 6:
                    width = 210;
                    al = com.brabeza.Alignment.LEFT;
                    break;
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                case 184:
                    width = 150;
                    al = com.brabeza.Alignment.LEFT;
                    break;
            }
            if (AppUtils.getPlatformFlag() == 1) {
                width = (int) AppUtils.scaleByFontScale(width);
            }
            columns.add(new com.brabeza.Assignment(i, al, width));
        }
    }

    public void refreshVisibleRows() {
        visibility = columnState.getVisibility();
        int[] rows = new int[visibility.length];
        int itemCount = 0;
        for (int record = 0; record < visibility.length; record++) {
            if (visibility[record]) {
                rows[itemCount++] = record;
            }
        }
        rowCount = itemCount;
        visibleRows = new int[rowCount];
        System.arraycopy(rows, 0, visibleRows, 0, rowCount);
        dirty = false;
    }

    public int getRowCount() {
        if (dirty) {
            refreshVisibleRows();
        }
        return rowCount;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int index) {
        return getColumn(index).getName();
    }

    public com.brabeza.Assignment getColumn(int index) {
        return (com.brabeza.Assignment) columns.elementAt(index);
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Object getValueAt(int i, int column) {
        if (dirty) {
            refreshVisibleRows();
        }
        Object value = "";
        if (i >= 0 && i < visibleRows.length) {
            if (column >= 0 && column < columns.size()) {
                value = valueAt(visibleRows[i], getColumn(column).getIndex());
            }
        }
        return value;
    }

    public Object valueAt(int row, int col) {
        Object value = "";
        if (row >= 0 && row < records.size()) {
            value = formatValue(col, (com.brabeza.Account) records.elementAt(row));
        }
        return value;
    }

    public String keyAt(int rowIndex) {
        String value = "";
        if (rowIndex >= 0 && rowIndex < records.size()) {
            value = ((com.brabeza.Account) records.elementAt(rowIndex)).getName();
        }
        return value;
    }

    private Object formatValue(int col, com.brabeza.Account record) {
        if (col >= 200) {
            Dialogs2.showError(Messages.getMessage(texts[7]));
            return "";
        }
        com.brabeza.ItemKind kind = com.brabeza.Columns.get(col).getKind();
        if (kind == com.brabeza.ItemKind.DURATION) {
            return new DurationValue((com.brabeza.Amount) record.getAttribute(col));
        }
        switch (col) {
            case 7:
            case 11:
            case 60:
            case 61:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 139:
            case 189:
            case 191:
                return ((Boolean) record.getAttribute(col)).booleanValue() ? trueText : falseText;
            case 1:
            case 6: {
                String text = (String) record.getAttribute(col);
                return (text != null) ? text : "";
            }
            case 9: {
                com.brabeza.Formula predecessors = (com.brabeza.Formula) record.getAttribute(col);
                String collect = "";
                if (null != predecessors) {
                    Iterator iter = predecessors.getTerms().iterator();
                    com.brabeza.Account predecessor;
                    for (; iter.hasNext();) {
                        predecessor = ((com.brabeza.FormulaTerm) iter.next()).getAccount();
                        collect += predecessor.getAttribute(0) + ",";
                    }
                }
                if (collect.length() > 1) {
                    collect = collect.substring(0, collect.length() - 1);
                }
                return collect;
            }
            case 25: {
                com.brabeza.ConstraintType type = (com.brabeza.ConstraintType) record.getAttribute(col);
                if (null == type) {
                    return "";
                }
                switch (ConstraintMaps.constraintTypeIndex[type.ordinal()]) {
                    case 1:
                        return Messages.getMessage(texts[5]);
                    case 2:
                        return Messages.getMessage(texts[13]);
                    case 3:
                        return Messages.getMessage(texts[8]);
                    case 4:
                        return Messages.getMessage(texts[4]);
                    case 5:
                        return Messages.getMessage(texts[11]);
                    case 6:
                        return Messages.getMessage(texts[3]);
                    case 7:
                        return Messages.getMessage(texts[6]);
                    case 8:
                        return Messages.getMessage(texts[10]);
                    default:
                        return "";
                }
            }
            case 180: {
                com.brabeza.ResourceType value = (com.brabeza.ResourceType) record.getAttribute(col);
                switch (ConstraintMaps.taskTypeIndex[value.ordinal()]) {
                    case 1: {
                        return Messages.getMessage(texts[12]);
                    }
                    case 2: {
                        return Messages.getMessage(texts[14]);
                    }
                    default:
                        break;
                }
                return Messages.getMessage(texts[15]);
            }
            case 182: {
                String number = (String) record.getAttribute(col);
                if (null == number) {
                    number = (String) record.getAttribute(10);
                }
                return number;
            }
            case 185: {
                String link = (String) record.getAttribute(col);
                if (null != link && link.length() > 0) {
                    if (link.equals(RecordTableModel.texts[9])) {
                        return null;
                    }
                    StringBuffer buffer = new StringBuffer(link);
                    int index = buffer.indexOf(RecordTableModel.texts[9]);
                    if (index == 0) {
                        buffer.delete(index, RecordTableModel.texts[9].length());
                    }
                    if (link.endsWith("#")) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    link = buffer.toString();
                }
                return link;
            }
            case 186: {
                String address = (String) record.getAttribute(col);
                if ((null != address) && (address.length() >= 1) && (!address.equals(texts[9]))) {
                    return address;
                }
                String link = (String) valueOf(record, 185);
                if ((null != link) && (link.length() >= 1) && (!link.equals(texts[9]))) {
                    return link;
                }
                return null;
            }
            case 188: {
                LinkedList successors = record.getSuccessorIds();
                if (null == successors || successors.size() == 0) {
                    return "";
                }
                String collect = "";
                Iterator iter = successors.iterator();
                while (iter.hasNext()) {
                    Integer id = (Integer) iter.next();
                    com.brabeza.Account successor = AppContext.getEventSource().findAccount(id);
                    if (null == successor) {
                        continue;
                    }
                    collect += successor.getAttribute(0) + ",";
                }

                if (collect.length() > 1) {
                    collect = collect.substring(0, collect.length() - 1);
                }
                return collect;
            }
            case 190: {
                return null;
            }
        }
        return record.getAttribute(col);
    }

    public boolean hasText(int row, int column) {
        String cell = null;
        Object value = null;
        try {
            value = valueAt(row, column);
            if (value != null) {
                cell = (String) value;
            }
        }
        catch (ClassCastException e) {
            Dialogs2.showError(texts[1] + value);
        }
        return (null != cell) && Messages.isYes(cell);
    }

    public void load(com.brabeza.EventSource eventSource) throws OutOfMemoryError, Exception {
        loadWithFilters(eventSource, false, null);
    }

    public void loadWithFilters(com.brabeza.EventSource eventSource, boolean skipFilters, FilterToolBar toolBar) throws OutOfMemoryError, Exception {
        int highestLevel = 0;
        try {
            LinkedList accounts = AppContext.getEventSource().getAccounts();
            if (0 == accounts.size()) {
                records = new Vector();
                columnState = new ColumnState();
                visibleRows = new int[0];
                idToRow = new HashMap();
                rowCount = 0;
                return;
            }
            // Drop records whose id is 0
            for (Iterator iter = accounts.iterator(); iter.hasNext();) {
                com.brabeza.Account account = (com.brabeza.Account) iter.next();
                int id = ((Integer) account.getAttribute(0)).intValue();
                if (id == 0) {
                    iter.remove();
                }
            }
            highlightedRows = new Vector();
            records = new Vector(accounts.size());
            columnState = new ColumnState();
            visibility = new boolean[accounts.size()];
            visibleRows = new int[accounts.size()];
            idToRow = new HashMap(accounts.size());
            int highestId = 0;
            rowCount = 0;
            for (Iterator iter = accounts.iterator(); iter.hasNext();) {
                com.brabeza.Account account = (com.brabeza.Account) iter.next();
                Boolean hasHighlight = (Boolean) account.getAttribute(7);
                if (null != hasHighlight && hasHighlight.booleanValue()) {
                    highlightedRows.add(new Integer(rowCount));
                }
                columnState.add(account, account.isExpanded().booleanValue());
                records.add(account);
                highestId = Math.max(highestId, ((Integer) account.getAttribute(0)).intValue());
                visibility[rowCount] = true;
                visibleRows[rowCount] = rowCount;
                idToRow.put(account.getId(), rowCount);
                highestLevel = Math.max(highestLevel, ((Integer) account.getAttribute(8)).intValue());
                rowCount++;
            }
            dirty = false;
        }
        catch (Exception e) {
            Dialogs2.showError(texts[0] + e.getMessage());
            e.printStackTrace();
            return;
        }
        if (skipFilters || null == toolBar) {
            return;
        }
        JComboBox levelBox = toolBar.getLevelBox();
        levelBox.removeAllItems();
        levelBox.addItem(FilterToolBar.anyLevel);
        levelBox.addItem(FilterToolBar.levelCustom);
        for (int i = 1; i <= highestLevel; i++) {
            levelBox.addItem(String.valueOf(i));
        }

        LinkedList groups = null;
        try {
            groups = AppContext.getEventSource().getGroups();
        }
        catch (OutOfMemoryError ome) {
            throw ome;
        }
        catch (Exception e) {
            throw e;
        }

        LinkedList groupNames = new LinkedList();
        String key;
        for (Iterator iter1 = groups.iterator(); iter1.hasNext();) {
            com.brabeza.Group group = (com.brabeza.Group) iter1.next();
            key = group.getName();
            if (null != key && key.length() > 0) {
                groupNames.add(key);
            }
        }
        Collections.sort(groupNames);
        JComboBox resourceBox = toolBar.getResourceBox();
        resourceBox.removeAllItems();
        resourceBox.addItem(FilterToolBar.anyResource);
        for (Iterator iter1 = groupNames.iterator(); iter1.hasNext();) {
            key = (String) iter1.next();
            resourceBox.addItem(key);
        }
        for (Iterator iterator1 = AppContext.getEventSource().getLabels().iterator(); iterator1.hasNext();) {
            key = (String) iterator1.next();
            resourceBox.addItem(separator + key);
        }

    }

    public void setExpanded(String name, boolean open) {
        if (null != name) {
            columnState.setExpanded(name, open);
        }
        markDirty();
    }

    public void setRecordVisible(String name, Boolean visible) {
        columnState.setHidden(name, visible.booleanValue());
        markDirty();
    }

    public boolean isVisible(Integer id) {
        int row = indexOfId(id);
        return (row > -1 && row < visibility.length) && visibility[row];
    }

    public com.brabeza.Account findRecord(String key) {
        for (Iterator iter = records.iterator(); iter.hasNext(); ) {
            com.brabeza.Account record = (com.brabeza.Account) iter.next();
            String name = record.getName();
            if (key.equals(name)) {
                return record;
            }
        }
        return null;
    }

    public int indexOfId(Integer id) {
        Integer number = (Integer) idToRow.get(id);
        if (null != number) {
            return number.intValue();
        }
        return -1;
    }

    public int mappedRow(int index) {
        if (dirty) {
            refreshVisibleRows();
        }
        return visibleRows[index];
    }

    public com.brabeza.Account recordAt(int index) {
        return (com.brabeza.Account) records.elementAt(index);
    }

    public Integer idAt(int row) {
        Integer id = 1;
        row = mappedRow(row);
        if (records.size() > row) {
            com.brabeza.Account record = (com.brabeza.Account) records.elementAt(row);
            if (null != record) {
                id = record.getId();
            }
        }
        return id;
    }

    public void setListener(Host listener) {
        this.listener = listener;
    }

    private void markDirty() {
        dirty = true;
        if (null != listener) {
            listener.getView().setRefreshPending(true);
        }
    }

    public void showAllRecords() {
        columnState.reset();
        markDirty();
    }

    public void hideAllRecords() {
        columnState.hideAll();
        markDirty();
    }

    public void hideRecord(String key) {
        if (null != key) {
            columnState.hide(key);
        }
        markDirty();
    }

    public boolean isRecordVisible(int index) {
        String key = recordAt(index).getName();
        return !columnState.isHidden(key);
    }

    public boolean isRecordVisible(com.brabeza.Account record) {
        return isRecordVisible(indexOfId(record.getId()));
    }

    public boolean isExpanded(int index) {
        String key = recordAt(index).getName();
        return columnState.isExpanded(key);
    }

    public int getRecordCount() {
        return records.size();
    }

    public void columnMoved(TableColumnModelEvent tableColumnModelEvent) {
        if (null != listener) {
            listener.setModified(true);
        }
    }

    public void columnAdded(TableColumnModelEvent tableColumnModelEvent) {
    }

    public void columnRemoved(TableColumnModelEvent tableColumnModelEvent) {
    }

    public void columnMarginChanged(ChangeEvent changeEvent) {
    }

    public void columnSelectionChanged(ListSelectionEvent listSelectionEvent) {
    }

    public com.brabeza.Formula getPredecessorsAt(int index) {
        com.brabeza.Formula predecessors = null;
        com.brabeza.Account record = (com.brabeza.Account) records.elementAt(index);
        if (null != record) {
            predecessors = (com.brabeza.Formula) record.getAttribute(9);
        }
        return predecessors;
    }

    public void selectRecord(Object record) {
        if (record instanceof com.brabeza.Account) {
            com.brabeza.Account account = (com.brabeza.Account) record;
            int index = records.indexOf(account);
            if (index > -1) {
                selectedRow = index;
            } else {
                Dialogs2.showWarning(texts[2]);
            }
        }
    }

    public void setSelectedRow(int rowIndex) {
        if (rowIndex > -1) {
            this.selectedRow = rowIndex;
        }
    }

    public int getSelectedRow() {
        return selectedRow;
    }

    public com.brabeza.Account getSelectedRecord() {
        if (selectedRow > -1) {
            return (com.brabeza.Account) records.elementAt(selectedRow);
        } else {
            return null;
        }
    }

    public com.brabeza.Account selectNext() {
        int currentRow = indexOfRow(selectedRow);
        if (currentRow != -1) {
            if (currentRow + 1 < visibleRows.length) {
                setSelectedRow(mappedRow(currentRow + 1));
                currentRow++;
            }
            return (com.brabeza.Account) records.elementAt(visibleRows[currentRow]);
        } else if (selectedRow < records.size() - 1) {
            setSelectedRow(++selectedRow);
            return (com.brabeza.Account) records.elementAt(selectedRow);
        }
        return getSelectedRecord();
    }

    public com.brabeza.Account selectPrevious() {
        int currentRow = indexOfRow(selectedRow);
        if (currentRow != -1) {
            if (currentRow - 1 > -1) {
                setSelectedRow(mappedRow(currentRow - 1));
                currentRow--;
            }
            return (com.brabeza.Account) records.elementAt(visibleRows[currentRow]);
        } else if (selectedRow > 0) {
            setSelectedRow(--selectedRow);
            return (com.brabeza.Account) records.elementAt(selectedRow);
        }
        return getSelectedRecord();
    }

    public boolean canSelect() {
        return true;
    }

    public int indexOfRow(int row) {
        for (int i = 0; i < visibleRows.length; i++) {
            if (row == visibleRows[i]) {
                return i;
            }
        }
        return -1;
    }

    public int selectedIndex() {
        if (dirty) {
            refreshVisibleRows();
        }
        for (int row = 0; row < visibleRows.length; row++) {
            if (selectedRow == visibleRows[row]) {
                return row;
            }
        }
        return -1;
    }

    public Object valueOf(com.brabeza.Account record, int index) {
        return record.getAttribute(index);
    }

    public boolean isHighlighted(int i) {
        return (highlightedRows != null) && highlightedRows.contains(new Integer(i));
    }

    private static char[] decryptChars(String text) {
        char[] chars = text.toCharArray();
        // Only single-character strings get the extra key
        if (chars.length < 2) {
            chars[0] ^= 0x39;
        }
        return chars;
    }

    private static String decryptString(char[] text) {
        int size = text.length;
        int i = 0;
        do {
            int key;
            switch (i % 0x5) {
                case 0:
                    key = 0x26;
                    break;
                case 1:
                    key = 0x2;
                    break;
                case 2:
                    key = 0x45;
                    break;
                case 3:
                    key = 0x73;
                    break;
                default:
                    key = 0x39;
                    break;
            }
            text[i] ^= key;
            i++;
        } while (i < size);
        return (new String(text)).intern();
    }
}
