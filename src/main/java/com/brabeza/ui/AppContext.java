/*
 * Builds the main window and keeps the program's shared state in static fields, so that any view
 * can reach the open project, the other views and the busy count. The constructor creates the
 * views, registers the loadable ones and stacks all five in a card panel. main shows the window
 * after a licence check and then opens a file given on the command line. A file opens through
 * open, then loadCurrentFile, then openFile, which replaces the static EventSource. reloadDocument
 * then hands that source to the callback, every loader and the calendar panel. post and refresh
 * use mainFrame, so the constructor must have run before they are called.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

import com.brabeza.Activity;
import com.brabeza.EventSource;
import com.brabeza.Group;

/** The main window and the program's shared state: the open project, the views and the event bus. */
public class AppContext extends JFrame implements Runnable {
    static final String TITLE = "Brabeza";
    /**
     * Day count passed to the licence check in main.
     */
    static final int LICENCE_DAYS = 30;

    /**
     * Set by the constructor and null before it runs; the cursor helpers check for null.
     */
    public static AppContext mainFrame;
    public static PreviewWindow previewWindow;
    /**
     * The shown view, one of sheet, list, usage, diagram or calendar; selectMap changes it.
     */
    public static Object current;
    public static SecondaryDialog secondaryDialog = new SecondaryDialog();
    public static HeaderRenderers headerRenderers = new HeaderRenderers();
    public static Options options = new Options();
    public static boolean swapFlags, tracing, toggleFlag, recording, liveMode;

    /**
     * Static so that post, dispatch and the other static helpers can reach the views without an
     * instance.
     */
    static Host sheet;
    static Workspace list;
    static Owner usage;
    static NodeTreePanel diagram;
    static CalendarPanel calendar;

    /**
     * Null until a file has been read; openFile replaces it only when the read succeeds.
     */
    private static EventSource eventSource;
    /**
     * The file of the load in progress. loadCurrentFile resets it to projectFile when it ends, so
     * outside a load both fields name the last opened file.
     */
    private static File currentFile;
    private static File projectFile;
    private static String currentMap = Printer.MAPS[0];
    /**
     * A daemon timer, so it never keeps the JVM alive; shutdown cancels it.
     */
    private static final Timer timer = new Timer(true);
    /**
     * Nesting count of busy work; the cursor changes only when it goes from 0 to 1 and back.
     */
    private static int busy;
    /**
     * When set, shutdown saves the diagram's zoom.
     */
    private static boolean dirty;
    /**
     * When set, isAutoEdit returns false.
     */
    private static boolean error;

    final Action openAction;
    final Action exitAction;
    final Action copyAction;
    final Action focusAction = new FocusAction(this, Messages.getMessage("menu.showall"), new SquareIcon(16));
    final Action recalculateAction = new RefreshAction4(this, Messages.getMessage("menu.recalculate"), new SquareIcon(16));
    final Action resetViewAction = new ResetAction2(this, Messages.getMessage("menu.resetview"), new SquareIcon(16));
    final Action resetProjectViewAction = new RefreshAction2(this, Messages.getMessage("menu.resetdiagram"), new SquareIcon(16));
    final Action resetModelAction = new ResetAction3(this, Messages.getMessage("menu.resetsheet"), new SquareIcon(16));

    /**
     * reloadDocument loads these in this order, so the project date range is loaded before the
     * four views.
     */
    private final LinkedList loaders = new LinkedList();
    private final Callback callback = new AppUtils();
    /**
     * Shows one view at a time, keyed by the Printer.MAPS names that selectMap uses.
     */
    private final JPanel maps = new JPanel(new CardLayout());

