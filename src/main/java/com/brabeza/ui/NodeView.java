package com.brabeza.ui;

import java.util.Map;

/** A docked view of the open project that lays its tasks out itself (the network diagram, sort order 10). */
public interface NodeView extends DockedView {
    void refresh();

    void rebuild(int mode);

    Map getMarkedNodes();

    int getMaxDepth();

    int getMaxOrder();

    void updateTree();

    /**
     * May throw OutOfMemoryError as well as any exception while loading the source.
     */
    void reload(com.brabeza.EventSource source) throws OutOfMemoryError, Exception;
}
