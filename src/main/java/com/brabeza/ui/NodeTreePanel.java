/*
 * Lays out accounts as a layered diagram inside a scroll pane, using a RecordTableModel for
 * selection and checked rows. Loading builds one node per account from its parent formula and
 * successor ids. Each node then gets a depth by longest path from the roots and an order within
 * its level, and marked nodes are gathered into the map the diagram reads. An expansion stack
 * holds the current level index and is pushed and popped as the panel is enabled and disabled.
 * initComponents must run before anything else, since it creates the model, view, stack and
 * checked set.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class NodeTreePanel implements NodeView, IndexedControl, Marker, RowSource, DataLoader, Lifecycle, IndexListener {
    private DiagramPanel view = null;
    protected JScrollPane scrollPane = null;
    protected RecordTableModel model = null;
    public int maxOrder = 0;
    private int maxDepth = 0;
    /**
     * Marked nodes keyed by NodeInfo.key; created on first rebuild and emptied on each later one
     * before being refilled.
     */
    private Map markedNodes = null;
    /**
     * Holds the current level index through get and set; push and pop save and restore it around
     * enabling and disabling.
     */
    private LevelStack expansion = null;
    /**
     * Records whose row has text in column 7, refilled only by a mode-0 rebuild and consulted by
     * hasUncheckedAncestor.
     */
    public Set checkedItems = null;
    HashMap nodeById;
    ArrayList nodes;
    ArrayList roots;
    /**
     * Next free order on each level, indexed by node level; sized to the account count and zeroed
     * on a mode-1 rebuild.
     */
    int[] levelCounts;
    int pending = 0;
    public static boolean stopRequested;

    @Override
    public JComponent getComponent() {
        return this.scrollPane;
    }

    public int getSortOrder() {
        return 10;
    }

    public void initComponents() {
        this.model = new RecordTableModel();
        this.view = new DiagramPanel(this);
        this.scrollPane = new JScrollPane();
        this.scrollPane.add(getView());
        this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        this.scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.scrollPane.setViewportView(this.view);
        this.expansion = new LevelStack(4);
        this.checkedItems = new HashSet();
    }

    /**
     * The model loads first so collectChecked inside rebuild(0) sees its rows, and the view loads
     * only after the marked-node map is rebuilt.
     */
    public void load(com.brabeza.EventSource source) throws OutOfMemoryError, Exception {
        this.model.load(source);
        rebuild(0);
        this.view.load();
        this.view.refresh();
    }

    /** Shows every task again at full size. */
    public void reset() {
        setIndex(4);
        try {
            load(AppContext.getEventSource());
        } catch (Exception e) {
            Dialogs2.showError(e.toString());
        }
    }

    public void start() {
        setEnabled(true);
    }

    public void stop() {
        setEnabled(false);
    }

    /**
     * Turns a count taken down from 4 into the stack index, so 1 becomes 3, then redraws.
     */
    public void accept(int i) {
        setIndex(4 - i);
        refresh();
    }

    public DiagramPanel getView() {
        return this.view;
    }

    public JScrollPane getScrollPane() {
        return this.scrollPane;
    }

    public RecordTableModel getModel() {
        return this.model;
    }

    @Override
    public int getCount() {
        return this.expansion.get();
    }

    @Override
    public void setIndex(int index) {
        this.expansion.set(index);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling at index 4 and disabling at index 0 do nothing. Otherwise enabling pushes the
        // index and redraws, and disabling pops it back; with stopRequested set, enabling falls
        // through and pops right after its push.
        int index = getCount();
        if (enabled) {
            if (index == 4) {
                return;
            }
            saveState();
            getView().setActive(true);
            if (!stopRequested) {
                refresh();
                return;
            }
        }
        if (index == 0) {
            return;
        }
        restoreState();
        getView().setActive(true);
        refresh();
    }

    @Override
    public void refresh() {
        // Pending edits are committed before the view redraws, and the document is flagged as
        // changed afterwards.
        AppContext.commitEdits();
        this.view.refresh();
        AppContext.markDirty(true);
    }

    protected void saveState() {
        this.expansion.push();
    }

    protected void restoreState() {
        this.expansion.pop();
    }

    @Override
    public void rebuild(int mode) {
        boolean stop = stopRequested;
        // Emptying the map each time keeps nodes that are no longer marked from lingering in it.
        if (this.markedNodes == null) {
            this.markedNodes = new HashMap();
            if (stop) {
                this.markedNodes.clear();
            }
        } else {
            this.markedNodes.clear();
        }
        // Only a full rebuild re-reads checked rows; mode 1 keeps the previous set and the
        // existing node graph.
        if (mode == 0) {
            collectChecked();
        }
        buildTree(mode);
        Iterator nodeIterator = this.nodes.iterator();
        while (nodeIterator.hasNext()) {
            NodeInfo node = (NodeInfo) nodeIterator.next();
            if (node.marked) {
                this.markedNodes.put(node.key, node);
            }
            if (stop) {
                break;
            }
        }
    }

    private void collectChecked() {
        boolean stop = stopRequested;
        this.checkedItems.clear();
        for (int i = 0; i < this.model.getRowCount(); i++) {
            if (this.model.hasText(i, 7)) {
                this.checkedItems.add(this.model.recordAt(i));
            }
            if (stop) {
                return;
            }
        }
    }

    /**
     * Walks from the account itself up through getParent and returns true at the first account
     * missing from checkedItems. Reaching id 0 or a null parent ends the walk with false. For a
     * chain C, then B, then a root with id 0, where only C is checked, B makes it return true.
     */
    private boolean hasUncheckedAncestor(com.brabeza.Account account) {
        boolean stop = stopRequested;
        int id;
        while (account != null) {
            id = account.getId();
            if (stop) {
                return (id & 1) != 0;
            }
            if (id == 0) {
                break;
            }
            if (!this.checkedItems.contains(account)) {
                return true;
            }
            account = account.getParent();
            if (stop) {
                break;
            }
        }
        return false;
    }

    @Override
    public Map getMarkedNodes() {
        return this.markedNodes;
    }

    /**
     * Maps each marked node's key to its level and order; unmarked nodes get no position.
     */
    public Map getLayoutMap() {
        HashMap layout = new HashMap();
        Iterator nodeIterator = this.markedNodes.values().iterator();
        while (nodeIterator.hasNext()) {
            NodeInfo node = (NodeInfo) nodeIterator.next();
            layout.put(node.key, new GridPosition(node.level, node.order));
        }
        return layout;
    }

    /**
     * Accounts come back sorted by their GridPosition through the TreeMap, and two nodes with
     * equal level and order keep only the one put later.
     */
    public List getShownAccounts() {
        TreeMap shown = new TreeMap();
        Iterator nodeIterator = this.markedNodes.values().iterator();
        while (nodeIterator.hasNext()) {
            NodeInfo node = (NodeInfo) nodeIterator.next();
            shown.put(new GridPosition(node.level, node.order), node.account);
        }
        return new ArrayList(shown.values());
    }

    @Override
    public int getMaxDepth() {
        return this.maxDepth;
    }

    @Override
    public int getMaxOrder() {
        return this.maxOrder;
    }

    /**
     * Event 5 carries this panel and the model's selected row, read after the selection has been
     * applied.
     */
    public void selectAndNotify(com.brabeza.Account item) {
        selectRecord(item);
        AppContext.post(5, new RowBinding(this, getSelectedRow()));
    }

    @Override
    public void selectRecord(Object record) {
        this.model.selectRecord(record);
        onChanged();
    }

    @Override
    public void setSelectedRow(int index) {
        this.model.setSelectedRow(index);
        onChanged();
    }

    @Override
    public com.brabeza.Account getSelectedRecord() {
        return this.model.getSelectedRecord();
    }

    @Override
    public int getSelectedRow() {
        return this.model.getSelectedRow();
    }

    @Override
    public com.brabeza.Account selectNext() {
        return null;
    }

    @Override
    public com.brabeza.Account selectPrevious() {
        return null;
    }

    @Override
    public boolean canSelect() {
        return true;
    }

    private void onChanged() {
    }

    @Override
    public void updateTree() {
        rebuild(1);
    }

    @Override
    public void reload(com.brabeza.EventSource source) throws OutOfMemoryError, Exception {
        load(source);
    }

    /**
     * The phases must run in this order: depths need the collected roots and children, orders
     * index levelCounts by depth, and the maxima read both.
     */
    private void buildTree(int mode) {
        Stopwatch totalTimer = new Stopwatch();
        totalTimer.start();
        Stopwatch collectTimer = new Stopwatch();
        collectTimer.start();
        collectNodes(mode);
        collectTimer.stop();
        Stopwatch depthTimer = new Stopwatch();
        depthTimer.start();
        assignDepth(null, -1);
        depthTimer.stop();
        Stopwatch orderTimer = new Stopwatch();
        orderTimer.start();
        assignOrder(null, 0);
        orderTimer.stop();
        computeMaxima();
        totalTimer.stop();
    }

    private void collectNodes(int mode) {
        boolean stop = stopRequested;
        // Mode 1 keeps the node graph and only clears per-node layout state and the level
        // counters, so depths and orders are recomputed over the same links.
        if (mode == 1) {
            Iterator nodeIterator = this.nodes.iterator();
            while (nodeIterator.hasNext()) {
                NodeInfo node = (NodeInfo) nodeIterator.next();
                node.reset();
                if (stop) {
                    break;
                }
            }
            for (int i = 0; i < this.levelCounts.length; i++) {
                this.levelCounts[i] = 0;
                if (stop) {
                    return;
                }
            }
            return;
        }
        this.nodeById = new HashMap();
        this.roots = new ArrayList();
        this.nodes = new ArrayList();
        LinkedList items = AppContext.getEventSource().getAccounts();
        this.levelCounts = new int[items.size()];
        Iterator itemIterator = items.iterator();
        outer:
        while (itemIterator.hasNext()) {
            com.brabeza.Account item = (com.brabeza.Account) itemIterator.next();
            NodeInfo node = nodeFor(item);
            // Attribute 9 is a parent formula: when null the node becomes a root, otherwise each
            // term's account is added as a link.
            com.brabeza.Formula parents = (com.brabeza.Formula) item.getAttribute(9);
            links:
            {
                if (parents == null) {
                    this.roots.add(node);
                    if (!stop) {
                        break links;
                    }
                }
                Iterator linkIterator = parents.getTerms().iterator();
                while (linkIterator.hasNext()) {
                    com.brabeza.Account parent = ((com.brabeza.FormulaTerm) linkIterator.next()).getAccount();
                    node.links.add(nodeFor(parent));
                    if (stop) {
                        continue outer;
                    }
                }
            }
            // Successor ids are resolved through findAccount and become this node's children.
            LinkedList childIds = item.getSuccessorIds();
            if (null != childIds) {
                Iterator idIterator = childIds.iterator();
                while (idIterator.hasNext()) {
                    Integer id = (Integer) idIterator.next();
                    com.brabeza.Account child = AppContext.getEventSource().findAccount(id);
                    node.children.add(nodeFor(child));
                    if (stop) {
                        continue outer;
                    }
                }
            }
            if (stop) {
                break;
            }
        }
    }

    /**
     * Creates at most one node per account id, so an account reached as item, parent and child
     * shares a single NodeInfo.
     */
    private NodeInfo nodeFor(com.brabeza.Account item) {
        NodeInfo info = findNode(item);
        if (info == null) {
            info = new NodeInfo(this, item);
            this.nodeById.put(item.getId(), info);
            this.nodes.add(info);
        }
        return info;
    }

    /**
     * Longest-path layering: roots are entered with -1 so they land on level 0, and a node rises
     * to its parent's level plus one only when that is higher, after which its children are
     * revisited. For edges A to B, A to C and C to B, B gets 1 through A and then 2 through C.
     */
    private void assignDepth(NodeInfo parent, int level) {
        boolean stop = stopRequested;
        if (parent == null) {
            Iterator rootIterator = this.roots.iterator();
            while (rootIterator.hasNext()) {
                NodeInfo root = (NodeInfo) rootIterator.next();
                assignDepth(root, -1);
                if (stop) {
                    return;
                }
            }
            return;
        }
        int nextLevel = level + 1;
        if (nextLevel > parent.level) {
            parent.level = nextLevel;
            if (stop) {
                return;
            }
            Iterator childIterator = parent.children.iterator();
            while (childIterator.hasNext()) {
                NodeInfo child = (NodeInfo) childIterator.next();
                assignDepth(child, nextLevel);
                if (stop) {
                    return;
                }
            }
        }
    }

    /**
     * A node takes the larger of its parent's order and the next free slot on its level. A node
     * that already holds an order of zero or more is skipped, so the first path to reach it
     * decides its place.
     */
    private void assignOrder(NodeInfo node, int order) {
        boolean stop = stopRequested;
        if (node == null) {
            Iterator rootIterator = this.roots.iterator();
            while (rootIterator.hasNext()) {
                NodeInfo root = (NodeInfo) rootIterator.next();
                assignOrder(root, 0);
                if (stop) {
                    return;
                }
            }
            return;
        }
        if (node.order >= 0) {
            return;
        }
        int level = node.level;
        int count = this.levelCounts[level];
        if (count > order) {
            node.order = count;
            if (stop) {
                node.order = order;
            }
        } else {
            node.order = order;
        }
        int nodeOrder = node.order;
        // Only marked nodes advance the level counter. With all nodes marked, root A takes 0 and
        // sets levelCounts[0] to 1, and its child B takes 0 on level 1. A second root C then takes
        // 1, and its child D takes the larger of 1 and 1, which is 1.
        if (node.marked) {
            this.levelCounts[level] = node.order + 1;
        }
        Iterator childIterator = node.children.iterator();
        while (childIterator.hasNext()) {
            NodeInfo child = (NodeInfo) childIterator.next();
            assignOrder(child, nodeOrder);
            if (stop) {
                return;
            }
        }
    }

    private void computeMaxima() {
        boolean stop = stopRequested;
        Iterator i = this.nodes.iterator();
        this.maxDepth = 0;
        this.maxOrder = 0;
        while (i.hasNext()) {
            NodeInfo node = (NodeInfo) i.next();
            if (node.level > this.maxDepth) {
                this.maxDepth = node.level;
            }
            if (node.order > this.maxOrder) {
                this.maxOrder = node.order;
            }
            if (stop) {
                return;
            }
        }
    }

    /**
     * Depends on nodeById from a mode-0 build, since the map is only created there.
     */
    NodeInfo findNode(com.brabeza.Account item) {
        return (NodeInfo) this.nodeById.get(item.getId());
    }

    static boolean checkAncestor(NodeTreePanel treePanel, com.brabeza.Account acc) {
        return treePanel.hasUncheckedAncestor(acc);
    }
}
