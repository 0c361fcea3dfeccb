package com.brabeza.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.Icon;
import javax.swing.table.TableColumn;

import com.brabeza.Assignment;
import com.brabeza.Columns;

public class TableMouseHandler extends MouseAdapter implements
		MouseMotionListener {
	TableModelHolder table = null;
	long millis = 0L;
	private static boolean dragging = false;

	public TableMouseHandler(TableModelHolder holder) {
		table = holder;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		if (millis + 500L <= me.getWhen()) {
			if (!handleColumnClick(me)) {
				int i = table.getTable().rowAtPoint(me.getPoint());
				Integer id = table.getModel().idAt(i);

				table.select(id, false);

				if (AppContext.isEnabled(me)) {
					handleClickSort(me);
					me.consume();
				}
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent me) {
		if (!table.exitHandled(me)) {
			AppContext.resetTooltip(true);
		}
	}

	@Override
	public void mousePressed(MouseEvent me) {
		handlePopup(me);
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		handlePopup(me);
	}

	private void handlePopup(MouseEvent me) {
		// only some platforms trigger popup on mousePressed, some on
		// mouseReleased
		if ((me.isPopupTrigger() || me.isControlDown())
				&& null != me.getPoint()) {
			millis = me.getWhen();
			table.showPopup(me);

			Point p = me.getPoint();
			DataTable2 jtable = table.getTable();

			int rowindex = jtable.rowAtPoint(p);
			int colindex = jtable.columnAtPoint(p);

			if ((0 <= rowindex)
				&& 0 <= colindex
				&& 0 < jtable.getRowCount()
				&& jtable.getRowCount() >= rowindex
				&& jtable.getColumnCount() >= colindex) {
				jtable.setRowSelectionInterval(rowindex, rowindex);
				jtable.setColumnSelectionInterval(colindex, colindex);
			}/* if */
			me.consume();
		}/* if */
	}

	private void handleClickSort(MouseEvent me) {
		dragging = true;
		Point p = me.getPoint();
		RecordTableModel dataModel = table.getModel();
		int rowindex = table.getTable().rowAtPoint(p);
		int _rowindex = dataModel.mappedRow(rowindex);
		int colModIndex = table.getTable().convertColumnIndexToModel(table
			.getTable().columnAtPoint(p));

		Sorter.sort(dataModel, _rowindex,
			colModIndex, table);
		dragging = false;
	}

	private boolean handleColumnClick(MouseEvent e) {
		Point p = e.getPoint();
		RecordTableModel dataModel = table.getModel();
		if (dataModel.getRowCount() > 0) {
			DataTable2 jtable = table.getTable();
			int rowindex = jtable.rowAtPoint(p);
			int colindex = jtable.columnAtPoint(p);

			int _rowindex = dataModel.mappedRow(rowindex);

			if (isOnIcon(jtable, dataModel, _rowindex, p)) {
				if (Sorter.toggle(dataModel, jtable, rowindex, colindex)) {
					table.showRecord(dataModel.recordAt(_rowindex));
					return true;
				}
			}
		}
		return false;
	}

	// 判断点击位置是否落在缩进后的图标上
	private boolean isOnIcon(DataTable2 dataTable, RecordTableModel model,
			int rowindex, Point p) {
		int xPos = 0;
		for (int i = 0; i < dataTable.getColumnCount(); i++) {
			TableColumn col = dataTable.getColumnModel().getColumn(i);
			String name = (String) col.getIdentifier();

			boolean found = Columns.get(1).getName().compareTo(
				name) == 0;
			if (found) {
				break;
			}

			xPos += col.getWidth();
		}
		int indent_level = (Integer) model.valueAt(rowindex, 8);
		return onIcon(p, Icons.expandIcon, xPos, 10 * indent_level);
	}

	private boolean onIcon(Point p, Icon icon, int width, int margin) {
		int iconW = icon.getIconWidth();
		int startx = width + margin;
		return p.x >= startx && p.x <= startx + iconW;
	}

	@Override
	public void mouseDragged(MouseEvent me) {
	}

	@Override
	public void mouseMoved(MouseEvent me) {
		if ((!table.moveHandled(me)) == true
				&& AppContext.isEnabled(me)) {
			Point p = me.getPoint();

			int colModIndex = table.getTable().convertColumnIndexToModel(
				table.getTable().columnAtPoint(p));
			if (colModIndex > -1) {

				boolean showInLaterMode = Assignment.matches(
					Columns.get(colModIndex).getKind());

				if (showInLaterMode) {
					AppContext.showTooltip();
					if (Host.debug == 0)
						return;
				}
				AppContext.resetTooltip(true);
			}/* if */
		}/* if */
	}

	public static boolean isDragging() {
		return dragging;
	}
}
