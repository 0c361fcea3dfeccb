package com.brabeza.ui;

/** A cell value that gives its own display text. */
public interface StyledValue {
    String getDisplayText();
}
