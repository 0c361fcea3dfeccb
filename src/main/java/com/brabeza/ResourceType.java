package com.brabeza;

/** Task type: fixed units, fixed work (RANDOM) or fixed duration (DA_LETTER). */
public enum ResourceType {
    FIXED_UNITS, RANDOM, DA_LETTER
}
