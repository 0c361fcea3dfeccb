package com.brabeza.ui;

import java.util.Date;

/** What clicks in the task sheet do: open or close a summary task, show a task's details, narrow to a date. */
class Sorter {
    static void sort(RecordTableModel model, int row, int field, TableModelHolder holder) {
        Object value = model.valueAt(row, field);
        if (1 == field) {
            AppContext.post(5, new RowBinding(model, row));
        } else if (value instanceof Date) {
            AppContext.post(6, new DateFilter((Date) value, DateUnit.DAY));
        }
    }

    /** Opens or closes the summary task in the row when the click is in the name column. */
    static boolean toggle(RecordTableModel model, DataTable2 table, int viewRow, int viewColumn) {
        int row = model.mappedRow(viewRow);
        if (1 != table.convertColumnIndexToModel(viewColumn)
                || !((Boolean) model.valueOf(model.recordAt(row), 7)).booleanValue()) {
            return false;
        }
        model.setColumnFlag(model.keyAt(row), !model.isColumnFixed(row));
        return true;
    }
}
