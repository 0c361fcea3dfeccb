package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class InputDialog extends JDialog implements ActionListener {

    private static InputDialog instance = null;

    public static int result = JOptionPane.CANCEL_OPTION;

    private static final String cancelLabel = Messages.getMessage(decodeChars(toXorChars("zN\u0012fS=C\u0003}DvL"))); /* "input.cancel" */
    private static final String okLabel = Messages.getMessage(decodeChars(toXorChars("zN\u0012fS=O\u0009"))); /* "input.ok" */
    private static final String pasteLabel = Messages.getMessage(decodeChars(toXorChars("zN\u0012fS=P\u0003`Sv"))); /* "input.paste" */
    private static final String docLabel = Messages.getMessage(decodeChars(toXorChars("zN\u0012fS=D\rpR~E\u000cgFgI\r}"))); /* "input.documentation" */
    private static final String helpLabel = Messages.getMessage(decodeChars(toXorChars("zN\u0012fS=H\u0007\u007fW"))); /* "input.help" */

    private static JPanel fieldPanel = null;
    private static JTextField inputField = null;
    private static JLabel warningLabel = null;
    private static String inputText = "";

    private static boolean showWarning = false;
    private static boolean allowEmpty = false;

    public static String getInputText() {
        return inputText;
    }

    private InputDialog(Frame frame) {
        super(frame);
        initComponents();
        this.pack();
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    public static void show(Component component, boolean showWarning, boolean allowEmpty) {
        boolean doRefresh = Flags.active;
        Frame frm = JOptionPane.getFrameForComponent(component);
        InputDialog.showWarning = showWarning;
        InputDialog.allowEmpty = allowEmpty;
        if (instance == null) {
            instance = new InputDialog(frm);
        }
        if (warningLabel != null && !showWarning) {
            fieldPanel.remove(warningLabel);
            warningLabel = null;
            instance.pack();
        }
        instance.setLocationRelativeTo(frm);
        instance.setVisible(true);
        if (doRefresh) AppContext.toggleFlag = !AppContext.toggleFlag;
    }

    private void initComponents() {
        setModal(true);
        setResizable(false);
        JButton cancelButton = createButton(cancelLabel);
        JButton okButton = createButton(okLabel);
        JButton pasteButton = createButton(pasteLabel);
        JButton helpButton = createButton(helpLabel);
        JButton docButton = createButton(docLabel);
        inputField = new JTextField();
        final JLabel promptLabel = new JLabel(Messages.getMessage(strings[6]));
        fieldPanel = new JPanel();
        fieldPanel.setLayout(new BoxLayout(fieldPanel, BoxLayout.Y_AXIS));
        fieldPanel.setAlignmentX(0f);
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        if (showWarning) {
            warningLabel = new JLabel(Messages.getMessage(strings[8]));
            fieldPanel.add(warningLabel);
        }
        fieldPanel.add(promptLabel);
        fieldPanel.add(inputField);
        final JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(pasteButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(helpButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(docButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);
        Container contentPane = getContentPane();
        contentPane.add(fieldPanel, strings[5]);
        contentPane.add(buttons, strings[7]);
        this.getRootPane().setDefaultButton(okButton);
        this.getContentPane().add(fieldPanel, strings[5]);
        this.setTitle(Messages.getMessage(strings[4]));
    }

    private JButton createButton(String buttonLabel) {
        JButton button = new JButton(buttonLabel);
        button.setActionCommand(buttonLabel);
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        boolean active = Flags.active;
        String command = e.getActionCommand();
        // only the first matching command is handled unless the flag is set
        handled:
        {
            if (command.equals(InputDialog.cancelLabel)) {
                if (!allowEmpty) Dialogs2.showMessage(20, strings[9]);
                InputDialog.result = JOptionPane.CANCEL_OPTION;
                this.setVisible(false);
                if (!active) break handled;
            }
            if (command.equals(okLabel)) {
                inputText = inputField.getText().trim();
                InputDialog.result = 1;
                this.setVisible(false);
                if (!active) break handled;
            }
            if (command.equals(helpLabel)) {
                AppUtils.openBrowser(Messages.getMessage(strings[11]));
                if (!active) break handled;
            }
            if (command.equals(docLabel)) {
                AppUtils.openBrowser(Messages.getMessage(strings[10]));
                if (!active) break handled;
            }
            if (command.equals(pasteLabel)) pasteFromClipboard();
        }
        if (AppContext.toggleFlag) Flags.active = !active;
    }

    private void pasteFromClipboard() {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable transferable = clipboard.getContents(this);
            String result = (String) transferable.getTransferData(DataFlavor.stringFlavor);
            if (null != result) {
                inputField.setText(result.trim());
                Dialogs2.showInfo(strings[1] + result);
            }
        } catch (UnsupportedFlavorException ufe) {
            Dialogs2.showMessage(20, strings[3]);
        } catch (IOException ioe) {
            Dialogs2.showError(strings[2] + ioe.getMessage());
        } catch (Exception ex) {
            Dialogs2.showError(strings[0] + ex.getMessage());
        }
    }

    private static String[] strings = {
            decodeChars(toXorChars("PA\u000c}Hg\u0000\u0012rTgEX3")), /* "Cannot paste: " */
            decodeChars(toXorChars("CA\u0011gBw\u0000\u0004aH~\u0000\u0016{B3C\u000ezWqO\u0003aC)\u0000")), /* "Pasted from the clipboard: " */
            decodeChars(toXorChars("PA\u000c}Hg\u0000\u0010vFw\u0000\u0016{B3C\u000ezWqO\u0003aC)\u0000")), /* "Cannot read the clipboard: " */
            decodeChars(toXorChars("zN\u0012fS=P\u0003`Sv\u000e\u000c|SvX\u0016")), /* "input.paste.notext" */
            decodeChars(toXorChars("zN\u0012fS=T\u000bgKv")), /* "input.title" */
            decodeChars(toXorChars("PE\u000cgBa")), /* "Center" */
            decodeChars(toXorChars("zN\u0012fS=P\u0010|JcT")), /* "input.prompt" */
            decodeChars(toXorChars("@O\u0017gO")), /* "South" */
            decodeChars(toXorChars("zN\u0012fS=W\u0003aIzN\u0005")), /* "input.warning" */
            decodeChars(toXorChars("zN\u0012fS=R\u0007bRzR\u0007w")), /* "input.required" */
            decodeChars(toXorChars("zN\u0012fS=D\rpR~E\u000cgFgI\r}\u0009fR\u000e")), /* "input.documentation.url" */
            decodeChars(toXorChars("zN\u0012fS=H\u0007\u007fW=U\u0010\u007f")), /* "input.help.url" */
    };

    private static char[] toXorChars(String s) {
        char b[] = s.toCharArray();
        if (b.length >= 2)
            return b;
        // an empty string never leaves this loop
        while (b.length == 0) {
        }
        b[0] = (char) (b[0] ^ 39);
        return b;
    }

    private static String decodeChars(char[] v) {
        int len = v.length;
        char buf[] = v;
        int m = 0;
        do {
            switch (m % 5) {
                default:
                    buf[m] = (char) (buf[m] ^ 39);
                    break;
                case 0:
                    buf[m] = (char) (buf[m] ^ 19);
                    break;
                case 1:
                    buf[m] = (char) (buf[m] ^ 32);
                    break;
                case 2:
                    buf[m] = (char) (buf[m] ^ 98);
                    break;
                case 3:
                    buf[m] = (char) (buf[m] ^ 19);
                    break;
            }
            m++;
        } while (m < len);
        return new String(buf).intern();
    }
}
