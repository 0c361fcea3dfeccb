/*
 * Shows a modal dialog for the note of the next progress entry. The dialog is built on the first
 * show and reused, while the note itself is a static string that outlives each showing. OK stores
 * the trimmed text and updates the wizard's note button through setNote. Cancel is handed to a
 * HideDialogListener, and each show reloads the stored note into the text area.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** The note dialog of the progress wizard: a text that goes with the next entry. */
public class Dialogs implements ActionListener {
    private static Dialogs instance = null;
    private static String note = "";

    private final JDialog dialog;
    private final JTextArea noteArea = new JTextArea(6, 40);

    private Dialogs(Frame frame) {
        // Modal, so setVisible(true) in show returns only once the dialog is hidden.
        dialog = new JDialog(frame, Messages.getMessage("note.title"), true);
        noteArea.setLineWrap(true);
        noteArea.setWrapStyleWord(true);

        JButton okButton = new JButton(Messages.getMessage("note.ok"));
        JButton cancelButton = new JButton(Messages.getMessage("note.cancel"));
        okButton.addActionListener(this);
        cancelButton.addActionListener(new HideDialogListener(this));

        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(Box.createHorizontalStrut(10));
        buttons.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout(0, 5));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
        content.add(new JLabel(Messages.getMessage("note.label")), BorderLayout.NORTH);
        content.add(new JScrollPane(noteArea), BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        dialog.setContentPane(content);
        // Pressing Enter in the dialog acts as OK.
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.pack();
    }

    public static void show(Frame frame) {
        if (null == instance) {
            // The frame of the first call becomes the owner for good; later frames only set where
            // the dialog appears.
            instance = new Dialogs(frame);
        }
        // Reloads the stored note, so text left from a showing closed without OK does not
        // reappear.
        setMessage(note);
        instance.dialog.setLocationRelativeTo(frame);
        instance.dialog.setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        // Trimmed, so text of only spaces stores an empty note and the button shows there is none.
        setNote(noteArea.getText().trim());
        dialog.setVisible(false);
    }

    /** Sets the note of the next entry; the wizard's note button tells whether there is one. */
    static void setNote(String text) {
        note = text;
        // The button only learns whether the note is non-empty, not its text.
        EntryPanel.setNoteButtonText(note.length() > 0);
    }

    static String getNote() {
        return note;
    }

    /** Sets the text being edited in the dialog. */
    static void setMessage(String text) {
        if (null != instance) {
            // Before the first show there is no text area, so this does nothing.
            instance.noteArea.setText(text);
        }
    }

    static JDialog getDialog() {
        return instance.dialog;
    }
}
