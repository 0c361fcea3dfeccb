package com.brabeza.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Group;

public class IconCellRenderer2 extends DefaultTableCellRenderer {
  GroupedTableModel model = null;

  public final static ImageIcon defaultIcon;
  public final static ImageIcon activeIcon;
  public final static ImageIcon alertIcon;  
  
  private static Font plainFont = null;
  private static Font italicFont = null;
  
  private static String[] resourceNames = new String[] {
    "  ".intern(),
    "assignment.png".intern(),
    "collapsed.png".intern(),
    "expanded.png".intern()
  };

  static {
    defaultIcon = new ImageIcon(AppUtils.getDataDirPath() + resourceNames[1]);
    activeIcon = new ImageIcon(AppUtils.getDataDirPath() + resourceNames[3]);
    alertIcon = new ImageIcon(AppUtils.getDataDirPath() + resourceNames[2]);  
  }

  public IconCellRenderer2(GroupedTableModel source) {
    this.model = source;

    String font = getFont().getName();
    int size = getFont().getSize();

    plainFont = new Font(font,Font.PLAIN,size);
    italicFont = new Font(font,Font.ITALIC,size);
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table,
      final Object value, final boolean isSelected,
      final boolean hasFocus, final int row, final int column) {
   int __b__ = GroupedTableModel.flag;

    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);

    setIcon(null);
    setToolTipText(null);

    setFont(plainFont);

    setHorizontalAlignment(model.getColumn(column).type);

    if (1 == column) {
      setToolTipText((String)value);
      Object data = model.getItemAt(row);
      if (data instanceof Group) {
        Group group = (Group)data;
        if (!model.isCollapsed(group.getId())) {
          setIcon(activeIcon);
          if( __b__ != 0 ) {
          	setIcon(alertIcon);
          }
        } else {
          setIcon(alertIcon);
        }
        if ( __b__ != 0 ) {
        	setIcon(defaultIcon);
        	setFont(italicFont);
        	StringBuffer buf = new StringBuffer((String)value);
        	buf.insert(0, resourceNames[0]);        	
        	setText(buf.toString());
        }
      } else {
        setIcon(defaultIcon);
        setFont(italicFont);
        StringBuffer buf = new StringBuffer((String)value);
        buf.insert(0, resourceNames[0]);
        setText(buf.toString());

      }
      if ( __b__ == 0 ) {
        return this;
      }
    }

    if (value instanceof StyledValue) {
      setText(((StyledValue)value).getDisplayText());
    }


    return this;

  }
}
