package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.Assignment;
import com.brabeza.EventSource;

public class DataTable2 extends JTable {
  private RecordTableModel model = null;
  private Icons cellRenderer = null;
  private int headerRendererIndex = 0;
  boolean refreshPending = false;

  private static String[] strings;

  public DataTable2() {
    initialize(0);
  }

  public DataTable2(final int headerRendererIndex) {
    initialize(headerRendererIndex);
  }

  private void initialize(final int headerRendererIndex) {
    this.model = new RecordTableModel();
    this.setAutoCreateColumnsFromModel(false);
    this.setModel(this.model);
    this.setRowHeight(19);
    this.setGridColor(AppUtils.neutralColor);
    this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    this.cellRenderer = new Icons(this.model);
    this.getTableHeader().setReorderingAllowed(false);
    this.headerRendererIndex = headerRendererIndex;
  }

  public void setRefreshPending(final boolean pending) {
    this.refreshPending = pending;
  }

  public RecordTableModel getRecordModel() {
    return this.model;
  }

  public void addTableColumn(final Assignment assignment) {
    final int flag = Host.flag;
    if (!AppUtils.isNotHidden(assignment.getIndex())) {
      return;
    }
    final Icons cellRenderer = this.cellRenderer;
    final TableColumn tableColumn = new TableColumn(assignment.getIndex(), assignment.getWidth());
    tableColumn.setCellRenderer(cellRenderer);
    final Alignment alignment = assignment.getAlignment();
    cellRenderer.setHorizontalAlignment((alignment == Alignment.LEFT) ? SwingConstants.LEFT : ((alignment == Alignment.CENTER) ? SwingConstants.CENTER : SwingConstants.RIGHT));
    if (190 == assignment.getIndex()) {
      this.getTableHeader().setDefaultRenderer(new IconCellRenderer(this));
      if (flag == 0) {
        tableColumn.setIdentifier(assignment.getTitle());
        tableColumn.setHeaderValue(assignment.getTitle());
        this.addColumn(tableColumn);
        return;
      }
    }
    if (this.headerRendererIndex > 0) {
      tableColumn.setHeaderRenderer(AppContext.headerRenderers.getRenderer(this.headerRendererIndex));
      if (flag != 0) {
        tableColumn.setHeaderRenderer(AppContext.headerRenderers.getDefaultRenderer());
      }
    }
    else {
      tableColumn.setHeaderRenderer(AppContext.headerRenderers.getDefaultRenderer());
    }
    tableColumn.setIdentifier(assignment.getTitle());
    tableColumn.setHeaderValue(assignment.getTitle());
    this.addColumn(tableColumn);
  }

  @Override
  public JToolTip createToolTip() {
    final DataToolTip dataToolTip = new DataToolTip();
    dataToolTip.setDelay(60);
    ToolTipManager.sharedInstance().setDismissDelay(60000);
    ToolTipManager.sharedInstance().registerComponent(this);
    return dataToolTip;
  }

  public void refreshRows(final boolean reset, final FilterToolBar filterToolBar) {
    this.refreshRowsWithFilter(reset, filterToolBar, false);
  }

