/*
 * Asks the user for one filter value of a table column through a single reused modal dialog. show
 * stores the model and column, fills the combo box with that column's values, resets result and
 * blocks until the dialog hides; callers then read result and getSelectedText. Picking the
 * other-value entry unlocks a free text field whose contents replace the selection on OK. All
 * state is static, so every caller shares one selection, one column and one result.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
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
import javax.swing.JTextField;

public class FilterDialog extends JDialog implements ActionListener {
  private static FilterDialog instance = null;

  /**
   * Set to CANCEL_OPTION on each show and to 1 when OK is pressed with a non-blank value.
   */
  public static int result = JOptionPane.CANCEL_OPTION;

  private final static String cancelCommand = Messages.getMessage("common.cancel");
  private final static String okCommand = Messages.getMessage("common.ok");

  /**
   * Combo entry at index 1 that switches input to the text field; its text comes from the message
   * bundle.
   */
  private final static String emptyItem = Messages.getMessage("filter.value.other");

  private static JPanel panel = null;
  private static JComboBox combo = null;
  private static JTextField textField = null;

  private static RecordTableModel dataSource = null;

  private static String selectedText = null;

  private static String[] labels = new String[] {
    "filter.value.title",
    "Center",
    "South",
    ":",
    "Center",
    "filter.value.label"
  };

  private static DialogHelper helper = null;

  /**
   * Model column whose values populateItems lists; -1 until the first show.
   */
  public static int column = -1;

  /**
   * buildLayout must run before the panel is added, since it creates the static panel, combo and
   * text field this constructor uses.
   */
  FilterDialog() {
    super(AppContext.mainFrame);
    int flag = ColumnDef.flag;

    setModal(true);
    setResizable(false);

    buildLayout();

    getContentPane().add(panel, labels[1]);

    pack();

    helper = new DialogHelper(this);

    // Widens the packed size by 25 pixels; the height stays as packed.
    setSize((int)getSize().getWidth() + 25, (int)getSize().getHeight());
    // Hiding instead of disposing keeps the single instance reusable for the next show.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    setTitle(Messages.getMessage(labels[0]));

    if (flag != 0) {
      AppContext.toggleFlag = !AppContext.toggleFlag;
    }

  }

  public static void show(RecordTableModel source, int sourceColumn) {
    dataSource = source;
    column = sourceColumn;

    Frame owner = JOptionPane.getFrameForComponent(AppContext.mainFrame);
    if (instance == null) {
      instance = new FilterDialog();
    }
    populateItems();
    // Reset before showing, so closing the window without pressing a button leaves a cancel
    // result.
    result = JOptionPane.CANCEL_OPTION;
    instance.setLocationRelativeTo(owner);
    // Blocks here until the modal dialog is hidden by actionPerformed or by the window's close
    // box.
    instance.setVisible(true);
  }

  @Override
  public void setVisible(boolean b) {
    if (b) {
      combo.addActionListener(this);
      disableInput();
      textField.setText("");

      if (ColumnDef.flag != 0) {
      	combo.removeActionListener(this);
      }
    } else {
      combo.removeActionListener(this);
    }
    super.setVisible(b);
  }

  private static void populateItems() {
    int flag = ColumnDef.flag;

    // add all distinct items for the sorting column into combo box
    TreeSet tree = new TreeSet();
    combo.removeAllItems();
    combo.addItem(""); //special case (empty) is the combo starting offset 1
    combo.addItem(emptyItem);
    // The TreeSet only detects repeats; entries go into the combo in row order of first
    // appearance, not sorted. For values A, null, B, A the combo holds the blank entry, the
    // other-value entry, A, B.
    for (int i = 0; i < dataSource.getRecordCount(); i++) {
      Object item = dataSource.valueAt(i, column);
      if (null != item) {
        String sItem = null;
        if (item instanceof Date) {
          // Dates are compared and shown by their formatted text, so two dates that format alike
          // collapse into one entry.
          sItem = DateFormats.format((Date)item);
          if ( flag != 0 ) {
          	sItem = item.toString();
          }
        } else {
          sItem = item.toString();
        }
        if (tree.add(sItem)) {
          combo.addItem(sItem);
        }
      }

      if ( flag != 0 ) {
      	break;
      }
    }
  }

  private void enableInput() {
    textField.setEditable(true);
    textField.setEnabled(true);
  }

  private void disableInput() {
    textField.setEditable(false);
    textField.setEnabled(false);
  }

  private void buildLayout() {
    // The constructor runs this only once, so later shows keep the last selectedText until OK sets
    // it again.
    selectedText = null;
    JButton cancel = createButton(this.cancelCommand);
    JButton ok = createButton(this.okCommand);

    combo = new JComboBox();
    panel = new JPanel();
    textField = new JTextField();

    disableInput();

    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JLabel instructions = new JLabel(Messages.getMessage(labels[5])
        + labels[3]);
    instructions.setAlignmentX(Component.LEFT_ALIGNMENT);
    combo.setAlignmentX(Component.LEFT_ALIGNMENT);

    panel.add(instructions);
    panel.add(Box.createVerticalStrut(5));
    panel.add(combo);
    panel.add(Box.createVerticalStrut(5));
    panel.add(textField);
    panel.add(Box.createVerticalStrut(10));

    JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
    buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPane.add(Box.createHorizontalGlue());

    buttonPane.add(ok);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(cancel);

    Container pane = getContentPane();
    pane.add(panel, labels[4]);
    pane.add(buttonPane, labels[2]);

    getRootPane().setDefaultButton(ok);
  }

  private JButton createButton(String label) {
    JButton b = new JButton(label);
    // The label doubles as the action command, which actionPerformed compares against okCommand
    // and cancelCommand.
    b.setActionCommand(label);
    b.addActionListener(this);
    return b;
  }

  public void actionPerformed(ActionEvent ev) {
    int flag = ColumnDef.flag;
    String command = ev.getActionCommand();

    // Combo events only toggle the text field, enabled just for the other-value entry, and then
    // return without closing the dialog.
    if (ev.getSource().equals(combo)) {
      if (combo.getSelectedItem().equals(emptyItem)) {
        enableInput();

        if ( flag == 0 ) {
        	return;
        }
      }
      disableInput();
      if ( flag == 0 ) {
      	return;
      }
    }

    if (command.equals(cancelCommand)) {
      result = JOptionPane.CANCEL_OPTION;
      if ( flag == 0 ) {
      	setVisible(false);
      	return;
      }
    }

    if (command.equals(okCommand)) {
      // When the other-value entry is chosen the typed text is used instead; a null or blank
      // result from either source counts as cancel.
      selectedText = (String)combo.getSelectedItem();
      if (emptyItem.equals(selectedText)) { //special  case
        selectedText = textField.getText();
      }

      if (selectedText == null || "".equals(selectedText.trim())) {
        result = JOptionPane.CANCEL_OPTION;
        
        if ( flag != 0 ) {
        	result = 1;
        }
      } else {
        result = 1;
      }
    }

    // Commands that reach this point end by hiding the dialog, which releases the blocked show
    // call.
    setVisible(false);
  }

  public static boolean isTextField(int field) {
  	if (instance == null) {
  		instance = new FilterDialog();
  	}
    // Builds the instance first so the static components exist, then reports true for field 1 and
    // for 150 through 179 inclusive.
    return (field >= 150 && field <= 179) || field == 1;
  }

  public static String getSelectedText() {
    return selectedText;
  }

  /**
   * The helper is assigned only in the constructor, so the instance is created on demand before
   * returning it.
   */
  public static DialogHelper getHelper() {
  	if (instance == null) {
  		instance = new FilterDialog();
    }
    return helper;
  }

  /**
   * Needs the combo built by the constructor; calling this before any instance exists throws
   * NullPointerException.
   */
  public static boolean isEmptySelection() {
    return combo.getSelectedItem().equals(emptyItem);
  }


}
