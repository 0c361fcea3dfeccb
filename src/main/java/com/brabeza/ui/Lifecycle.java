package com.brabeza.ui;

/**
 * General class lifecycle.
 */
public interface Lifecycle {
    void start();
    void stop();
}
