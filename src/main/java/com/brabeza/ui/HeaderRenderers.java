/*
 * Renders table header cells in the header's colours and font, with the text as tool tip and the
 * standard header border. getRenderer hands out one cached renderer per alignment, each built like
 * the default centred one.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/** Header cells of the tables: centred by default, or with the alignment (a SwingConstants value) asked for. */
public class HeaderRenderers extends DefaultTableCellRenderer {
    /**
     * Cache keyed by alignment.
     */
    private final HashMap byAlignment = new HashMap();

    public HeaderRenderers() {
        setHorizontalAlignment(CENTER);
    }

    public TableCellRenderer getDefaultRenderer() {
        return this;
    }

    public TableCellRenderer getRenderer(int alignment) {
        // Example: two calls for LEFT return the same renderer; the first call creates and stores
        // it.
        HeaderRenderers renderer = (HeaderRenderers) byAlignment.get(Integer.valueOf(alignment));
        if (null == renderer) {
            renderer = new HeaderRenderers();
            renderer.setHorizontalAlignment(alignment);
            byAlignment.put(Integer.valueOf(alignment), renderer);
        }
        return renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        // With no table or header, the colours and font from the last call stay.
        JTableHeader header = null == table ? null : table.getTableHeader();
        if (null != header) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        setText(null == value ? "" : value.toString());
        // The tip repeats the text so a header cut off by a narrow column can still be read.
        setToolTipText(getText());
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
