/*
 * Column definition that also holds an arbitrary tag object next to its title, width, alignment
 * and index.
 */
package com.brabeza.ui;

public class TaggedColumn extends ColumnDef {
    public Object tag = null;

    public TaggedColumn(String title, int width, int align, int columnIndex, Object tag) {
        super(title, width, align, columnIndex);
        this.tag = tag;
    }
}
