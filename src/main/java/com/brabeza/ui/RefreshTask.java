/*
 * Forwards each java.util.Timer firing to the context's onTimer, on the timer's own thread.
 */
package com.brabeza.ui;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {

    public RefreshTask(AppContext app) {
        this.app = app;
    }

    @Override
    public void run() {
        app.onTimer();
    }
    final AppContext app;
}
