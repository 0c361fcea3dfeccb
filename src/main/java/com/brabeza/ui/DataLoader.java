package com.brabeza.ui;

import com.brabeza.EventSource;

/** A part that takes in each project that is opened. */
public interface DataLoader {
    void load(EventSource source) throws OutOfMemoryError, Exception;
}
