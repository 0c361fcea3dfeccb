/*
 * Shows project figures and two buttons that switch between mode 0, every task, and mode 1, only
 * tasks whose attribute 189 is true. refreshAll counts and sums over the project's accounts into
 * figures, then relayout rebuilds the whole grid from them. Every change of mode or project goes
 * through both steps. showAllTasks and showCriticalTasks give other classes access to the private
 * mode switches.
 */
package com.brabeza.ui;

import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brabeza.Account;
import com.brabeza.Activity;
import com.brabeza.Currency;
import com.brabeza.EventSource;

/** The project window's figures: the tasks, milestones, resources, dates and work of all or of the critical
 * tasks. */
public class Flags2 extends JPanel {
    static boolean controlFlag;

    /**
     * Message keys, each paired with the entry of figures at the same index.
     */
    private static final String[] labels = {"project.tasks", "project.milestones", "project.summaries",
            "project.start", "project.finish", "project.work"};

    private EventSource project;
    private int mode;
    private final Object[] figures = new Object[labels.length];

    public Flags2(EventSource project) {
        this.project = project;
        // Figures are computed at once, so the project must not be null.
        refreshAll();
    }

    private void showAll() {
        setMode(0);
    }

    private void showCritical() {
        setMode(1);
    }

    static void showAllTasks(Flags2 owner) {
        owner.showAll();
    }

    static void showCriticalTasks(Flags2 owner) {
        owner.showCritical();
    }

    public void setMode(int mode) {
        this.mode = mode;
        refreshAll();
    }

    public void setProject(EventSource project) {
        this.project = project;
        refreshAll();
    }

    public void refreshAll() {
        int tasks = 0, milestones = 0, summaries = 0;
        double work = 0;
        java.util.Date start = null, finish = null;
        for (Iterator i = project.getAccounts().iterator(); i.hasNext();) {
            Account a = (Account) i.next();
            // Accounts with id 0 are skipped in both modes. The attributes read below must hold
            // the types they are cast to.
            if (a.getId().intValue() == 0 || mode == 1 && !((Boolean) a.getAttribute(189)).booleanValue()) {
                continue;
            }
            tasks++;
            milestones += ((Boolean) a.getAttribute(11)).booleanValue() ? 1 : 0;
            summaries += ((Boolean) a.getAttribute(7)).booleanValue() ? 1 : 0;
            java.util.Date s = (java.util.Date) a.getAttribute(2), f = (java.util.Date) a.getAttribute(3);
            // The first counted task's start is taken as it is, even if null. After that a null
            // start never replaces a known one, and only an earlier one does.
            start = start == null || s != null && s.before(start) ? s : start;
            finish = finish == null || f != null && f.after(finish) ? f : finish;
            for (Iterator j = a.getActivities().iterator(); j.hasNext();) {
                // The work of each activity is converted to hours before adding, so mixed units
                // sum correctly.
                work += ((Activity) j.next()).getWork().convertTo(Currency.HOURS).getValue();
            }
        }
        figures[0] = Integer.valueOf(tasks);
        figures[1] = Integer.valueOf(milestones);
        figures[2] = Integer.valueOf(summaries);
        // Empty when no counted task had a date.
        figures[3] = start == null ? "" : DateFormats.format(start);
        figures[4] = finish == null ? "" : DateFormats.format(finish);
        figures[5] = new com.brabeza.Amount(work, Currency.HOURS, null);
        relayout();
    }

    public void relayout() {
        removeAll();
        // One row per figure plus the button row on top, with 10 pixels between columns and 4
        // between rows.
        setLayout(new GridLayout(labels.length + 1, 2, 10, 4));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton all = new JButton(Messages.getMessage("project.all"));
        all.addActionListener(new ActionDelegate(this));
        JButton critical = new JButton(Messages.getMessage("project.critical"));
        critical.addActionListener(new OwnerActionListener2(this));
        // The button of the current mode is disabled, so only the other mode can be chosen.
        all.setEnabled(mode != 0);
        critical.setEnabled(mode != 1);
        add(all);
        add(critical);
        for (int i = 0; i < labels.length; i++) {
            add(new JLabel(Messages.getMessage(labels[i])));
            add(new JLabel(figures[i].toString()));
        }
        // Needed after removeAll so the new labels are laid out and painted.
        revalidate();
        repaint();
    }
}