  public void refreshRowsWithFilter(final boolean reset, final FilterToolBar filterToolBar, final boolean forceNameFilter) {
    final int flag = Host.flag;
    AppContext.beginBusy();
    filterToolBar.setEnabled(false);
    final EventSource eventSource = AppContext.getEventSource();
    filtering: {
      try {
        if (reset) {
          this.model.showAllRecords();
        }
        final Filter filter = filterToolBar.getFilter();
        final String value = SettingsStore.getValue(DataTable2.strings[2]);
        if (filter.isIdFilterEnabled() && value.equals("true")) {
          int row = 0;
          while (row < this.model.getRecordCount()) {
            final Account account = this.model.recordAt(row);
            this.model.setRecordVisible(this.model.keyAt(row), Boolean.valueOf(filter.getIds().contains(account.getId())));
            ++row;
            if (flag != 0) {
              break filtering;
            }
            if (flag != 0) {
              break;
            }
          }
          if (flag == 0) {
            break filtering;
          }
        }
        if ((forceNameFilter || value.equals("true")) && filter.isNameFilterEnabled()) {
          final String nameFilter = filter.getNameFilter();
          if (nameFilter != null && nameFilter.length() > 0 && eventSource.hasTests(nameFilter)) {
            int row = 0;
            do {
              if (row >= this.model.getRecordCount()) {
                break;
              }
              final Account account = this.model.recordAt(row);
              this.model.setRecordVisible(this.model.keyAt(row), Boolean.valueOf(AppContext.getEventSource().matches(account, nameFilter)));
              ++row;
              if (flag != 0) {
                break filtering;
              }
            } while (flag == 0);
          }
          if (flag == 0) {
            break filtering;
          }
        }
        // a record stays visible only if it matches every known selection
        final ArrayList<String> selections = filterToolBar.getCriteria();
        int row = 0;
        rows: while (true) {
          int position = row;
          scan: while (position < this.model.getRecordCount()) {
            if (this.model.isRecordVisible(row)) {
              final Account account = this.model.recordAt(row);
              boolean matches = true;
              for (final String s : selections) {
                position = eventSource.hasTests(s) ? 1 : 0;
                if (flag != 0) {
                  continue scan;
                }
                if (position != 0) {
                  matches = eventSource.matches(account, s);
                }
                if (!matches || flag != 0) {
                  break;
                }
              }
              this.model.setRecordVisible(this.model.keyAt(row), Boolean.valueOf(matches));
            }
            ++row;
            if (flag != 0) {
              break;
            }
            continue rows;
          }
          break;
        }
      }
      catch (IllegalArgumentException ex) {
        this.reportError(DataTable2.strings[0], ex, filterToolBar);
        return;
      }
      catch (Exception ex2) {
        this.reportError(DataTable2.strings[1], ex2, filterToolBar);
        return;
      }
    }
    filterToolBar.setEnabled(true);
    AppContext.endBusy();
  }

  private void reportError(final String s, final Exception ex, final FilterToolBar filterToolBar) {
    filterToolBar.setEnabled(true);
    AppContext.endBusy();
    AppContext.markError(true);
    ex.printStackTrace();
    Dialogs2.showMessage(s + ex.getMessage());
  }

  public void removeAllColumns() {
    final int flag = Host.flag;
    final TableColumnModel columnModel = this.getColumnModel();
    int columnCount;
    for (int i = columnCount = columnModel.getColumnCount(); i > 0; i = columnCount) {
      this.removeColumn(columnModel.getColumn(0));
      columnCount = columnModel.getColumnCount();
      if (flag != 0) {
        return;
      }
    }
  }

  @Override
  public String getColumnName(final int column) {
    return (String) this.getColumnModel().getColumn(column).getIdentifier();
  }

  @Override
  public Object getValueAt(final int row, final int column) {
    final Object value = super.getValueAt(row, column);
    return (value instanceof Date) ? DateFormats.format((Date) value) : value;
  }

  @Override
  public TableCellRenderer getCellRenderer(final int row, final int column) {
    return this.cellRenderer;
  }

  @Override
  public int getRowHeight() {
    return super.getRowHeight() * AppContext.getScale();
  }

  static {
    final String[] decoded = new String[3];
    final String[] scrambled = {
        "X)9\u000cne-(Iz,(/\u000cfc5|Zi`(8\u0016(" /* "The filter is not valid: " */,
        "X)9\u000c|m27_(o.)@l,/3X(n$|Ja`59^mh{|" /* "The tasks could not be filtered: " */,
        "}45OcJ(0Xm~" /* "quickFilter" */};
    for (int n = 0; n < scrambled.length; n++) {
      final char[] chars = scrambled[n].toCharArray();
      int i = 0;
      do {
        final int key;
        switch (i % 5) {
          case 0:
            key = 12;
            break;
          case 1:
            key = 65;
            break;
          case 2:
            key = 92;
            break;
          case 3:
            key = 44;
            break;
          default:
            key = 8;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
        i++;
      } while (i < chars.length);
      decoded[n] = new String(chars).intern();
    }
    DataTable2.strings = decoded;
  }
}
