package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateInputDialog extends JDialog implements ActionListener {
  private static DateInputDialog instance = null;
  private static InputMode mode = InputMode.DATE;
  private static JTextField inputField;
  private static String inputText = "";
  private static SimpleDateFormat dateFormat;

  private static Date result = null;

  private static final String cancelText;
  private static final String okText;
  private static int status = 2;

  private static String[] lookupStrings;

  static {
    lookupStrings = new String[8];
    lookupStrings[0] = unscrambleString(unscrambleChars("|Gb\u001euqHf\u000e/6Js\r>t" /* "date.input.level" */));
    lookupStrings[1] = unscrambleString(unscrambleChars("|Gb\u001euqHf\u000e/6Js\r>t\u0008b\u0012/tC" /* "date.input.level.title" */));
    lookupStrings[2] = unscrambleString(unscrambleChars("|Gb\u001euqHf\u000e/6Bw\u000f>" /* "date.input.date" */));
    lookupStrings[3] = unscrambleString(unscrambleChars("KIc\u000f3" /* "South" */));
    lookupStrings[4] = unscrambleString(unscrambleChars("8\u000e" /* " (" */));
    lookupStrings[5] = unscrambleString(unscrambleChars("j" /* ")" */));
    lookupStrings[6] = unscrambleString(unscrambleChars("|Gb\u001euqHf\u000e/6Bw\u000f>6R\u007f\u000f7}" /* "date.input.date.title" */));
    lookupStrings[7] = unscrambleString(unscrambleChars("VId\u000f3" /* "North" */));
    cancelText = Messages.getMessage(unscrambleString(unscrambleChars("{I{\u00164v\u0008u\u001a5{Cz" /* "common.cancel" */)));
    okText = Messages.getMessage(unscrambleString(unscrambleChars("{I{\u00164v\u0008y\u0010" /* "common.ok" */)));
  }

  public DateInputDialog(final Frame frame) {
    super(frame, "", true);
  }

  public static void showDialog(final Component c, final InputMode mode) {
    final Frame frameForComponent = JOptionPane.getFrameForComponent(c);
    if (DateInputDialog.instance == null) {
      DateInputDialog.instance = new DateInputDialog(frameForComponent);
    }
    DateInputDialog.mode = mode;
    DateInputDialog.instance.setLocationRelativeTo(frameForComponent);
    buildLayout();
  }

  public static void buildLayout() {
    final boolean flagEnabled = FilterToolBar.flagEnabled;
    DateInputDialog.instance.getContentPane().removeAll();
    DateInputDialog.instance.setModal(true);
    final JPanel panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
    panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 20));
    panel.add(Box.createHorizontalGlue());
    final JButton okButton = createButton(DateInputDialog.okText);
    final JButton cancelButton = createButton(DateInputDialog.cancelText);
    panel.add(okButton);
    panel.add(Box.createRigidArea(new Dimension(10, 0)));
    panel.add(cancelButton);
    DateInputDialog.inputField = new JTextField(10);
    DateInputDialog.inputField.setMaximumSize(new Dimension(60, 18));
    DateInputDialog.result = null;
    DateInputDialog.status = 2;
    final JLabel label = new JLabel();
    switch (DateInputDialog.mode) {
      case DATE: {
        DateInputDialog.instance.setTitle(Messages.getMessage(DateInputDialog.lookupStrings[6]));
        DateInputDialog.inputField.setInputVerifier(new DateFieldVerifier());
        DateInputDialog.dateFormat = DateFormats.getDateFormat();
        final String upperCase = DateInputDialog.dateFormat.toPattern().toUpperCase();
        label.setText(Messages.getMessage(DateInputDialog.lookupStrings[2]) + DateInputDialog.lookupStrings[4] + upperCase + DateInputDialog.lookupStrings[5]);
        if (!flagEnabled) {
          break;
        }
        // with the flag set, the number layout is applied as well
      }
      case NUMBER: {
        DateInputDialog.instance.setTitle(Messages.getMessage(DateInputDialog.lookupStrings[1]));
        DateInputDialog.inputField.setInputVerifier(new NumericFieldVerifier());
        final NumberFormat numberFormat = AppContext.getEventSource().getNumberFormat();
        String s = "";
        if (numberFormat != null) {
          s = numberFormat.format(1.0).substring(0, 1);
        }
        label.setText(Messages.getMessage(DateInputDialog.lookupStrings[0]) + DateInputDialog.lookupStrings[4] + s + DateInputDialog.lookupStrings[5]);
        break;
      }
    }
    label.setFont(new Font(label.getFont().getName(), Font.PLAIN, label.getFont().getSize() + 2));
    final FormPanel formPanel = new FormPanel(new Dimension(190, 30), BoxLayout.X_AXIS, 5);
    formPanel.add(label);
    formPanel.addComponent(Box.createHorizontalGlue());
    formPanel.add(DateInputDialog.inputField);
    DateInputDialog.instance.getContentPane().add(Box.createRigidArea(new Dimension(0, 30)));
    DateInputDialog.instance.getContentPane().add(formPanel, DateInputDialog.lookupStrings[7]);
    DateInputDialog.instance.getContentPane().add(panel, DateInputDialog.lookupStrings[3]);
    DateInputDialog.instance.setSize(200, 90);
    DateInputDialog.instance.setResizable(false);
    DateInputDialog.instance.getRootPane().setDefaultButton(okButton);
    DateInputDialog.instance.setVisible(true);
  }

  private static JButton createButton(final String text) {
    final JButton button = new JButton(text);
    button.setActionCommand(text);
    button.addActionListener(DateInputDialog.instance);
    return button;
  }

  @Override
  public void actionPerformed(final ActionEvent actionEvent) {
    final boolean flagEnabled = FilterToolBar.flagEnabled;
    final String actionCommand = actionEvent.getActionCommand();
    if (actionCommand.equals(DateInputDialog.cancelText)) {
      DateInputDialog.status = 2;
      this.setVisible(false);
      if (!flagEnabled) {
        return;
      }
    }
    if (actionCommand.equals(DateInputDialog.okText)) {
      DateInputDialog.inputText = DateInputDialog.inputField.getText();
      switch (DateInputDialog.mode) {
        case DATE: {
          DateInputDialog.result = parseDate(DateInputDialog.inputText);
          DateInputDialog.status = 1;
          this.setVisible(false);
          if (!flagEnabled) {
            return;
          }
        }
        case NUMBER: {
          DateInputDialog.status = 1;
          this.setVisible(false);
          return;
        }
      }
    }
  }

  private static Date parseDate(final String s) {
    try {
      return DateInputDialog.dateFormat.parse(s);
    }
    catch (ParseException ex) {
      return null;
    }
  }

  public static int getStatus() {
    return DateInputDialog.status;
  }

  public static String getInputText() {
    return DateInputDialog.inputText;
  }

  public static Date getResult() {
    return DateInputDialog.result;
  }

  private static char[] unscrambleChars(final String s) {
    final char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    // single-character strings carry an extra mask
    chars[0] ^= 0x5b;
    return chars;
  }

  private static String unscrambleString(final char[] chars) {
    int i = 0;
    do {
      final int key;
      switch (i % 5) {
        case 0:
          key = 24;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 22;
          break;
        case 3:
          key = 123;
          break;
        default:
          key = 91;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
