/*
 * Handles mouse input for a table reached through a TableModelHolder. Popup presses and releases
 * record a timestamp, and mouseClicked ignores clicks within 500 ms of it. A click first tries the
 * expand icon drawn in the indented column, which toggles through Sorter. Otherwise it selects the
 * row and may open details. Mouse movement shows a hand cursor over columns whose kind matches
 * Assignment.
 */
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
	TableModelHolder holder = null;
	long popupTime = 0L;
	private static boolean showingDetails = false;

	public TableMouseHandler(TableModelHolder holder) {
		this.holder = holder;
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		// Suppresses the click that follows a popup, so a popup at time 1000 ignores a click at
		// 1400 but handles one at 1500.
		if (popupTime + 500L <= me.getWhen()) {
			// An icon toggle consumes the click, so the row is not selected.
			if (!handleColumnClick(me)) {
				int i = holder.getTable().rowAtPoint(me.getPoint());
				Integer id = holder.getModel().idAt(i);

				holder.select(id, false);

				if (AppContext.isEnabled(me)) {
					showDetails(me);
					me.consume();
				}
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent me) {
		if (!holder.exitHandled(me)) {
			AppContext.resetCursor(true);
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
			popupTime = me.getWhen();
			holder.showPopup(me);

			Point p = me.getPoint();
			DataTable2 jtable = holder.getTable();

			int rowindex = jtable.rowAtPoint(p);
			int colindex = jtable.columnAtPoint(p);

			// Only a point inside a row and a column moves the selection to that cell; a miss
			// returns -1 from rowAtPoint or columnAtPoint.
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

	private void showDetails(MouseEvent me) {
		// The static flag is true only while Sorter.showDetails runs, and isShowingDetails reports
		// it.
		showingDetails = true;
		Point p = me.getPoint();
		RecordTableModel dataModel = holder.getModel();
		int rowindex = holder.getTable().rowAtPoint(p);
		// The view row is converted to a model row, because sorting can reorder the view.
		int modelRow = dataModel.mappedRow(rowindex);
		int colModIndex = holder.getTable().convertColumnIndexToModel(holder
			.getTable().columnAtPoint(p));

		Sorter.showDetails(dataModel, modelRow,
			colModIndex, holder);
		showingDetails = false;
	}

	private boolean handleColumnClick(MouseEvent e) {
		Point p = e.getPoint();
		RecordTableModel dataModel = holder.getModel();
		if (dataModel.getRowCount() > 0) {
			DataTable2 jtable = holder.getTable();
			int rowindex = jtable.rowAtPoint(p);
			int colindex = jtable.columnAtPoint(p);

			int modelRow = dataModel.mappedRow(rowindex);

			if (isOnIcon(jtable, dataModel, modelRow, p)) {
				if (Sorter.toggle(dataModel, jtable, rowindex, colindex)) {
					holder.showRecord(dataModel.recordAt(modelRow));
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
		// Sums the widths of the columns to the left of the column whose identifier equals the
		// name of Columns.get(1). If no column matches, this becomes the whole table width.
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
		// Model column 8 holds the indent level, and each level shifts the icon 10 pixels. For
		// example, xPos 120 at level 2 with a 16-pixel icon gives a hit for x from 140 to 156.
		int indent_level = (Integer) model.valueAt(rowindex, 8);
		return onIcon(p, Icons.expandIcon, xPos, 10 * indent_level);
	}

	private boolean onIcon(Point p, Icon icon, int columnX, int margin) {
		int iconW = icon.getIconWidth();
		int startx = columnX + margin;
		// Only x is tested, so any y within the row counts.
		return p.x >= startx && p.x <= startx + iconW;
	}

	@Override
	public void mouseDragged(MouseEvent me) {
	}

	@Override
	public void mouseMoved(MouseEvent me) {
		if ((!holder.moveHandled(me)) == true
				&& AppContext.isEnabled(me)) {
			Point p = me.getPoint();

			int colModIndex = holder.getTable().convertColumnIndexToModel(
				holder.getTable().columnAtPoint(p));
			if (colModIndex > -1) {

				boolean showsTooltip = Assignment.matches(
					Columns.get(colModIndex).getKind());

				if (showsTooltip) {
					AppContext.showHandCursor();
					// With Host.debug at zero the hand cursor stays. Otherwise the resetCursor
					// call below replaces it at once.
					if (Host.debug == 0)
						return;
				}
				AppContext.resetCursor(true);
			}/* if */
		}/* if */
	}

	public static boolean isShowingDetails() {
		return showingDetails;
	}
}
