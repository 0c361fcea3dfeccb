package com.brabeza.ui;

import javax.swing.JButton;

/** The month names of the calendar, and a button that runs its target command when pressed. */
public class Labels extends JButton {
    public static String[] monthNames = {Messages.getMessage("calendar.january"),
            Messages.getMessage("calendar.february"), Messages.getMessage("calendar.march"),
            Messages.getMessage("calendar.april"), Messages.getMessage("calendar.may"),
            Messages.getMessage("calendar.june"), Messages.getMessage("calendar.july"),
            Messages.getMessage("calendar.august"), Messages.getMessage("calendar.september"),
            Messages.getMessage("calendar.october"), Messages.getMessage("calendar.november"),
            Messages.getMessage("calendar.december")};

    Command target;

    public Labels(String text, Command target) {
        super(text);
        this.target = target;
        addActionListener(new OwnerActionListener(this));
    }

    /** What a Labels button runs. */
    public interface Command {
        void execute();
    }
}
