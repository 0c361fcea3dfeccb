package com.brabeza.ui;

/** What clicks in the task sheet do: open or close a summary task, show the clicked task's details. */
class Sorter {
    static void showDetails(RecordTableModel model, int row, int field, TableModelHolder holder) {
        AppContext.post(5, new RowBinding(model, row));
    }

    /** Opens or closes the summary task in the row when the click is in the name column. */
    static boolean toggle(RecordTableModel model, DataTable2 table, int viewRow, int viewColumn) {
        // The view row may differ from the model row, so it is mapped first.
        int row = model.mappedRow(viewRow);
        // Only a click in model column 1 on a row whose field 7 is true toggles. Returning false
        // lets the caller handle the click as usual.
        if (1 != table.convertColumnIndexToModel(viewColumn)
                || !((Boolean) model.valueOf(model.recordAt(row), 7)).booleanValue()) {
            return false;
        }
        model.setExpanded(model.keyAt(row), !model.isExpanded(row));
        return true;
    }
}
