package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.brabeza.Account;

class SelectableButton extends JButton {

    Account selected = null;
    final DiagramPanel panel;

    SelectableButton(DiagramPanel diagrampanel, Account account) {
        super();
        panel = diagrampanel;
        if (DiagramPanel.getContext(diagrampanel).selection.contains(account)) {
            setIcon(Icons.checked);
            if (NodeTreePanel.stopRequested) setIcon(Icons.unchecked);
        } else {
            setIcon(Icons.unchecked);
        }
        setPreferredSize(new Dimension(10, 10));
        setBackground(Color.WHITE);
        addMouseListener(new SelectionMouseAdapter(this, diagrampanel));
    }

    private void select(Integer account) {
        selected = AppContext.getEventSource().findAccount(account);
        toggle(selected);
        refreshPanel();
        if (panel.needsRefresh) {
            DiagramPanel.getContext(panel).update(selected);
        }
        ((FieldEditor) DiagramPanel.getRowNodes(panel).get(getName())).dirty = true;
        ((JComponent) DiagramPanel.getRowNodes(panel).get(getName())).repaint();
        DiagramPanel.getContext(panel).fireChanged();
    }

    private void toggle(Account account) {
        if (getIcon() == Icons.checked) {
            setIcon(Icons.unchecked);
            DiagramPanel.getContext(panel).selection.remove(account);
            if(!NodeTreePanel.stopRequested) return;
        }
        setIcon(Icons.checked);
        if (!DiagramPanel.getContext(panel).selection.contains(account)) {
            DiagramPanel.getContext(panel).selection.add(account);
        }
    }

    private void refreshPanel() {
        DiagramPanel.getContext(panel).recompute();
        DiagramPanel.getContext(panel).getDiagram().rebuild();
    }

    public boolean isChecked() {
        return getIcon() == Icons.checked;
    }

    static void selectFor(SelectableButton selectablebutton, Integer integer) {
        selectablebutton.select(integer);
    }
}
