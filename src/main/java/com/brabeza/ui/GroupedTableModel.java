package com.brabeza.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import com.brabeza.Account;
import com.brabeza.Activity;
import com.brabeza.EventSource;
import com.brabeza.Group;

/**
 * Table model that shows activities grouped under their group rows.
 */
public class GroupedTableModel extends DefaultTableModel implements RowSource {

    private static final int COLUMN_ID_INITIALS = 0;
    private static final int COLUMN_ID_NAME = 1;
    private static final int COLUMN_ID_GROUP = 2;
    private static final int COLUMN_ID_ID = 3;
    private static final int COLUMN_ID_ACTIVITY = 5;
    
    private static final int COLUMN_COUNT = 4;

    private static LinkedList activities = null;
    private static LinkedList rows = new LinkedList();
    private static LinkedList groups = null;

    private static Vector columns = null;

    private static boolean dirty = false;

    private static String message = "The assignment is not in the resource usage list.";
    private static Listener owner = null;

    private static Vector rowFlags = null;
    private static int selectedRow = -1;

    public static int flag;
    static int mode;

    public GroupedTableModel (Listener view) {
		super();

		initColumns();

		owner = view;
    }

    private void initColumns() {
		columns = new Vector (COLUMN_COUNT);
		for (int i = 0; i < COLUMN_COUNT; i++) {
		    int width = 60;
		    int align = SwingConstants.RIGHT;
		    boolean show = true;

		    switch (i) {
		    case COLUMN_ID_INITIALS:
			width = 25;
			break;
		    case COLUMN_ID_NAME:
			width = 400;
			align = SwingConstants.LEFT;
			break;
		    case COLUMN_ID_GROUP:
			align = SwingConstants.LEFT;
			break;
		    default:
			show = false;
			break;
		    }
	
		    if (show) {
				if (AppUtils.getPlatformFlag() == 1)
				    width *= AppUtils.getFontScale(); 
		
				columns.add (new ColumnSpec (ColumnSpec.NAMES[i], width, align, i));
		    }
		}
    }

    /**
     * Loads activities from the source and groups from the application context.
     */
    public void load (EventSource source, Vector groupIds) {
    	activities = source.getActivities();
		groups = AppContext.getEventSource().getGroups();
		rebuildRows (groupIds);
    }

    /**
     * Rebuilds rows, keeping only groups whose ids are in the given filter (all when null).
     */
    public void rebuildRows (Vector groupIds) {
		rows.clear();
		rowFlags = new Vector();
	
		for (ListIterator iter = groups.listIterator(); iter.hasNext();) {
		    Group group = (Group)iter.next();
		    if (null != groupIds && !groupIds.contains (group.getId())) {
		    	continue;
	        }
	
	    	// Create group item.
	    	RowGroup row = new RowGroup (this, group);
		    rowFlags.add (Boolean.FALSE);
	
	 	    // Add all activities that belong to this group item.
		    for (ListIterator activityIter = activities.listIterator(); activityIter.hasNext();) {
	    		Activity activity = (Activity)activityIter.next();
		 	    if (activity.getResource().getId().equals (group.getId())) { 
	    	    	// Update group item with data found.
	    	    	row.addEntry (activity);
	    	    	rowFlags.add (Boolean.TRUE);
		    	}
		    }
		    rows.add(row);
		}
		dirty = true;
    }

