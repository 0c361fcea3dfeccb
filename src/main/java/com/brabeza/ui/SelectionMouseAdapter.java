package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Expands or collapses the summary task under a diagram's toggle button when it is clicked. */
class SelectionMouseAdapter extends MouseAdapter {
    final SelectableButton button;
    final DiagramPanel panel;

    SelectionMouseAdapter(SelectableButton button, DiagramPanel panel) {
        this.button = button;
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent e) {
        FieldEditor editor = (FieldEditor) DiagramPanel.getRowNodes(panel).get(button.getName());
        SelectableButton.selectFor(button, editor.account.getId());
    }
}
