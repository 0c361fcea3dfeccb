/*
 * Builds the timeline columns between the project's start and finish dates, and supplies each
 * row's usage values for them. build must run before the table is read, because the column list
 * starts empty. Each column's tag is its start instant in milliseconds, written as text.
 * getValueAt fetches one usage map per row item from UsageCache, keyed by these tags, and keeps it
 * in a cache that each build clears.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.Activity;

/** Timeline beside the task and assignment list in Workspace, painted by WeekendRowRenderer: the work of each row per
 * day, 3 days, week or month. */
public class RowModel extends AbstractTableModel {
    private final ItemTableModel listModel;
    /**
     * TaggedColumn objects in time order, and getColumnTag casts them to ColumnDef.
     */
    private final Vector columns = new Vector();
    /**
     * Maps a row item to its usage map for the current dayMode.
     */
    private final HashMap cache = new HashMap();
    /**
     * 0 gives day columns, 1 gives 3-day columns, 2 gives week columns, and 3 or more gives month
     * columns.
     */
    private int dayMode = 0;

    public RowModel(ItemTableModel listModel) {
        this.listModel = listModel;
    }

    public ItemTableModel getListModel() {
        return listModel;
    }

    public ColumnDef getColumnTag(int column) {
        return (ColumnDef) columns.elementAt(column);
    }

    public int getDayMode() {
        return dayMode;
    }

    public void build(int mode) {
        dayMode = mode;
        // Cached maps belong to the old mode, so they are dropped before the new columns are made.
        cache.clear();
        columns.removeAllElements();
        Date start = ProjectDateRange.getStartDate();
        // Without a project start date the model has no columns.
        if (start != null) {
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(start);
            while (cal.getTimeInMillis() < ProjectDateRange.getFinishDate().getTime()) {
                // The flag is true only in month modes, so month columns are adjusted differently
                // from day-based ones.
                CalendarUtils.adjust(cal, mode >= 3);
                String tag = Long.toString(cal.getTimeInMillis());
                // With platform flag 1 the 60-pixel width is scaled by the font scale, for example
                // 1.5 gives 90.
                int width = AppUtils.getPlatformFlag() == 1 ? (int) (60 * AppUtils.getFontScale()) : 60;
                columns.add(new TaggedColumn(tag, width, 4, columns.size(), tag));
                if (mode >= 3) {
                    cal.add(Calendar.MONTH, 1);
                } else {
                    // Mode 0 steps 1 day, mode 1 steps 3 days and mode 2 steps 7 days.
                    cal.add(Calendar.DATE, mode == 0 ? 1 : mode == 1 ? 3 : 7);
                }
            }
        }
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return listModel.getRowCount();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        return TimelineTableModel.titleOf(((TaggedColumn) columns.elementAt(column)).tag);
    }

    public Object getValueAt(int row, int column) {
        Object item = listModel.getItem(row);
        HashMap map = (HashMap) cache.get(item);
        if (map == null) {
            // Activities get their own usage, and any other item is cast to Account and merged by
            // target.
            map = item instanceof Activity ? UsageCache.lookup((Activity) item, dayMode)
                    : UsageCache.mergeByTarget((Account) item, dayMode);
            cache.put(item, map);
        }
        // A row with no usage map shows null in every column.
        return map == null ? null : map.get(((TaggedColumn) columns.elementAt(column)).tag);
    }
}
