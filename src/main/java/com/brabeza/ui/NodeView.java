package com.brabeza.ui;

import java.util.Map;

import javax.swing.JComponent;

/** A view of the open project that lays its tasks out itself (the network diagram). */
public interface NodeView {
    JComponent getComponent();

    void refresh();

    void rebuild(int mode);

    Map getMarkedNodes();

    int getMaxDepth();

    int getMaxLevel();

    void updateTree();

    void reload(com.brabeza.EventSource source) throws OutOfMemoryError, Exception;
}
