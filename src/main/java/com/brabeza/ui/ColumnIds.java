package com.brabeza.ui;

/** A column of the task and assignment list; its type is the alignment, typeOf(column) what a click does. */
public class ColumnIds extends ColumnDef {
    public static String[] names = { Messages.getMessage("list.column.id"), Messages.getMessage("list.column.name"),
            Messages.getMessage("list.column.resources"), Messages.getMessage("list.column.duration"),
            Messages.getMessage("list.column.start"), Messages.getMessage("list.column.finish"),
            Messages.getMessage("list.column.wbs"), Messages.getMessage("list.column.level"),
            Messages.getMessage("list.column.summary") };

    public ColumnIds(String name, int width, int type, int index) {
        super(name, width, type, index);
    }

    public static int typeOf(int column) {
        switch (column) {
            case 1:
                return 1;
            case 4:
                return 2;
        }
        return 0;
    }
}
