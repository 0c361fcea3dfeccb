package com.brabeza.ui;

/** Measures the time between start() and stop(). */
class Stopwatch {
    private long started = 0;
    private long elapsed = 0;

    void start() {
        started = System.currentTimeMillis();
    }

    void stop() {
        elapsed = System.currentTimeMillis() - started;
    }
}
