/*
 * Pairs a task list with a timeline table whose RowModel wraps the list's model, so both show the
 * same rows. Loading reads the project date range and usage cache before reloading the list, then
 * rebuilds the timeline columns for the selected zoom index and refreshes both tables.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;

import com.brabeza.EventSource;

/** The task and assignment list view: the list (DataTable) with its usage timeline beside it. */
public class Workspace extends JPanel implements DataLoader, ActionListener {
    final DataTable list;
    final RowModel rows;
    final JTable timeline = new JTable();
    private final JComboBox zoom = Owner.createZoomBox();

    public Workspace() {
        super(new BorderLayout());
        list = new DataTable(this);
        rows = new RowModel(list.model);
        timeline.setModel(rows);
        timeline.setRowHeight(19);
        timeline.setGridColor(AppUtils.neutralColor);
        // Automatic resizing is off so the preferred widths set in rebuild are kept rather than
        // squeezed to fit.
        timeline.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        timeline.setCellSelectionEnabled(true);
        timeline.getTableHeader().setReorderingAllowed(false);
        timeline.setDefaultRenderer(Object.class, new WeekendRowRenderer(rows));
        Owner.layOut(this, list, timeline, zoom, this);
    }

    public JTable getTable() {
        return timeline;
    }

    public void reloadData() {
        list.model.fireTableDataChanged();
        rows.fireTableDataChanged();
    }

    public void load(EventSource source) throws OutOfMemoryError, Exception {
        // Date range and usage cache load first, before the list reload and rebuild in the
        // following steps.
        new ProjectDateRange().load(source);
        UsageCache.reload(source);
        list.model.reload(source, null);
        rebuild();
        reloadData();
    }

    public void actionPerformed(ActionEvent e) {
        // Any action event rebuilds the timeline columns from the current zoom selection.
        rebuild();
    }

    private void rebuild() {
        rows.build(zoom.getSelectedIndex());
        // The column count is read after build, so widths match the columns that build just
        // produced.
        for (int i = 0; i < timeline.getColumnCount(); i++) {
            timeline.getColumnModel().getColumn(i).setPreferredWidth(rows.getColumnTag(i).width);
        }
    }
}