    public AppContext() {
        super(TITLE);
        mainFrame = this;
        AppUtils.applyFonts(this);
        // The frame does not close on its own; ExitWindowListener decides what closing does.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new ExitWindowListener());
        final KeyToggleAdapter toggle = new KeyToggleAdapter(this);
        // Sees every key press before the focused component does; returning false lets the event
        // go on as usual.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                toggle.keyPressed(e);
            }
            return false;
        });
        final FileOpenTask opener = new FileOpenTask(this);
        openAction = Printer.action("menu.open", new SquareIcon(16), new Runnable() {
            public void run() {
                // Deferred so that the open dialog runs after the current event has finished.
                SwingUtilities.invokeLater(opener);
            }
        });
        openAction.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK));
        copyAction = Printer.action("menu.copy", new SquareIcon(16), new Runnable() {
            public void run() {
                copy();
            }
        });

        loaders.add(new ProjectDateRange());
        sheet = new Host();
        list = new Workspace();
        usage = new Owner();
        diagram = new NodeTreePanel();
        diagram.initComponents();
        // An empty value means nothing was saved; otherwise it holds the count that shutdown
        // wrote.
        String zoom = SettingsStore.getValue("diagramZoom");
        if (zoom.length() > 0) {
            diagram.setIndex(Integer.parseInt(zoom));
        }
        calendar = new CalendarPanel();
        calendar.initColors();
        loaders.add(sheet);
        loaders.add(list);
        loaders.add(usage);
        loaders.add(diagram);
        exitAction = sheet.getExitAction();
        maps.add(sheet, Printer.MAPS[0]);
        maps.add(list, Printer.MAPS[1]);
        maps.add(usage, Printer.MAPS[2]);
        maps.add(diagram.getComponent(), Printer.MAPS[3]);
        // The calendar is not in loaders; it gets the project through setEventSource.
        maps.add(new javax.swing.JScrollPane(calendar), Printer.MAPS[4]);
        current = sheet;

        Printer printer = new Printer(this);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, maps, InfoPanel.getInstance().getComponent());
        // The views get 70% of any extra height.
        split.setResizeWeight(0.7);
        printer.getToolBar().add(new javax.swing.JLabel(Messages.getMessage("main.dayfilter") + " "));
        Settings.getCombo().setMaximumSize(Settings.getCombo().getPreferredSize());
        printer.getToolBar().add(Settings.getCombo());
        getContentPane().add(printer.getToolBar(), BorderLayout.NORTH);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(Dialogs2.statusLine, BorderLayout.SOUTH);
        previewWindow = new PreviewWindow();
        // Walks the keys from last to first, the reverse of the order in which openFile writes
        // them, so the first key's path is touched last.
        for (int i = SettingsStore.recentFileKeys.length - 1; i >= 0; i--) {
            String path = SettingsStore.getValue(SettingsStore.recentFileKeys[i]);
            if (path.length() > 0) {
                RecentItems.touch(path);
            }
        }
        setSize(new Dimension(1200, 850));
        setLocationRelativeTo(null);
    }

    public static void main(final String[] args) throws Exception {
        final boolean[] licensed = new boolean[1];
        // Runs the look-and-feel setup, the licence check and the window creation on the event
        // thread, and waits for them to finish. The one-element array carries the result out of
        // the inner class.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AppUtils.initLookAndFeel();
                licensed[0] = AppUtils.checkLicense(false, LICENCE_DAYS, true);
                if (licensed[0]) {
                    new AppContext().setVisible(true);
                    EntryPanel.checkRegistration();
                }
            }
        });
        if (!licensed[0]) {
            System.exit(0);
        }
        final MacFileOpenHandler handler = new MacFileOpenHandler();
        // On macOS, each file the system asks the program to open goes to the handler.
        if (AppUtils.isMacOs() && Desktop.isDesktopSupported()
                && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(e -> {
                for (Iterator i = e.getFiles().iterator(); i.hasNext();) {
                    handler.macFileHasOpened(((File) i.next()).getPath());
                }
            });
        }
        // Only the first argument is used. It is opened later on the event thread, after the frame
        // exists.
        if (args.length > 0) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mainFrame.open(args[0]);
                }
            });
        }
    }

    public static String getBaseDir() {
        return System.getProperty("user.dir") + File.separator;
    }

    public static String preferredLookAndFeel() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    /** The open project, or null. */
    public static EventSource getEventSource() {
        return eventSource;
    }

    public static File getCurrentFile() {
        return currentFile;
    }

    public static void setCurrentFile(String path) {
        currentFile = path == null ? null : new File(path);
    }

    public static Timer getTimer() {
        return timer;
    }

    public static boolean useAlternateFilter() {
        return AppUtils.isMacOs();
    }

    public static boolean hasOpenFile() {
        return eventSource != null;
    }

    public static boolean isConnected() {
        return eventSource != null;
    }

    /**
     * Calls must pair with endBusy; the callers here pair them with finally blocks.
     */
    public static void beginBusy() {
        if (busy++ == 0 && mainFrame != null) {
            mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    public static void endBusy() {
        if (--busy == 0 && mainFrame != null) {
            mainFrame.setCursor(Cursor.getDefaultCursor());
        }
    }

    /** Notes that the diagram's zoom changed, to keep it at the end. */
    public static void markDirty(boolean b) {
        dirty = b;
    }

    public static void markError(boolean b) {
        error = b;
    }

    public static void logMessage(String text) {
        Dialogs2.info(text);
    }

    /** The factor of the sheet's row height: the whole part of the font scale. */
    public static int getScale() {
        // Example: a scale of 2.3 gives 2, and 0.8 gives max(1, 0), which is 1.
        return Math.max(1, (int) AppUtils.getFontScale());
    }

    /** Whether Enter and +/- act on the rows of a table. */
    public static boolean isAutoEdit() {
        return !error;
    }

    public static void setCurrentMap(String id) {
        currentMap = id;
    }

    /** Whether the mouse may act now: not while the program is busy. */
    public static boolean isEnabled(MouseEvent e) {
        return busy == 0;
    }

    /** Shows that the thing under the mouse can be clicked. */
    public static void showHandCursor() {
        // Does nothing while busy, so the wait cursor stays.
        if (busy == 0 && mainFrame != null) {
            mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }

    public static void resetCursor(boolean reset) {
        if (reset && busy == 0 && mainFrame != null) {
            mainFrame.setCursor(Cursor.getDefaultCursor());
        }
    }

    /** Ends the editing in the tables so that their values reach the project. */
    public static void commitEdits() {
        Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // The focus may be an editor inside a table. getAncestorOfClass starts at the parent, so
        // the check below covers the case where the table itself has the focus.
        JTable table = (JTable) SwingUtilities.getAncestorOfClass(JTable.class, focus);
        if (focus instanceof JTable) {
            table = (JTable) focus;
        }
        if (table != null && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /** The event bus: 5 a selected task for the details panel, 6 a day filter for the task sheet, 2 an
     * assignment's work for the resource usage, 1 and 3 the project changed, others the views changed. */
    public static void post(int code, Object arg) {
        // An exception from any view ends up in an error dialog and does not reach the caller.
        try {
            switch (code) {
                case 5:
                    InfoPanel.attach((RowBinding) arg);
                    break;
                case 6:
                    mainFrame.selectMap(Printer.MAPS[0]);
                    // Switches to the task sheet first, then filters it to the given date in the
                    // current date unit.
                    sheet.showDay(new DateFilter(((DateFilter) arg).getDate(), Settings.dateUnit));
                    break;
                case 2:
                    // When arg is a Vector of group ids, the usage view selects each group whose
                    // id it holds. Any other arg skips this loop.
                    for (Iterator i = eventSource.getGroups().iterator(); arg instanceof Vector && i.hasNext();) {
                        Group group = (Group) i.next();
                        if (((Vector) arg).contains(group.getId())) {
                            mainFrame.selectMap(Printer.MAPS[2]);
                            usage.selectGroup(group);
                        }
                    }
                    for (Iterator i = eventSource.getActivities().iterator(); i.hasNext();) {
                        Activity activity = (Activity) i.next();
                        // Compared by identity: only the activity whose own work object was posted
                        // matches.
                        if (activity.getWork() == arg) {
                            mainFrame.selectMap(Printer.MAPS[2]);
                            usage.selectGroup(activity.getResource());
                        }
                    }
                    break;
                case 1:
                case 3:
                    mainFrame.reloadDocument();
                    break;
                default:
                    // Any other code reloads only the shown view.
                    mainFrame.refreshView();
            }
        } catch (Exception e) {
            Dialogs2.showError(e.toString());
        }
    }

    /** Keeps a command as the current one; a filter change that is handed again is applied again. */
    public static void dispatch(Object command) {
        // Only the very object that is already current counts as handed again. Its filter goes
        // back to the toolbar and the sheet is notified.
        if (command instanceof FilterChangeEvent && command == CommandSource.getCurrent()) {
            sheet.getToolBar().setFilter(((FilterChangeEvent) command).filter);
            sheet.notifyChange(false, sheet.getToolBar());
        }
        CommandSource.setCurrent(command);
    }

    public static void filterByValue() {
        sheet.filterByValue();
    }

    /** Shows the task selected in a view in the details panel. */
    public static void publish(RowSource source) {
        InfoPanel.getInstance().onSelection(source);
    }

    public static void refresh(boolean all) {
        // Example: project "Plan" in file plan.x with unsaved changes gives "Brabeza - Plan
        // (plan.x) *".
        mainFrame.setTitle(TITLE + (eventSource == null ? "" : " - " + eventSource.getName() + " ("
                + currentFile.getName() + ")") + (eventSource != null && eventSource.hasChanges() ? " *" : ""));
        if (all) {
            mainFrame.refreshView();
        }
    }

    /** Reads a project file; a file that cannot be read leaves the open project as it is. */
    public static void openFile(String path) {
        try {
            // Read first, so that if it fails, eventSource, currentFile and projectFile keep their
            // old values.
            eventSource = new EventSource(path);
            setCurrentFile(path);
            projectFile = currentFile;
            RecentItems.touch(path);
            Object[] recent = RecentItems.snapshot();
            // Writes the recent list into the settings keys in order and blanks the keys beyond
            // its length.
            for (int i = 0; i < SettingsStore.recentFileKeys.length; i++) {
                SettingsStore.setValue(SettingsStore.recentFileKeys[i], i < recent.length ? (String) recent[i] : "");
            }
        } catch (Exception e) {
            Dialogs2.showError(Messages.getMessage("main.openfailed") + " " + path + ": " + e.getMessage());
        }
    }

    /** Asks before losing changes, then ends the program. */
    public static void exit() {
        // Asks only when there are unsaved changes; declining returns without closing anything.
        if (eventSource != null && eventSource.hasChanges()
                && !AppUtils.confirm(Messages.getMessage("main.discard"), TITLE)) {
            return;
        }
        shutdown();
        System.exit(0);
    }

    public static void shutdown() {
        timer.cancel();
        if (dirty) {
            SettingsStore.setValue("diagramZoom", Integer.toString(diagram.getCount()));
        }
        SettingsStore.save();
        if (mainFrame != null) {
            mainFrame.dispose();
        }
    }

    public static FilterToolBar getFilterToolBar() {
        return sheet.getToolBar();
    }

    public static NodeTreePanel getDiagram() {
        return diagram;
    }

    public static Host getSheet() {
        return sheet;
    }

    public static void showInfo(InfoPage page) {
        javax.swing.JOptionPane.showMessageDialog(mainFrame, page, Messages.getMessage("menu.info"),
                javax.swing.JOptionPane.PLAIN_MESSAGE);
    }

    /** Opens a project file as the File menu and the command line do. */
    void open(String path) {
        setCurrentFile(path);
        // resolvePath turns a missing or unreadable file into null, which loadCurrentFile reports
        // as "main.nofile".
        setCurrentFile(resolvePath(getCurrentFile()));
        loadCurrentFile();
    }

    /** The readable file's full path, or null. */
    public String resolvePath(File file) {
        return file != null && file.isFile() && file.canRead() ? file.getAbsolutePath() : null;
    }

    public void loadCurrentFile() {
        if (currentFile == null) {
            // Puts back the last opened file so that later reloads still find it.
            currentFile = projectFile;
            Dialogs2.showMessage(20, "main.nofile");
            return;
        }
        beginBusy();
        try {
            EventSource before = eventSource;
            openFile(currentFile.getPath());
            // openFile replaces eventSource only on success, so an unchanged object means the read
            // failed and the views keep what they show.
            if (eventSource != before) {
                reloadDocument();
            }
        } finally {
            // Always runs, so currentFile goes back to projectFile even after an error.
            currentFile = projectFile;
            endBusy();
        }
    }

    public void onTimer() {
        // Runs on the event thread. Because currentFile equals projectFile between loads, this
        // reads the last opened file again.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                loadCurrentFile();
            }
        });
    }

    /** Shows the open project in every view again. */
    public void run() {
        reloadDocument();
    }

    /** Reads the open file again. */
    public void update() {
        if (currentFile != null) {
            loadCurrentFile();
        }
    }

    public Component getFocusTarget() {
        // The diagram takes focus through its view component; a view that cannot take focus hands
        // it to the card panel.
        return current == diagram ? diagram.getView() : ((JComponent) current).isFocusable() ? (Component) current : maps;
    }

    /** Hands the open project to every view. */
    public void reloadDocument() {
        beginBusy();
        try {
            // The callback gets the project before the loaders, and the calendar gets it last. A
            // failure stops the remaining loaders but still ends the busy state.
            callback.handle(eventSource);
            for (Iterator i = loaders.iterator(); i.hasNext();) {
                ((DataLoader) i.next()).load(eventSource);
            }
            calendar.setEventSource(eventSource);
        } catch (Exception e) {
            Dialogs2.showError(Messages.getMessage("main.openfailed") + " " + e);
        } finally {
            endBusy();
        }
        // Also reloads the shown view a second time through refreshView.
        refresh(true);
    }

    /** Shows one of the views. */
    public void selectMap(String id) {
        setCurrentMap(id);
        ((CardLayout) maps.getLayout()).show(maps, id);
        // Any id that is not one of the first four names selects the calendar.
        current = id.equals(Printer.MAPS[0]) ? sheet : id.equals(Printer.MAPS[1]) ? list
                : id.equals(Printer.MAPS[2]) ? usage : id.equals(Printer.MAPS[3]) ? (Object) diagram : calendar;
        getFocusTarget().requestFocusInWindow();
    }

    /** Shows the open project in the shown view again. */
    public void refreshView() {
        // The calendar panel is not a loader, so it takes the project through setEventSource.
        // Without an open project nothing is reloaded, but the panel is still repainted.
        if (eventSource != null && current instanceof DataLoader) {
            try {
                ((DataLoader) current).load(eventSource);
            } catch (Exception e) {
                Dialogs2.showError(e.toString());
            }
        } else if (current == calendar && eventSource != null) {
            calendar.setEventSource(eventSource);
        }
        maps.revalidate();
        maps.repaint();
    }

    /** The component that print and preview show: the shown view. */
    Component getPrintComponent() {
        // Any other current view prints the calendar panel.
        return current == diagram ? diagram.getView() : current == sheet ? sheet.getTable()
                : current == list ? list.list : current == usage ? usage.timeline : calendar;
    }

    private void copy() {
        // In the task list, the timeline copies through Swing's copy action when it holds the
        // permanent focus; otherwise the list copies its selection. The diagram and calendar views
        // copy nothing.
        if (current == list
                && KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == list.timeline) {
            TransferHandler.getCopyAction().actionPerformed(new ActionEvent(list.timeline,
                    ActionEvent.ACTION_PERFORMED, "copy"));
        } else if (current == list) {
            list.list.copySelection();
        } else if (current == usage) {
            usage.timeline.copySelection();
        } else if (current == sheet) {
            TransferHandler.getCopyAction().actionPerformed(new ActionEvent(sheet.getTable(),
                    ActionEvent.ACTION_PERFORMED, "copy"));
        }
    }
}
