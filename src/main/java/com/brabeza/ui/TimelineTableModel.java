/*
 * Builds a timeline grid whose rows mirror the grouped source model and whose columns are
 * successive time buckets from the project start to its finish. Each column is created with its
 * start time in milliseconds, as a string, for both name and tag; titleOf turns the tag into a
 * short date and getValueAt uses it as the key into that row's cellCache map. All fields are
 * static, so every instance shares one source, zoom level, column list and cache.
 */
package com.brabeza.ui;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.Activity;
import com.brabeza.EventSource;
import com.brabeza.Group;

public class TimelineTableModel extends AbstractTableModel {

    private static Vector columns = null;
    private static GroupedTableModel source = null;
    private static int zoomLevel = 0;
    private static HashMap[] cellCache = null;

    public TimelineTableModel(GroupedTableModel source) {
        columns = new Vector();

        this.source = source;
    }

    public ColumnDef getColumn(int column) {
        return (ColumnDef) columns.elementAt(column);
    }

    public void buildTimeline(int zoomLevel) {
        int flag = GroupedTableModel.flag;
        // Stored before rebuildCache, which reads it to choose the cached usage maps.
        this.zoomLevel = zoomLevel;

        rebuildCache();

        long minTime = ProjectDateRange.getStartDate().getTime();

        long maxTime = ProjectDateRange.getFinishDate().getTime();

        int i = 0;
        columns.removeAllElements();

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(minTime);

        int width = 60;

        // Each pass adds one column at the adjusted time, then steps 1 day at zoom 0, 3 days at 1,
        // 7 days at 2 or one month at 3 and 4; with GroupedTableModel.flag nonzero the cases fall
        // through and only one column is built.
        while (cal.getTimeInMillis() < maxTime) {

            CalendarUtils.adjust(cal, (this.zoomLevel >= 3));

            int columnWidth = width;
            // Base width 60 is scaled on platform flag 1, e.g. font scale 1.5 gives 90.
            if (AppUtils.getPlatformFlag() == 1) {
                columnWidth = (int) (width * AppUtils.getFontScale());
            }
            columns.add(new TaggedColumn(Long.toString(cal.getTimeInMillis()), columnWidth,
                    4, i++, Long.toString(cal.getTimeInMillis())));

            // advance to the start of the next column
            switch (this.zoomLevel) {
                case 0:
                    cal.add(Calendar.DATE, 1);
                    if (flag == 0) break;
                case 1:
                    cal.add(Calendar.DATE, 3);
                    if (flag == 0) break;
                case 2:
                    cal.add(Calendar.DATE, 7);
                    if (flag == 0) break;
                case 3:
                case 4:
                    cal.add(Calendar.MONTH, 1);
            }
            if (flag != 0) break;
        }

    }

    public void handleEvent(EventSource source) {

    }

    public void rebuildCache() {
        int flag = GroupedTableModel.flag;

        int i = 0;
        // Fills one map per table row in display order, the group's merged row and then each
        // entry's row only if the group is expanded, so array index matches the source's row
        // index.
        cellCache = new HashMap[source.getRowCount()];
        groups:
        for (RowGroup rowGroup : (LinkedList<RowGroup>) source.getGroups()) {

            Group group = rowGroup.getGroup();

            cellCache[i++] = UsageCache.mergeByGroup(group, zoomLevel);
            if (!rowGroup.isCollapsed()) {
                for (Object obj : rowGroup.getEntries()) {
                    Activity act = (Activity) obj;
                    cellCache[i++] = UsageCache.lookup(act, zoomLevel);
                    if (flag != 0) continue groups;
                }
            }
            if (flag != 0) break;
        }
    }

    public GroupedTableModel getSource() {
        return source;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * Rows are counted live from the source while cells come from cellCache, so the two agree only
     * as of the last rebuildCache.
     */
    public int getRowCount() {
        return source.getRowCount();
    }

    public int getColumnCount() {
        return columns.size();
    }

    public String getColumnName(int column) {
        return titleOf(((TaggedColumn) columns.get(column)).tag);
    }

    static String titleOf(Object tag) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(Long.parseLong((String) tag)));
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        TaggedColumn column = (TaggedColumn) columns.get(columnIndex);
        // Null when the row's map has no entry for this column's tag.
        return cellCache[rowIndex].get(column.tag);
    }
}
