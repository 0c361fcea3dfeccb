/*
 * Renders cells of a grouped table, drawing column 1 as a tree: group rows get an expanded or
 * collapsed icon from the model's collapse state, other rows get the assignment icon with italic
 * text indented by two spaces. Other columns show the display text of StyledValue values. One
 * renderer is reused for every cell, so each call resets icon, tool tip and font first.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Group;

public class IconCellRenderer2 extends DefaultTableCellRenderer {
  GroupedTableModel model = null;

  public final static ImageIcon assignmentIcon;
  public final static ImageIcon expandedIcon;
  public final static ImageIcon collapsedIcon;  
  
  private static Font plainFont = null;
  private static Font italicFont = null;
  
  private static String[] resourceNames = new String[] {
    "  ",
    "assignment.png",
    "collapsed.png",
    "expanded.png"
  };

  static {
    // Icons are loaded once per class from the data directory.
    assignmentIcon = new ImageIcon(AppUtils.getDataDirPath() + resourceNames[1]);
    expandedIcon = new ImageIcon(AppUtils.getDataDirPath() + resourceNames[3]);
    collapsedIcon = new ImageIcon(AppUtils.getDataDirPath() + resourceNames[2]);  
  }

  public IconCellRenderer2(GroupedTableModel source) {
    this.model = source;

    // Fonts derive from the label's default font; they are static, so each new renderer replaces
    // them for every instance.
    String fontName = getFont().getName();
    int size = getFont().getSize();

    plainFont = new Font(fontName,Font.PLAIN,size);
    italicFont = new Font(fontName,Font.ITALIC,size);
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table,
      final Object value, final boolean isSelected,
      final boolean hasFocus, final int row, final int column) {
   int flag = GroupedTableModel.flag;

    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);

    setIcon(null);
    setToolTipText(null);

    setFont(plainFont);

    // The column's type value is passed straight through as a SwingConstants alignment.
    setHorizontalAlignment(model.getColumn(column).type);

    if (1 == column) {
      // Column 1 values are cast to String, so any other type there throws ClassCastException.
      setToolTipText((String)value);
      Object data = model.getItemAt(row);
      if (data instanceof Group) {
        Group group = (Group)data;
        if (!model.isCollapsed(group.getId())) {
          setIcon(expandedIcon);
          if( flag != 0 ) {
          	setIcon(collapsedIcon);
          }
        } else {
          setIcon(collapsedIcon);
        }
        if ( flag != 0 ) {
        	setIcon(assignmentIcon);
        	setFont(italicFont);
        	StringBuffer buf = new StringBuffer((String)value);
        	buf.insert(0, resourceNames[0]);        	
        	setText(buf.toString());
        }
      } else {
        setIcon(assignmentIcon);
        setFont(italicFont);
        StringBuffer buf = new StringBuffer((String)value);
        buf.insert(0, resourceNames[0]);
        setText(buf.toString());

      }
      // With flag at 0, column 1 returns here, so StyledValue text is not applied to it.
      if ( flag == 0 ) {
        return this;
      }
    }

    if (value instanceof StyledValue) {
      setText(((StyledValue)value).getDisplayText());
    }


    return this;

  }
}
