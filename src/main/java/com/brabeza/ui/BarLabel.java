package com.brabeza.ui;

/** What a Gantt bar is labelled with. */
public enum BarLabel {
    RESOURCES, PERCENT_COMPLETE, TASK_NAME, NONE
}
