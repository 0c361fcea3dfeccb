package com.brabeza.ui;

/** A column of the usage view's resource table; its type is the alignment. */
public class ColumnSpec extends ColumnDef {
    public static String[] NAMES = { Messages.getMessage("usage.column.initials"),
            Messages.getMessage("usage.column.name"), Messages.getMessage("usage.column.group") };

    public ColumnSpec(String name, int width, int alignment, int index) {
        super(name, width, alignment, index);
    }
}
