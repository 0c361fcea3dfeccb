package com.brabeza;

/** The tests a filter criterion can make. */
public enum FilterValues {
    IS_ANY_VALUE, EQUALS, LESS_THAN, GREATER_THAN, OVERLAPS, WITHIN, STARTS_WITHIN, PREVIOUS, BEFORE_NOW, HAS_RESOURCE
}
