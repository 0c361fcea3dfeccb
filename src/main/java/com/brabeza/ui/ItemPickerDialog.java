package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.brabeza.Assignment;
import com.brabeza.Assignments;
import com.brabeza.Columns;

/*
Presents a modal dialog to select a column
 */
public class ItemPickerDialog extends JDialog implements ActionListener {

    private static ItemPickerDialog instance = null;
    public static int result = 2;
    private static final String cancelCommand = Messages.getMessage(decodeChars(toXorChars("ZG,Q\u0004W\u0006\"]\u0005ZM-" /* "common.cancel" */)));
    private static final String okCommand = Messages.getMessage(decodeChars(toXorChars("ZG,Q\u0004W\u0006.W" /* "common.ok" */)));
    private static JPanel panel = null;
    private static JComboBox combo = null;
    private static LinkedList excluded = null;
    public static int selectedIndex = 200;
    private static HashMap indexByName = new HashMap();
    private static Assignments source = null;
    private static String[] strings = new String[]{decodeChars(toXorChars("zM/H\u000eK" /* "Center" */)), decodeChars(toXorChars("ZG-I\u0006W\u0006(R\u0018\\Z5\u0012\u001fP\\-Y" /* "column.insert.title" */)), decodeChars(toXorChars("zM/H\u000eK" /* "Center" */)), decodeChars(toXorChars("ZG-I\u0006W\u0006(R\u0018\\Z5\u0012\u0007XJ$P" /* "column.insert.label" */)), decodeChars(toXorChars("jG4H\u0003" /* "South" */))};

    ItemPickerDialog() {
        super();
        setModal(true);
        setResizable(false);
        buildUi();
        getContentPane().add(panel, strings[0]);
        pack();
        setSize((int) this.getSize().getWidth() + 25, (int) this.getSize().getHeight());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setTitle(Messages.getMessage(strings[1]));
    }

    public static void show(Assignments s, LinkedList shown) {
        source = s;
        excluded = shown;

        if (null == instance) {
            instance = new ItemPickerDialog();
        }
        fillCombo(source);
        result = 2;

        Frame frame = JOptionPane.getFrameForComponent(AppContext.mainFrame);
        instance.setLocationRelativeTo(frame);
        instance.setVisible(true);
    }

    private static void fillCombo(Assignments assignments) {
        combo.removeAllItems();
        indexByName.clear();
        TreeSet sortable = new TreeSet();
        for (int i = 0; i < 200; i++) {
            String cap = Columns.get(i).getCaption();
            Assignment assignment = assignments.get(i);
            if (null != assignment) {
                cap = assignment.getCaption();
            }
            if (!excluded.contains(cap) && AppUtils.isNotHidden(i)) {
                sortable.add(cap);
                indexByName.put(cap, i);
            }
        }
        for (Iterator iterator = sortable.iterator(); iterator.hasNext();) {
            String s = (String) iterator.next();
            combo.addItem(s);
        }
    }

    private void buildUi() {
        combo = new JComboBox();
        JButton cancel = AppUtils.createButton(cancelCommand, this);
        JButton ok = AppUtils.createButton(okCommand, this);

        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JLabel label = new JLabel(Messages.getMessage(strings[3]));
        label.setAlignmentX(Component.LEFT_ALIGNMENT);
        combo.setAlignmentX(Component.LEFT_ALIGNMENT);

        panel.add(label);
        panel.add(Box.createVerticalStrut(5));
        panel.add(combo);
        panel.add(Box.createVerticalStrut(10));

        JPanel bp = new JPanel();
        bp.setLayout(new BoxLayout(bp, BoxLayout.LINE_AXIS));
        bp.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bp.add(Box.createHorizontalGlue());
        bp.add(ok);
        bp.add(Box.createRigidArea(new Dimension(10, 0)));
        bp.add(cancel);
        //Lay out the components in the dialog.
        Container contentPane = getContentPane();
        contentPane.add(panel, strings[2]);
        contentPane.add(bp, strings[4]);
        getRootPane().setDefaultButton(ok);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();
        if (cmd.equals(cancelCommand)) {
            selectedIndex = 200;
            result = 2;
            setVisible(false);
            return;
        }
        if (cmd.equals(okCommand)) {
            String selected = (String) combo.getSelectedItem();
            selectedIndex = (Integer) indexByName.get(selected);
            result = 1;
        }
        setVisible(false);
    }

    private static char[] toXorChars(String s) {
        char[] data = s.toCharArray();
        if (data.length < 2) {
            data[0] = (char) (data[0] ^ 0x6b);
        }
        return data;
    }

    private static String decodeChars(char[] data) {
        for (int i = 0; i< data.length; i ++) {
            switch (i % 5) {
                case 0:
                    data[i] = (char) (data[i] ^ 0x39);
                    break;
                case 1:
                    data[i] = (char) (data[i] ^ 0x28);
                    break;
                case 2:
                    data[i] = (char) (data[i] ^ 0x41);
                    break;
                case 3:
                    data[i] = (char) (data[i] ^ 0x3c);
                    break;
                default:
                    data[i] = (char) (data[i] ^ 0x6b);
            }
        }
        return new String(data).intern();
    }
}
