/*
 * Sends mouse events flagged as popup triggers to InfoPanel.onPopup.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseAdapter extends MouseAdapter {
    @Override
    public void mouseReleased(MouseEvent e) {
        // Release, press and click are all checked, because platforms differ on which of them
        // reports the popup trigger.
        if (e.isPopupTrigger()) {
            InfoPanel.onPopup(e);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            InfoPanel.onPopup(e);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.isPopupTrigger()) {
            InfoPanel.onPopup(e);
        }
    }
}
