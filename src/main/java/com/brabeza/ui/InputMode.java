package com.brabeza.ui;

/** What DateInputDialog asks for. */
public enum InputMode {
    DATE, NUMBER
}
