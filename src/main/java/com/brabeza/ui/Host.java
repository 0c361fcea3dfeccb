/*
 * Shows the task sheet and reacts to changes of project, selection and filter. The fields table,
 * columnTable and view all refer to one DataTable2, whose RecordTableModel holds the rows. load
 * tells a new project from a repeat call for the same one. Filter changes go to the toolbar and
 * are followed by a row refresh. refresh fires a pending data change and schedules the selected
 * row to be selected again after 100 ms.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.brabeza.Account;
import com.brabeza.Assignment;
import com.brabeza.Assignments;
import com.brabeza.EventSource;

/** The task sheet: the filter toolbar above a table of the project's tasks, with a column popup menu. */
public class Host extends JPanel implements DataLoader, TableModelHolder, ToolBarHost, ApplyHandler {
    static int flag = 0;
    static int columnMode = 0;
    static int debug = 0;
    /**
     * Field numbers of the columns resetColumns adds, in order.
     */
    private static final int[] FIELDS = {0, 1, 4, 2, 3, 5, 9, 183};

    final DataTable2 table;
    final JTable columnTable;
    final DataTable2 view;
    final FilterToolBar toolBar;
    private final RecordTableModel records;
    private final Action exitAction;
    private JPopupMenu popup = null;
    private EventSource loaded = null;

