package com.brabeza.ui;

import com.brabeza.Account;

/** A view whose rows are tasks and which has a selected one. */
public interface RowSource {
    void selectRecord(Object record);

    void setSelectedRow(int index);

    int getSelectedRow();

    Account getSelectedRecord();

    Account selectNext();

    Account selectPrevious();

    boolean canSelect();
}
