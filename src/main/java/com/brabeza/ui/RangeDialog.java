/*
 * A modal dialog that asks for a start date and an end date. It is built once and reused. Each
 * call to show refreshes the labels with the current date pattern, resets the result to 2 and
 * blocks until the dialog is hidden. OK parses both fields strictly and stretches the end date to
 * the last millisecond of its day, so the range includes the whole end day. The results live in
 * static fields, so callers read them through the getters after show returns, and each new show
 * replaces them.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Asks for a range of dates: result 1 (OK) with a start and an end date, or 2 (cancel). */
public class RangeDialog extends JDialog implements ActionListener {
    private static final String okText = Messages.getMessage("common.ok");
    private static final String cancelText = Messages.getMessage("common.cancel");
    /**
     * The single dialog is created on the first show and reused afterwards, keeping the first
     * parent as its owner frame.
     */
    private static RangeDialog instance = null;
    /**
     * Starts at 2 (cancel) and becomes 1 only after both dates parse.
     */
    private static int resultCode = 2;
    private static Date startDate = null;
    private static Date endDate = null;
    private final JTextField startField = new JTextField(10);
    private final JTextField endField = new JTextField(10);
    private final JLabel fromLabel = new JLabel();
    private final JLabel toLabel = new JLabel();

    private RangeDialog(Component parent) {
        // Passing true makes the dialog modal, so setVisible(true) in show does not return until
        // actionPerformed or the close box hides it.
        super(JOptionPane.getFrameForComponent(parent), Messages.getMessage("date.range.title"), true);
        JPanel fields = new JPanel();
        fields.setLayout(new BoxLayout(fields, BoxLayout.Y_AXIS));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(fromLabel);
        fields.add(startField);
        fields.add(Box.createVerticalStrut(5));
        fields.add(toLabel);
        fields.add(endField);
        startField.setInputVerifier(new DateFieldVerifier());
        endField.setInputVerifier(new DateFieldVerifier());
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttons.add(Box.createHorizontalGlue());
        JButton ok = AppUtils.createButton(okText, this);
        buttons.add(ok);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(AppUtils.createButton(cancelText, this));
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Enter in either field presses OK.
        getRootPane().setDefaultButton(ok);
        // Closing the window only hides it, and resultCode keeps the 2 that show set.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setResizable(false);
        pack();
    }

    public static void show(Component parent) {
        if (null == instance) {
            instance = new RangeDialog(parent);
        }
        // The pattern is read again on every show because the date format can change between
        // calls.
        String pattern = " (" + DateFormats.getDateFormat().toPattern().toUpperCase() + ")";
        instance.fromLabel.setText(Messages.getMessage("date.range.from") + pattern);
        instance.toLabel.setText(Messages.getMessage("date.range.to") + pattern);
        instance.pack();
        // The reset means a later cancel reports 2 even after an earlier OK.
        resultCode = 2;
        instance.setLocationRelativeTo(parent);
        instance.setVisible(true);
    }

    public static int getResultCode() {
        return resultCode;
    }

    public static Date getStartDate() {
        return startDate;
    }

    public static Date getEndDate() {
        return endDate;
    }

    public void actionPerformed(ActionEvent e) {
        // Any command other than the OK text, such as cancel, skips parsing and just hides the
        // dialog.
        if (e.getActionCommand().equals(okText)) {
            SimpleDateFormat format = DateFormats.getDateFormat();
            // Strict parsing rejects out-of-range values instead of rolling them over.
            format.setLenient(false);
            try {
                startDate = format.parse(startField.getText().trim());
                GregorianCalendar end = new GregorianCalendar();
                end.setTime(format.parse(endField.getText().trim()));
                // Parsing gives the start of the typed day, so adding one day and then subtracting
                // 1 ms gives 23:59:59.999 of that same day.
                end.add(Calendar.DATE, 1);
                end.add(Calendar.MILLISECOND, -1);
                endDate = end.getTime();
            } catch (ParseException ex) {
                Dialogs2.showError(Messages.getMessage("date.invalid") + " " + format.toPattern().toUpperCase());
                // Returning here keeps the dialog open with the result still 2, so the user can
                // correct the text.
                return;
            }
            resultCode = 1;
        }
        setVisible(false);
    }
}
