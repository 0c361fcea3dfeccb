/*
 * Sends clicks on enabled components to InfoPanel handlers chosen by a mode fixed at construction,
 * and sets the cursor on hover.
 */
package com.brabeza.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ClickHandler implements MouseListener {

    final int mode;

    ClickHandler(int aMode) {
        mode = aMode;
    }

    public void mouseClicked(MouseEvent e) {
        if ( AppContext.isEnabled(e) ) {
            switch ( mode ) {
                // Mode 0 runs the resource handler, then falls through to the task handler only
                // when InfoPanel.flag is non-zero; any other mode runs only the task handler.
                case 0: InfoPanel.onResourceClick(e);
                    if ( InfoPanel.flag == 0 ) return;
                default:  InfoPanel.onTaskClick(e);
            }
        }
    }

    public void mouseEntered(MouseEvent e) {
        if ( AppContext.isEnabled(e) ) {
            // The hand cursor is kept only while InfoPanel.flag is 0; a non-zero flag, or an event
            // that is not enabled, resets the cursor at once.
            AppContext.showHandCursor();
            if ( InfoPanel.flag == 0 ) return;
        }
        AppContext.resetCursor(true);
    }

    public void mouseExited(MouseEvent e) {
        AppContext.resetCursor(true);
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }
}
