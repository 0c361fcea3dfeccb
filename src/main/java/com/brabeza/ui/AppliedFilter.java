package com.brabeza.ui;

/** A filter that was applied to the toolbar from outside; none is kept at present. */
class AppliedFilter {
}
