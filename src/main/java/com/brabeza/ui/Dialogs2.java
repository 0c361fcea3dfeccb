/*
 * Static helpers that route a message by level. They can show a modal dialog over the main frame,
 * set the shared status label, or print to standard output or standard error. Levels are plain
 * integers, and the thresholds live in typeOf alone.
 */
package com.brabeza.ui;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/** Messages to the user at three levels (10 information, 20 warning, 30 error), the status line and the log
 * (info, error). */
public class Dialogs2 {
    public static final JLabel statusLine = new JLabel(" ");

    /**
     * A level of 30 or more is an error and 20 to 29 a warning; anything lower, 25 excepted, is
     * information. So 25 shows a warning and 5 shows information.
     */
    private static int typeOf(int level) {
        if (level >= 30) {
            return JOptionPane.ERROR_MESSAGE;
        }
        return level >= 20 ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
    }

    public static void alert(int level, String text) {
        JOptionPane.showMessageDialog(AppContext.mainFrame, text, AppContext.TITLE, typeOf(level));
    }

    public static void show(int level, String text) {
        alert(level, text);
    }

    public static void report(int level, String key) {
        alert(level, Messages.getMessage(key));
    }

    public static void showMessage(int level, String key) {
        report(level, key);
    }

    public static void showMessage(String text) {
        alert(10, text);
    }

    public static void showInfo(String text) {
        alert(10, text);
    }

    public static void showWarning(String text) {
        alert(20, text);
    }

    public static void showError(String text) {
        alert(30, text);
    }

    public static void error(String text) {
        // Goes only to standard error and never opens a dialog.
        System.err.println(text);
    }

    public static void info(String text) {
        // Printed only in verbose mode.
        if (AppUtils.isVerbose()) {
            System.out.println(text);
        }
    }

    public static void status(String text) {
        // The label always changes; the log line depends on verbose mode.
        statusLine.setText(text);
        info(text);
    }

    public static void showStatus(int level, String text) {
        // Level 20 or above also opens a dialog, while level 10 only updates the status line and
        // log.
        if (level >= 20) {
            alert(level, text);
        }
        status(text);
    }
}
