/*
 * Lays out form controls in one BoxLayout row or column inside an empty border of equal width on
 * every side. Each add helper builds a control and appends it through addComponent, which skips
 * nulls, and most return the new control so the caller can read it later. Preferred and maximum
 * size both report the stored Dimension, so enclosing layouts do not stretch the panel past it.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * A FormPanel is a horizontal or vertical box container that holds labels, text fields and combo boxes.
 *
 */
public class FormPanel extends JPanel {

    private Dimension size;

    public FormPanel(Dimension size, int orientation) {
        init(size, orientation, 0);
    }

    public FormPanel(Dimension size, int orientation, int border) {
        init(size, orientation, border);
    }

    /**
     * An orientation other than the two BoxLayout axes leaves JPanel's default FlowLayout; X_AXIS
     * falls through to a vertical layout when ColumnDef.flag is nonzero.
     */
    private void init(Dimension dimension, int orientation, int border) {
        switch (orientation) {
            case BoxLayout.X_AXIS:
                setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
                if (ColumnDef.flag == 0) {
                    break;
                }
            case BoxLayout.Y_AXIS:
                setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

                break;
        }
        setAlignmentY(TOP_ALIGNMENT);
        setAlignmentX(LEFT_ALIGNMENT);
        size = dimension;
        setBorder(BorderFactory.createEmptyBorder(border, border, border, border));
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }

    @Override
    public Dimension getMaximumSize() {
        return size;
    }

    public void addComponent(Component c) {
        if (c != null) {
            add(c);
        }
    }

    /**
     * A null or empty array adds nothing; elements go straight to add without the null check, and
     * only the first is added when ColumnDef.flag is nonzero.
     */
    public void addComponents(Component[] components) {
        int flag = ColumnDef.flag;
        if (components != null && components.length > 0) {
            for (Component component : components) {
                add(component);
                if (flag != 0) {
                    break;
                }
            }
        }
    }

    public void addLabel(String s) {
        if (s != null) addComponent(new JLabel(s, SwingConstants.LEFT));
    }

    /**
     * Adds nothing and returns null when icon is null, even if text is given; the label is
     * non-opaque so the panel background shows through.
     */
    public JLabel addLabel(String str, Icon icon) {
        JLabel jLabel = null;
        if (icon != null) {
            jLabel = new JLabel(str, icon, SwingConstants.LEFT);
            jLabel.setOpaque(false);
            addComponent(jLabel);
        }
        return jLabel;
    }

    /**
     * Null text adds nothing and returns null, and "0" is shown as an empty field. Field width is
     * the character count of max, e.g. max 1440 gives 4 columns, and a RangeInputVerifier is
     * attached only when min and max differ.
     */
    public SizedTextField addTextField(String s, int min, int max, int columns) {
        SizedTextField sizedTextField = null;
        if (s != null) {
            if(s.equals("0")) s = "";
            columns = Integer.toString(max).length();
            sizedTextField = new SizedTextField(s, columns);
            if (min != max) {
                sizedTextField.setInputVerifier(new RangeInputVerifier(min, max));
            }
            addComponent(sizedTextField);
        }
        return sizedTextField;
    }

    /**
     * Caps the maximum size at the preferred size so a BoxLayout will not stretch the combo box,
     * and selects def only after the box is added.
     */
    public JComboBox addComboBox(Vector vector, String def) {
        JComboBox combo = null;
        if (vector != null) {
            combo = new JComboBox(vector);
            Dimension d = combo.getPreferredSize();
            combo.setMaximumSize(new Dimension(d.width, d.height));
            addComponent(combo);
            combo.setSelectedItem(def);
        }
        return combo;
    }

    public JCheckBox addCheckBox(String name, boolean def) {
        JCheckBox checkBox = new JCheckBox(name, def);
        addComponent(checkBox);
        return checkBox;
    }

    /**
     * The action command equals the label, so listeners can tell buttons apart by their text.
     */
    public JRadioButton addRadioButton(final String name, boolean def) {
        return createRadioButton(name, def, name);
    }

    private JRadioButton createRadioButton(String desc, boolean def, String actionCommand) {
        JRadioButton rb = new JRadioButton(desc, def);
        rb.setActionCommand(actionCommand);
        addComponent(rb);
        return rb;
    }

    public void addSpacer() {
        addComponent(AppUtils.horizontalSpacer());
    }

}