    /**
     * Searches for group item at row position.
     */
    public Integer getIdAt (int row) {
		int count = 0;
		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
		    RowGroup item = (RowGroup)iterator.next();
		    if (count++ == row)
		    	return item.getGroup().getId();
	
		    if (!item.isCollapsed()) {
		    	// Sum entries rows for an item.
		    	count += item.getEntries().size();
				if (row < count)
			    	return null;
		    }
		}
		return null;
    }

    /**
     * Returns whether the group item is collapsed.
     */
    public boolean isCollapsed (Integer id) {
		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
		    RowGroup item = (RowGroup)iterator.next();
		    if (item.getGroup().getId().equals (id))
		    	return item.isCollapsed();
		}
		return false;
    }

    /**
     * Toggle collapse/expand for group item.
     */
    public void toggleGroup (Integer id) {
		int row = 0; 
		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
		    RowGroup item = (RowGroup)iterator.next();
		    row++;
	
		    int count = item.getEntries().size();
		    if (item.getGroup().getId().equals (id)) {
		    	boolean collapsed = !item.isCollapsed();

			// Toggle the collapsed state.
		    	item.setCollapsed (collapsed);

		    	// Entries of a collapsed group become unselectable.
		    	for (int i = row; i < row + count; i++)
			    	rowFlags.setElementAt (collapsed? Boolean.FALSE: Boolean.TRUE, i);
		    	dirty = true;

		    	// Update selection.
		    	setSelectedRow (findNextSelectable());
					
			// Refresh the view.
		    	owner.refresh();
		    	return;
		    }
		    row += count;
		}
    }

    /**
     * Returns group entries.
     */
    public LinkedList getGroups() {
		return rows;
    }

    @Override
    public int getRowCount() {
		int count = 0;
		for (ListIterator iterator = rows.listIterator(); iterator.hasNext();) {
		    count++;

		    RowGroup item = (RowGroup)iterator.next();
		    if (item.isCollapsed())
		    	continue;

		    // Sum entries rows for the item.
		    count += item.getEntries().size();
		}
		dirty = false;
		return count;
    }

    @Override
    public int getColumnCount() {
		return columns.size();
    }

    /**
     * Searches for groups item at row index.
     */
    public Object getItemAt (int index) {
		int row = 0;
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
		    RowGroup item = (RowGroup)iterator.next();
		    if (row++ == index)
			return item.getGroup();
		    // Skip collapsed rows.
		    if (item.isCollapsed())
		    	continue;

	 	    // Sum entries rows for an item.
		    int count = item.getEntries().size();
	
		    if (index - row < count)
			return item.getEntries().get(index - row);
		    row += count;
		}
		return null;
    }

    @Override
    public Object getValueAt (int row, int column) {
		if (dirty)
		    getRowCount();
	
		int count = 0;
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
		    RowGroup item = (RowGroup)iterator.next();
		    if (count++ == row) {
				Group group = item.getGroup();
				switch (column) {
					case COLUMN_ID_INITIALS: return group.getInitials();
					case COLUMN_ID_NAME: return group.getName();
					case COLUMN_ID_GROUP: return group.getGroupLabel();
					case COLUMN_ID_ID: return group.getId();
					default: continue;
				}
		    }
		    // Skip collapsed rows.
		    if (item.isCollapsed())
		    	continue;

	 	    // Sum entries rows for an item.
		    int rcount = item.getEntries().size();
	
		    if (row - count < rcount) {
				Activity activity = (Activity)item.getEntries().get (row - count);
				switch (column) {
					case COLUMN_ID_INITIALS: return "";
					case COLUMN_ID_NAME: return activity.getAccount().getAttribute(1);
					case COLUMN_ID_GROUP: return activity.getDetail();
					case COLUMN_ID_ACTIVITY: return activity;
				}
			} else
			    count += rcount;
		}
		return null;
    }

    @Override
    public boolean isCellEditable (int row, int column) {
    	return false;
    }

    public ColumnSpec getColumn (int index) {
		// Grouped view has predefined columns.
		return (ColumnSpec)columns.elementAt(index);
    }

    private int indexOfEntry (Activity value) {
		int nlen = countRows();
	
		for (int i = 0; i < nlen; i++) {
		    if (getEntryAt(i) == value)
		    	return i;
		}
		return -1;
    }

    /**
     * Sets selection to specified activity; shows a message when it is not found.
     */
    public void selectRecord (Object value) {
		if (value instanceof Activity) {
		    int row = indexOfEntry((Activity)value);
	
		    if (row > -1)
			selectedRow = row;
		    else
			Dialogs2.showMessage (message);
		}
    }

    /**
     * Sets selected row to specified row.
     */
    public void setSelectedRow (int row) {
		Object sel = getEntryAt (row);
		if (sel instanceof Activity)
		    selectedRow = row;
    }

    /**
     * Returns currently selected row.
     */
    public int getSelectedRow() {
		return selectedRow;
    }

    /**
     * Returns the account of the selected row.
     */
    public Account getSelectedRecord() {
		Object sel = getEntryAt (selectedRow);
	
		if (null != sel && sel instanceof Activity)
		    return ((Activity)sel).getAccount();
	
		return null;
    }

    /**
     * Moves selection to the next selectable row and returns its account.
     */
    public Account selectNext() {
		setSelectedRow (findNextSelectable());
	
		return getSelectedRecord();
    }

    /**
     * Moves selection to the previous selectable row and returns its account.
     */
    public Account selectPrevious() {
		setSelectedRow (findPreviousSelectable());
	
		return getSelectedRecord();
    }
	
	public boolean canSelect() {
		return true;
	}

    /**
     * Returns the group or activity at a row, counting entries of collapsed groups too.
     */
    private Object getEntryAt (int row) {
		if (row > -1) {
		    int count = 0;
			for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
		    	RowGroup item = (RowGroup)iterator.next();
		    	if (row == count)
		    		return item.getGroup();
	
		    	LinkedList list = item.getEntries();
		
		    	if (row <= list.size() + (count++))
		    		return list.get(row - count);
		
		    	// Skip group item and all entries for it.
		    	count += list.size();
			}
		}
		return null;
    }

    private int countRows() {
		int count = 0;
		for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
		    count++;
		    RowGroup item = (RowGroup)iterator.next();
		    count += item.getEntries().size();
		}
		return count;
    }
	
    /**
     * Iterate over rows and locates next selectable row.
     */
    private int findNextSelectable() {
    	int row = selectedRow;
    	if (row < 0 || row >= rowFlags.size() - 1)
    		return selectedRow;
	
    	for (int i = row + 1; i < rowFlags.size(); i++) {
			boolean sel = ((Boolean)rowFlags.elementAt(i)).equals (Boolean.TRUE);
			if (sel)
				return i;
		}
		return selectedRow;
    }
	
    /**
     * Iterate over rows and locates previous selectable row.
     */
    private int findPreviousSelectable() {
    	int row = selectedRow;
    	if (row <= 1 || row >= rowFlags.size())
    		return selectedRow;
	
    	for (int i = row - 1; i >= 0; i--) {
			boolean sel = ((Boolean)rowFlags.elementAt(i)).equals(Boolean.TRUE);
			if (sel)
				return i;
		}
		return selectedRow;
    }

    /**
     * Returns the visible row of the selected entry, or -1.
     */
    public int indexOfSelected() {
		Object sel = getEntryAt(selectedRow);
	
		int row = 0;
	     for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
		    row++;
		
		    RowGroup item = (RowGroup)iterator.next();	
		    if (item.isCollapsed())
			continue;
	
		    LinkedList list = item.getEntries();
		
		    int index = list.indexOf (sel);
	
		    if (index > -1)
		    	return row + index;
		
		    row += list.size();
		}
		return -1;
    }
}
