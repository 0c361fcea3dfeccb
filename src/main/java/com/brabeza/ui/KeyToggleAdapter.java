/*
 * Key listener that flips the verbose flag in AppUtils each time F10 is pressed and ignores every
 * other key.
 */
package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyToggleAdapter extends KeyAdapter {
    final AppContext owner;

    KeyToggleAdapter(AppContext target) {
        owner = target;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_F10) {
            AppUtils.setVerbose(!AppUtils.isVerbose());
        }
    }
}
