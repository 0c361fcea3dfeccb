package com.brabeza.ui;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** The main window for the tests, made directly as the tests start behind the licence check, with the example
 * project open; and helpers that run code on the event thread and answer the modal windows it opens. */
final class Ui {
    static final String EXAMPLE = "example/office-move.xml";

    interface Step {
        void run() throws Exception;
    }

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

    /** Starts a step that opens a modal window, waits for that window and hands it to the answer, which closes
     * it; then waits until the step has ended. */
    static void answer(Step step, Consumer<Window> answer) throws Exception {
        AtomicReference<Exception> failure = new AtomicReference<>();
        boolean[] done = new boolean[1];
        SwingUtilities.invokeLater(() -> {
            try {
                step.run();
            } catch (Exception e) {
                failure.set(e);
            }
            done[0] = true;
        });
        Window dialog = null;
        for (int i = 0; i < 200 && dialog == null && !done[0]; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
                    dialog = w;
                }
            }
        }
        if (dialog != null) {
            Window shown = dialog;
            SwingUtilities.invokeAndWait(() -> answer.accept(shown));
        }
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(50);
        }
        if (failure.get() != null) {
            throw failure.get();
        }
    }
}
