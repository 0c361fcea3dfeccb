/*
 * Swing action that removes one column from the host's column table, chosen by the index fixed at
 * construction, and marks the host modified.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumn;

import com.brabeza.Assignment;
import com.brabeza.Columns;

class RemoveColumnAction extends AbstractAction {

	final int columnIndex;
	final Host host;

	RemoveColumnAction(Host host, String s, int i) {
		super(s);
		this.host = host;
		columnIndex = i;
	}

	public void actionPerformed(ActionEvent event) {
		// the last remaining column is never removed
		if(host.columnTable.getColumnCount() > 1) {
			Assignment assignment = Host.getItemSource(host).get(columnIndex);
			String colName = "";
			// The header name comes from the assignment, unless it is null or Host.columnMode is
			// nonzero; then Columns supplies the name at the same index.
			if(assignment != null)
			{
				colName = assignment.getName();
				if(Host.columnMode != 0) {
					colName = Columns.get(columnIndex).getName();
				}
			}
			else
			{
				colName = Columns.get(columnIndex).getName();
			}
			// JTable.getColumn finds the column by identifier and throws IllegalArgumentException
			// if no column matches.
			TableColumn deleteCol = host.columnTable.getColumn(colName);
			host.columnTable.removeColumn(deleteCol);
			host.setModified(true);
		}
	}
}
