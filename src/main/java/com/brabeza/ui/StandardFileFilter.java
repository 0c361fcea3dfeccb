package com.brabeza.ui;

/** The open dialog's filter: project files. */
class StandardFileFilter extends DefaultSaveFilter {
}
