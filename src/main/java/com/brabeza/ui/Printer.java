/*
 * Builds the main window's File, Edit, View, Tools and Help menus and its tool bar, then installs
 * the menu bar on the frame. View switching and stepping actions are shared between menu items and
 * tool bar buttons. A global key dispatcher makes the stepping keys work wherever focus is inside
 * the frame. Printing builds a Pages object from the page setup's paper, margins and scale mode
 * and hands it to a PrinterJob. The job then draws one tile of the shown view per page.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintServiceLookup;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Builds the main window's menus and tool bar, and prints the shown view with the page setup. */
public class Printer {
    /**
     * Each key names a view and its message key, and its index sets the accelerator: index 0 gets
     * Ctrl+1 and index 4 gets Ctrl+5.
     */
    static final String[] MAPS = {"sheet", "list", "usage", "diagram", "calendar"};

    private final JToolBar toolBar = new JToolBar();

    public Printer(final AppContext frame) {
        Icon icon = new SquareIcon(16);
        JMenuBar bar = new JMenuBar();
        final JMenu file = menu(bar, "menu.file", KeyEvent.VK_F);
        file.add(frame.openAction);
        final JMenu recent = new JMenu(Messages.getMessage("menu.recent"));
        file.add(recent);
        // The recent list is rebuilt each time the File menu opens, so it reflects RecentItems at
        // that moment. It is disabled when there are no paths.
        file.addMenuListener(new MenuListener() {
            public void menuSelected(MenuEvent e) {
                recent.removeAll();
                Object[] paths = RecentItems.snapshot();
                for (int i = 0; i < paths.length; i++) {
                    // A final copy per item is needed because the anonymous action captures it.
                    final String path = (String) paths[i];
                    recent.add(new AbstractAction(path) {
                        public void actionPerformed(ActionEvent e) {
                            frame.open(path);
                        }
                    });
                }
                recent.setEnabled(paths.length > 0);
            }

            public void menuDeselected(MenuEvent e) {
            }

            public void menuCanceled(MenuEvent e) {
            }
        });
        file.add(action("menu.saveas", icon, new Runnable() {
            public void run() {
                AppUtils.saveWithChooser();
            }
        }));
        file.add(new RefreshAction3(this, Messages.getMessage("menu.reload"), icon, frame));
        file.addSeparator();
        file.add(action("menu.pagesetup", icon, new Runnable() {
            public void run() {
                new PageSetupDialog().show(frame);
            }
        }));
        file.add(action("menu.preview", icon, new Runnable() {
            public void run() {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.updateLayout();
                AppContext.previewWindow.updateContent();
                AppContext.previewWindow.setVisible(true);
            }
        }));
        file.add(action("menu.print", icon, new Runnable() {
            public void run() {
                print();
            }
        }));
        file.addSeparator();
        file.add(new ShowDialogAction2(this, Messages.getMessage("menu.project"), icon));
        file.addSeparator();
        file.add(frame.exitAction);

        JMenu edit = menu(bar, "menu.edit", KeyEvent.VK_E);
        edit.add(frame.copyAction);
        edit.add(new DispatchAction(this, Messages.getMessage("menu.repeatfilter"), icon));
        edit.add(new DispatchAction2(this, Messages.getMessage("sheet.filterbyvalue")));
        edit.add(frame.focusAction);

        JMenu view = menu(bar, "menu.view", KeyEvent.VK_V);
        for (int i = 0; i < MAPS.length; i++) {
            Action select = new SelectItemAction(this, Messages.getMessage("menu.map." + MAPS[i]), icon, MAPS[i]);
            // VK_1 to VK_9 are consecutive key codes, so VK_1 + i gives the digit key for position
            // i.
            select.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_1 + i, KeyEvent.CTRL_DOWN_MASK));
            view.add(select);
            toolBar.add(button(select));
        }
        toolBar.addSeparator();
        view.addSeparator();
        Action next = new RunCommandAction(this, Messages.getMessage("menu.next"), icon);
        Action previous = new RefreshAction(this, Messages.getMessage("menu.previous"), icon);
        next.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_DOWN_MASK));
        previous.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_DOWN_MASK));
        view.add(previous);
        view.add(next);
        toolBar.add(button(previous));
        toolBar.add(button(next));
        // The third entry has only a key binding and is never placed in a menu or on the tool bar.
        // It is reachable only through Ctrl+Home in the dispatcher below.
        final Action[] stepping = {previous, next, new ResetAction(this)};
        stepping[2].putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK));
        // Runs before focused components see the key. Returning true consumes the event, so the
        // menu items' matching accelerators do not run the action a second time. Keys are handled
        // only for components whose root is this frame.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
            for (int i = 0; i < stepping.length; i++) {
                if (SwingUtilities.getRoot(e.getComponent()) == frame
                        && KeyStroke.getKeyStrokeForEvent(e).equals(stepping[i].getValue(Action.ACCELERATOR_KEY))) {
                    // Only a press matches, because a release yields a different KeyStroke, so the
                    // action runs once per press.
                    stepping[i].actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, null));
                    return true;
                }
            }
            return false;
        });
        view.addSeparator();
        view.add(new ExecuteAction(this, Messages.getMessage("menu.refresh"), icon, frame));
        view.add(frame.recalculateAction);
        view.add(frame.resetViewAction);
        view.add(frame.resetProjectViewAction);
        view.add(frame.resetModelAction);

        JMenu tools = menu(bar, "menu.tools", KeyEvent.VK_T);
        tools.add(action("menu.options", icon, new Runnable() {
            public void run() {
                // Refreshes the view and the details panel only when the dialog reports true, its
                // result is 1 and a file is open.
                if (DateFormatDialog.run(frame) && 1 == DateFormatDialog.result && AppContext.hasOpenFile()) {
                    frame.refreshView();
                    InfoPanel.reload();
                }
            }
        }));

        JMenu help = menu(bar, "menu.help", KeyEvent.VK_H);
        help.add(action("menu.helpcontents", icon, new Runnable() {
            public void run() {
                AppUtils.openBrowser(AppUtils.buildLocaleRelativePath() + Messages.getMessage("menu.helppage"));
            }
        }));
        help.add(new InfoAction(this, Messages.getMessage("menu.info"), icon));
        frame.setJMenuBar(bar);
        toolBar.setFloatable(false);
    }

    public JToolBar getToolBar() {
        return toolBar;
    }

    private static JMenu menu(JMenuBar bar, String key, int mnemonic) {
        JMenu menu = new JMenu(Messages.getMessage(key));
        menu.setMnemonic(mnemonic);
        bar.add(menu);
        return menu;
    }

    /**
     * Buttons show the action's text but no icon. They never take focus, so clicking one leaves
     * focus in the current view.
     */
    private static JButton button(Action action) {
        JButton button = new JButton(action);
        button.setHideActionText(false);
        button.setIcon(null);
        button.setFocusable(false);
        return button;
    }

    static Action action(String key, Icon icon, final Runnable task) {
        return new AbstractAction(Messages.getMessage(key), icon) {
            public void actionPerformed(ActionEvent e) {
                task.run();
            }
        };
    }

    /** The page format of the page setup: paper, orientation and printable area in points. */
    static PageFormat pageFormat(PageSetupDialog setup) {
        // In landscape the setup's paper width and height swap, and so do the margins and print
        // size given to the imageable area. For example, 595 by 842 points becomes 842 by 595.
        PageFormat format = new PageFormat();
        Paper paper = new Paper();
        boolean landscape = setup.getOrientation() == PageFormat.LANDSCAPE;
        double width = landscape ? setup.getPaperHeight() : setup.getPaperWidth();
        double height = landscape ? setup.getPaperWidth() : setup.getPaperHeight();
        paper.setSize(width, height);
        if (landscape) {
            paper.setImageableArea(setup.getTopMargin(), setup.getLeftMargin(), setup.getPrintHeight(),
                    setup.getPrintWidth());
        } else {
            paper.setImageableArea(setup.getLeftMargin(), setup.getTopMargin(), setup.getPrintWidth(),
                    setup.getPrintHeight());
        }
        format.setPaper(paper);
        format.setOrientation(landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return format;
    }

    /** The shown view laid out on pages by the page setup's scale or pages wide or tall. */
    static class Pages implements Printable {
        /**
         * All fields are computed once at construction from the current setup and view, so changes
         * made later do not affect this job.
         */
        final PageSetupDialog setup = new PageSetupDialog();
        final PageFormat format = pageFormat(setup);
        final Component view = AppContext.mainFrame.getPrintComponent();
        final double scale;
        final int across;
        final int down;

        Pages() {
            // Sizes are floored at 1 so a view with zero size cannot cause division by zero.
            double w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
            double pw = format.getImageableWidth(), ph = format.getImageableHeight();
            // Three scale modes exist: the percent of the setup, fitting the pages-tall count to
            // the height, or, otherwise, fitting the pages-wide count to the width. Example: a
            // view 2000 wide, printable width 500 and 2 pages wide give scale 0.5, so across is
            // ceil(1000 / 500) = 2.
            if (setup.getScaleMode().equals(Messages.getMessage("pagesetup.percent"))) {
                scale = setup.getScalePercent() / 100.0;
            } else if (setup.getScaleMode().equals("tall")) {
                scale = setup.getPagesTall() * ph / h;
            } else {
                scale = setup.getPagesWide() * pw / w;
            }
            // Rounding up makes a partial last column or row get its own page.
            across = (int) Math.ceil(w * scale / pw);
            down = (int) Math.ceil(h * scale / ph);
        }

        int getPageCount() {
            return across * down;
        }

        public int print(Graphics g, PageFormat pf, int page) {
            // NO_SUCH_PAGE past the last tile tells the job to stop.
            if (page >= getPageCount()) {
                return NO_SUCH_PAGE;
            }
            if (setup.isReverseOrder()) {
                // With 4 pages, job page 0 draws tile 3, so the last tile prints first.
                page = getPageCount() - 1 - page;
            }
            // Works on a copy so the clip and transform do not reach the caller's Graphics; the
            // copy is disposed after drawing.
            Graphics2D g2 = (Graphics2D) g.create();
            double pw = pf.getImageableWidth(), ph = pf.getImageableHeight();
            double x = pf.getImageableX(), y = pf.getImageableY();
            // Centering applies only when everything fits on a single page.
            if (setup.isCentered() && getPageCount() == 1) {
                x += (pw - view.getWidth() * scale) / 2;
                y += (ph - view.getHeight() * scale) / 2;
            }
            // Clipping to the printable area keeps neighbouring tiles from spilling into the
            // margins.
            g2.clipRect((int) pf.getImageableX(), (int) pf.getImageableY(), (int) pw, (int) ph);
            // Tiles run row by row: column is page % across and row is page / across. With across
            // 2, page 3 is column 1, row 1, so the view shifts one page width left and one page
            // height up.
            g2.translate(x - page % across * pw, y - page / across * ph);
            // The scale is applied after the translation, so the offsets above stay in page units
            // while the view draws in its own units.
            g2.scale(scale, scale);
            view.printAll(g2);
            g2.dispose();
            return PAGE_EXISTS;
        }
    }

    /** Prints the shown view with the page setup; says so where no printer exists. */
    public static void print() {
        // Without a default or any other print service, the user is told instead of being shown a
        // print dialog.
        if (PrintServiceLookup.lookupDefaultPrintService() == null
                && PrintServiceLookup.lookupPrintServices(null, null).length == 0) {
            Dialogs2.showMessage(20, "print.noprinter");
            return;
        }
        Pages pages = new Pages();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(pages, pages.format);
        // A cancelled dialog returns false and nothing is printed.
        if (job.printDialog()) {
            try {
                job.print();
                // The done status appears only after print() returns without a PrinterException.
                Dialogs2.status(Messages.getMessage("print.done"));
            } catch (PrinterException e) {
                Dialogs2.showError(Messages.getMessage("print.failed") + " " + e.getMessage());
            }
        }
    }
}
