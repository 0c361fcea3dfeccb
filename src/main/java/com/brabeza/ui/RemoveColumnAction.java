package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.table.TableColumn;

import com.brabeza.Assignment;
import com.brabeza.Columns;

class RemoveColumnAction extends AbstractAction {

	final int columnIndex;
	final Host table;

	RemoveColumnAction(Host table, String s, int i) {
		super(s);
		this.table = table;
		columnIndex = i;
	}

	public void actionPerformed(ActionEvent event) {
		// the last remaining column is never removed
		if(table.columnTable.getColumnCount() > 1) {
			Assignment colMap = Host.getItemSource(table).get(columnIndex);
			String colName = "";
			if(colMap != null)
			{
				colName = colMap.getName();
				if(Host.columnMode != 0) {
					Columns thisCol = Columns.get(columnIndex);
					colName = thisCol.getName();
				}
			}
			else
			{
				Columns thisCol = Columns.get(columnIndex);
				colName = thisCol.getName();
			}
			TableColumn deleteCol = table.columnTable.getColumn(colName);
			table.columnTable.removeColumn(deleteCol);
			table.setModified(true);
		}
	}
}
