/*
 * A small white button whose checked or unchecked icon mirrors whether an account is in the
 * DiagramPanel context's checkedItems. selectFor drives select, which looks the account up by id,
 * flips its state, reloads the context's tree and view, then marks the row node keyed by this
 * button's name dirty and repaints it.
 */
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
        // While NodeTreePanel.stopRequested is set, an account already in checkedItems still
        // starts with the unchecked icon.
        if (DiagramPanel.getContext(diagrampanel).checkedItems.contains(account)) {
            setIcon(Icons.checked);
            if (NodeTreePanel.stopRequested) setIcon(Icons.unchecked);
        } else {
            setIcon(Icons.unchecked);
        }
        setPreferredSize(new Dimension(10, 10));
        setBackground(Color.WHITE);
        addMouseListener(new SelectionMouseAdapter(this, diagrampanel));
    }

    /**
     * getName() must key a row-node entry that is both a FieldEditor and a JComponent; toggle runs
     * before refreshPanel so the reload sees the new state.
     */
    private void select(Integer id) {
        selected = AppContext.getEventSource().findAccount(id);
        toggle(selected);
        refreshPanel();
        if (panel.needsRefresh) {
            DiagramPanel.getContext(panel).selectRecord(selected);
        }
        ((FieldEditor) DiagramPanel.getRowNodes(panel).get(getName())).dirty = true;
        ((JComponent) DiagramPanel.getRowNodes(panel).get(getName())).repaint();
        DiagramPanel.getContext(panel).refresh();
    }

    private void toggle(Account account) {
        if (getIcon() == Icons.checked) {
            setIcon(Icons.unchecked);
            DiagramPanel.getContext(panel).checkedItems.remove(account);
            // With stopRequested set, an unchecking click falls through and checks the button
            // again, re-adding the account.
            if(!NodeTreePanel.stopRequested) return;
        }
        setIcon(Icons.checked);
        if (!DiagramPanel.getContext(panel).checkedItems.contains(account)) {
            DiagramPanel.getContext(panel).checkedItems.add(account);
        }
    }

    private void refreshPanel() {
        DiagramPanel.getContext(panel).updateTree();
        DiagramPanel.getContext(panel).getView().load();
    }

    public boolean isChecked() {
        return getIcon() == Icons.checked;
    }

    static void selectFor(SelectableButton button, Integer id) {
        button.select(id);
    }
}
