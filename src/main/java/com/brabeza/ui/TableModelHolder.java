package com.brabeza.ui;

import java.awt.event.MouseEvent;

/** The view that owns a task sheet and answers its mouse handler. */
public interface TableModelHolder {
    DataTable2 getTable();

    RecordTableModel getModel();

    void select(Integer id, boolean inTable);

    void showPopup(MouseEvent e);

    void showRecord(com.brabeza.Account record);

    boolean exitHandled(MouseEvent e);

    boolean moveHandled(MouseEvent e);
}
