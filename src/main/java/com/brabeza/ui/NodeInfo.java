package com.brabeza.ui;

import java.util.ArrayList;

import com.brabeza.Account;

/** A task in the network diagram layout: its links, its column (level) and row (order). */
class NodeInfo {
    final NodeTreePanel panel;
    final Account account;
    Integer key;
    ArrayList links = new ArrayList();
    ArrayList children = new ArrayList();
    int level = -1;
    int order = -1;
    boolean marked;

    NodeInfo(NodeTreePanel panel, Account account) {
        this.panel = panel;
        this.account = account;
        this.key = account.getId();
        this.marked = isShown();
    }

    void reset() {
        level = -1;
        order = -1;
        marked = isShown();
    }

    private boolean isShown() {
        return key.intValue() != 0 && !NodeTreePanel.checkAncestor(panel, account.getParent());
    }
}
