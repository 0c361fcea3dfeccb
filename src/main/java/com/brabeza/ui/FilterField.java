package com.brabeza.ui;

/** The fields of the filter toolbar, in the order of its values. */
public enum FilterField {
    STATUS, TYPE, DATE, LEVEL, RESOURCE
}
