/*
 * Shows resources with their assignments as a grouped table beside a usage timeline, with a zoom
 * box choosing the timeline's period. load() fills the project date range, the usage cache and the
 * model. rebuild() then lays out timeline columns for the chosen zoom, and refresh() fires change
 * events on the table model and the timeline model. Clicking the second column of a resource row
 * collapses or expands it. Clicking an assignment selects it and posts its row to AppContext.
 * start() and stop() step the zoom one place down or up.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import com.brabeza.Activity;
import com.brabeza.EventSource;
import com.brabeza.Group;

/** The resource usage view: the resources with their assignments beside the usage timeline (DataTable3). */
public class Owner extends JPanel implements DataLoader, Listener, ActionListener, MouseListener, Lifecycle,
        IndexListener {
    final GroupedTableModel model = new GroupedTableModel(this);
    final JTable groups = new JTable();
    final DataTable3 timeline;
    private final JComboBox zoom = createZoomBox();

    public Owner() {
        super(new BorderLayout());
        // The columns are built by hand below from the model's column specs, so the table must not
        // make its own from the model.
        groups.setAutoCreateColumnsFromModel(false);
        groups.setModel(model);
        groups.setRowHeight(19);
        groups.setGridColor(AppUtils.neutralColor);
        groups.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        groups.getTableHeader().setReorderingAllowed(false);
        IconCellRenderer2 renderer = new IconCellRenderer2(model);
        // Every column shares one renderer, and each keeps the model index, width and name of its
        // spec.
        for (int i = 0; i < model.getColumnCount(); i++) {
            ColumnSpec spec = model.getColumn(i);
            TableColumn column = new TableColumn(spec.index, spec.width, renderer, null);
            column.setHeaderValue(spec.name);
            groups.addColumn(column);
        }
        groups.addMouseListener(this);
        timeline = new DataTable3(this);
        layOut(this, groups, timeline, zoom, this);
    }

    /** Puts the table beside the timeline, in the timeline's row header, under the timescale box. */
    static void layOut(JPanel view, JTable table, JTable timeline, JComboBox zoom, ActionListener listener) {
        JScrollPane scroll = new JScrollPane(timeline);
        JPanel side = new JPanel(new BorderLayout());
        side.add(table, BorderLayout.CENTER);
        // In the row header the table scrolls vertically with the timeline but stays in place
        // horizontally; its header fills the upper-left corner above it.
        scroll.setRowHeaderView(side);
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, table.getTableHeader());
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(new JLabel(Messages.getMessage("usage.zoom")));
        bar.add(zoom);
        // Each zoom change reaches the listener; for Owner that is actionPerformed, which
        // rebuilds.
        zoom.addActionListener(listener);
        view.add(bar, BorderLayout.NORTH);
        view.add(scroll, BorderLayout.CENTER);
    }

    static JComboBox createZoomBox() {
        // The index order matters: start() and stop() step through it, and rebuildColumns receives
        // the selected index.
        return new JComboBox(new String[] { Messages.getMessage("usage.zoom.day"),
                Messages.getMessage("usage.zoom.days"), Messages.getMessage("usage.zoom.week"),
                Messages.getMessage("usage.zoom.month") });
    }

    public GroupedTableModel getDataModel() {
        return model;
    }

    public JTable getLinkedTable() {
        return groups;
    }

    public void load(EventSource source) throws OutOfMemoryError, Exception {
        // The date range must be loaded first, because rebuild() checks its start date before
        // laying out columns.
        new ProjectDateRange().load(source);
        UsageCache.reload(source);
        model.load(source, null);
        rebuild();
    }

    public void refresh() {
        model.fireTableDataChanged();
        // The timeline's cache is rebuilt before its change event, so repainting reads the new
        // values.
        timeline.model.rebuildCache();
        timeline.model.fireTableDataChanged();
    }

    public void selectGroup(Group group) {
        // A collapsed resource is expanded first so that its row is visible. The loop then selects
        // column 1 of the first row whose id matches and scrolls the timeline to that row. If no
        // row matches, nothing changes.
        if (model.isCollapsed(group.getId())) {
            model.toggleGroup(group.getId());
        }
        for (int row = 0; row < model.getRowCount(); row++) {
            if (group.getId().equals(model.getIdAt(row))) {
                groups.changeSelection(row, 1, false, false);
                timeline.scrollRectToVisible(timeline.getCellRect(row, 0, true));
                return;
            }
        }
    }

    public void start() {
        // Steps toward index 0. At index 0 this passes -1, which accept drops.
        accept(zoom.getSelectedIndex() - 1);
    }

    public void stop() {
        accept(zoom.getSelectedIndex() + 1);
    }

    /**
     * Out-of-range indexes are ignored. A valid one changes the combo's selection, which fires its
     * action listener and so rebuilds this view.
     */
    public void accept(int i) {
        if (i >= 0 && i < zoom.getItemCount()) {
            zoom.setSelectedIndex(i);
        }
    }

    public void actionPerformed(ActionEvent e) {
        rebuild();
    }

    private void rebuild() {
        // Without a project start date no columns can be laid out, so only the refresh runs.
        if (ProjectDateRange.getStartDate() != null) {
            timeline.rebuildColumns(zoom.getSelectedIndex());
        }
        refresh();
    }

    public void mouseClicked(MouseEvent e) {
        int row = groups.rowAtPoint(e.getPoint());
        // A click below the last row gives row -1 and is ignored.
        Object item = row < 0 ? null : model.getItemAt(row);
        if (item instanceof Group && groups.columnAtPoint(e.getPoint()) == 1) {
            model.toggleGroup(((Group) item).getId());
        } else if (item instanceof Activity) {
            model.selectRecord(item);
            // The record is selected first, so the posted RowBinding carries the clicked row.
            AppContext.post(5, new RowBinding(model, model.getSelectedRow()));
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