    public Host() {
        super(new BorderLayout());
        table = new DataTable2();
        // Three names for one table, so each getter returns the same object.
        columnTable = table;
        view = table;
        records = table.getRecordModel();
        records.setListener(this);
        // Column moves and removals reach the record model.
        table.getColumnModel().addColumnModelListener(records);
        TableMouseHandler handler = new TableMouseHandler(this);
        table.addMouseListener(handler);
        table.addMouseMotionListener(handler);
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Checked on both press and release because platforms differ on which one is the
                // popup trigger.
                if (e.isPopupTrigger()) {
                    showPopup(e);
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showPopup(e);
                }
            }
        });
        toolBar = new FilterToolBar(Messages.getMessage("filter.title"), this);
        add(toolBar, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        exitAction = new ExitAction(this, Messages.getMessage("sheet.exit"));
    }

    public void load(EventSource source) throws OutOfMemoryError, Exception {
        // Same project with no selected row: the rows are refreshed and the whole table redrawn.
        if (source == loaded && -1 == table.getSelectedRow()) {
            table.refreshRows(true, toolBar);
            records.fireTableDataChanged();
            return;
        } else if (source == loaded) {
            // Same project with a selected row: the view row is mapped to its record row, then the
            // rows refresh with that selection.
            records.setSelectedRow(records.mappedRow(table.getSelectedRow()));
            notifyChange(false, toolBar);
            return;
        }
        loaded = source;
        // The toolbar is marked updating while its selections reset and the records load, and
        // unmarked before the filter is set.
        toolBar.setUpdating(true);
        toolBar.resetSelections();
        records.loadWithFilters(source, false, toolBar);
        toolBar.setUpdating(false);
        // A fresh filter with no name, the toolbar's criteria, and no list of ids.
        toolBar.setFilter(new FilterState("", toolBar.getCriteria()));
        resetColumns();
        // The first row is selected and the records published only if there are rows.
        if (records.getRecordCount() > 0) {
            records.setSelectedRow(0);
            AppContext.publish(records);
        }
        notifyChange(false, toolBar);
    }

    /** Shows the sheet's first columns again: ID, name, duration, start, finish, % complete, predecessors, resources. */
    public void resetColumns() {
        table.removeAllColumns();
        for (int i = 0; i < FIELDS.length; i++) {
            table.addTableColumn(buildAssignment(FIELDS[i]));
        }
    }

    public void clear() {
        table.clearSelection();
    }

    public Action getExitAction() {
        return exitAction;
    }

    /** Narrows the sheet to the tasks that run in the filter's day (or week or month). */
    public void showDay(DateFilter filter) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(filter.getDate());
        // A day unless the unit is a week or a month.
        String option = FilterToolBar.todayInclusive;
        if (DateUnit.WEEK == filter.getUnit()) {
            option = FilterToolBar.weekInclusive;
        } else if (DateUnit.MONTH == filter.getUnit()) {
            option = FilterToolBar.monthInclusive;
        }
        toolBar.setDateRange(option, day);
    }

    /** Asks for a value of the selected cell's field and limits the sheet to the tasks that show it (the tasks whose
     * text contains it, for the name and text fields). */
    public void filterByValue() {
        int field = table.convertColumnIndexToModel(table.getSelectedColumn());
        // -1 when no column is selected.
        if (-1 == field) {
            return;
        }
        FilterDialog.show(records, field);
        // Any result other than 1 leaves the filter unchanged.
        if (1 != FilterDialog.result) {
            return;
        }
        String text = FilterDialog.getSelectedText();
        LinkedList ids = new LinkedList();
        for (int i = 0; i < records.getRecordCount(); i++) {
            Object value = records.valueAt(i, field);
            // Dates are compared as displayed text, so the match follows the current date format.
            // Example: "Design" matches "Design review" in a text field but needs an exact match
            // elsewhere. Null values never match.
            String item = value instanceof Date ? DateFormats.format((Date) value) : String.valueOf(value);
            if (null != value && (FilterDialog.isTextField(field) ? item.indexOf(text) > -1 : item.equals(text))) {
                ids.add(records.recordAt(i).getId());
            }
        }
        // The name, criteria and choices are kept; only the id list is new.
        FilterState filter = new FilterState(toolBar.getFilter().getName(), toolBar.getCriteria(), toolBar.getChoices());
        filter.setIds(ids);
        toolBar.setFilter(filter);
        // Other parts learn of the change under the id of the current session's model.
        AppContext.dispatch(new FilterChangeEvent(Session.current().getModel().getId(), filter));
        table.refreshRows(true, toolBar);
        refresh();
    }

    public DataTable2 getTable() {
        return table;
    }

    public RecordTableModel getModel() {
        return records;
    }

    public DataTable2 getView() {
        return view;
    }

    public FilterToolBar getToolBar() {
        return toolBar;
    }

    public void select(Integer id, boolean inTable) {
        int row = records.indexOfId(id);
        if (-1 == row) {
            return;
        }
        records.setSelectedRow(row);
        if (inTable) {
            refresh();
        }
    }

    public void showRecord(Account record) {
        records.selectRecord(record);
        refresh();
    }

    public void showPopup(MouseEvent e) {
        int column = table.columnAtPoint(e.getPoint());
        popup = new JPopupMenu();
        popup.add(new ColumnMoveAction(this, Messages.getMessage("column.insert"),
                -1 == column ? table.getColumnCount() : column));
        // Hide is offered only when a column was hit, and uses its model index.
        if (-1 != column) {
            popup.add(new RemoveColumnAction(this, Messages.getMessage("column.hide"),
                    table.convertColumnIndexToModel(column)));
        }
        popup.addSeparator();
        popup.add(new ApplyAction(this, Messages.getMessage("sheet.showAll"), this));
        popup.show(e.getComponent(), e.getX(), e.getY());
    }

    public boolean exitHandled(MouseEvent e) {
        // True only while the popup is showing, so the table's mouse handling can leave the event
        // alone.
        return null != popup && popup.isVisible();
    }

    public boolean moveHandled(MouseEvent e) {
        return exitHandled(e);
    }

    public void notifyChange(boolean keep, FilterToolBar toolBar) {
        // keep false refreshes with true, and the reverse.
        table.refreshRows(!keep, toolBar);
        refresh();
    }

    /** Clears the filter: every task shown, every toolbar field back to "any". */
    public void apply() {
        records.showAllRecords();
        toolBar.resetSelections();
    }

    void refreshView(boolean modified) {
        table.revalidate();
        table.repaint();
        setModified(modified);
    }

    void setModified(boolean modified) {
        AppContext.markDirty(modified);
    }

    private void refresh() {
        // A pending change is fired once and the flag cleared, so repeat calls do not redraw
        // again.
        if (view.refreshPending) {
            view.setRefreshPending(false);
            records.fireTableDataChanged();
        }
        // The selected row is selected again 100 ms later, after the table has been rebuilt.
        AppContext.getTimer().schedule(new RowSelectTask(this, records.selectedIndex()), 100);
    }

    private Assignment buildAssignment(int field) {
        Assignment assignment = getItemSource(this).get(field);
        // The project's assignment for the field if it has one, else the record model's column.
        return null == assignment ? records.getColumn(field) : assignment;
    }

    /**
     * These static helpers give other classes access to the sheet's private members.
     */
    static Assignments getItemSource(Host host) {
        return AppContext.getEventSource().getAssignments();
    }

    static Assignment buildAssignment(Host host, int field) {
        return host.buildAssignment(field);
    }

    static FilterState getFilter(Host host) {
        return host.toolBar.getFilter();
    }

    static void refresh(Host host) {
        host.refresh();
    }
}
