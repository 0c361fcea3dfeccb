/*
 * Renders every cell it is attached to as the same icon image with the table header's cell border
 * and no text. The cell value, selection, focus and position are all ignored.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {

    final DataTable2 table;

    IconCellRenderer(DataTable2 table)
    {
        this.table = table;
    }

    /**
     * Each call loads a new ImageIcon from AppUtils.getDataDirPath() joined directly to the file
     * name with no separator added. It reconfigures and returns this single shared label.
     */
    public Component getTableCellRendererComponent(JTable t,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column )
    {
        setBorder(UIManager.getBorder(strings[0]));
        ImageIcon i = new javax.swing.ImageIcon(AppUtils.getDataDirPath()+strings[1]);
        setIcon(i);
        setText("");
        return this;
    }

/**
 * Index 0 is the UIManager key for the border and index 1 is the icon file name.
 */
private static String[] strings = new String[]{"TableHeader.cellBorder",
                                               "indicators.png"};
}
