package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** The main window for the tests, made directly as the tests start behind the licence check, with the example
 * project open; and helpers that run code on the event thread and answer the modal windows it opens. */
final class Ui {
    static final String EXAMPLE = "example/office-move.xml";

    interface Step {
        void run() throws Exception;
    }

    /**
     * Synchronized and checked against the static main frame so that one window is built and then
     * shared by all tests.
     */
    static synchronized AppContext window() throws Exception {
        if (AppContext.mainFrame == null) {
            onEdt(() -> {
                AppUtils.initLookAndFeel();
                new AppContext().setVisible(true);
                AppContext.mainFrame.open(EXAMPLE);
            });
        }
        return AppContext.mainFrame;
    }

    static void onEdt(Step step) throws Exception {
        AtomicReference<Exception> failure = new AtomicReference<>();
        // invokeAndWait wraps anything the step throws that is not an Exception, such as a failed
        // assertion, in an InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    /** Starts a step that opens modal windows, waits for each window in turn and hands it to the next answer,
     * which must close it; then waits until the step has ended. */
    @SafeVarargs
    static void answer(Step step, Consumer<Window>... answers) throws Exception {
        AtomicReference<Exception> failure = new AtomicReference<>();
        AtomicReference<Throwable> wrong = new AtomicReference<>();
        boolean[] done = new boolean[1];
        // The step runs later and not through invokeAndWait, because a modal dialog it opens
        // blocks the event thread inside the step until the dialog closes; this thread must stay
        // free to find and answer it.
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure.set(e);
            }
            done[0] = true;
        });
        Window last = null;
        for (Consumer<Window> answer : answers) {
            // After a failed answer the remaining answers are not used.
            if (wrong.get() != null) {
                break;
            }
            Window dialog = null;
            // Polls every 50 ms for up to 200 rounds, about 10 s, for a modal dialog other than
            // the one just answered; once the step has ended, only the first 20 rounds, about 1 s,
            // are waited.
            for (int i = 0; i < 200 && dialog == null && (!done[0] || i < 20); i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    // The window just answered may still show while it closes, so it is skipped to
                    // keep one dialog from being answered twice.
                    if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal() && w != last) {
                        dialog = w;
                    }
                }
            }
            if (dialog == null) {
                throw new AssertionError("no dialog showed");
            }
            Window shown = dialog;
            // The answer runs on the event thread; its first failure is kept and its dialog
            // disposed so that the step can return and the failure is thrown from here.
            SwingUtilities.invokeLater(() -> {
                try {
                    answer.accept(shown);
                } catch (RuntimeException | Error e) {
                    wrong.compareAndSet(null, e);
                    shown.dispose();
                }
            });
            last = shown;
            // Waits up to 100 × 20 ms, about 2 s, for the answered window to close, or stops early
            // when another modal dialog opens over it, as a nested one would.
            for (int i = 0; i < 100 && shown.isShowing(); i++) {
                Thread.sleep(20);
                if (other(shown)) {
                    break;
                }
            }
            // A window that has closed may show again later as a new dialog, so it is no longer
            // skipped.
            if (!shown.isShowing()) {
                last = null;
            }
        }
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
        }
        // A failing answer outranks an exception thrown by the step itself.
        if (wrong.get() instanceof Error) {
            throw (Error) wrong.get();
        } else if (wrong.get() != null) {
            throw (RuntimeException) wrong.get();
        } else if (failure.get() != null) {
            throw failure.get();
        }
    }

    private static boolean other(Window answered) {
        for (Window w : Window.getWindows()) {
            if (w != answered && w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
                return true;
            }
        }
        return false;
    }

    /** The component of a window or panel that is of the class and passes the test, or null. */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        // Depth first, in component order; the first match wins.
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the button of a window that shows the text. */
    static void press(Container root, String text) {
        // A window without such a button makes find return null and this line throw a
        // NullPointerException.
        find(root, AbstractButton.class, b -> text.equals(b.getText())).doClick();
    }

    /** The message of an option pane's dialog. */
    static String message(Window w) {
        return String.valueOf(find(w, JOptionPane.class, p -> true).getMessage());
    }
}
