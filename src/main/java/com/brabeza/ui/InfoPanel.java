package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.ResourceType;

public class InfoPanel extends FormPanel implements TableModelListener, DockedView, SelectionListener, ChangeListener {
    private static InfoPanel instance = null;

    private static Account selected = null;
    private static RowSource controller = null;
    private static FormPanel mainPanel = null;
    private static JTabbedPane tabs = new JTabbedPane();
    private static EntryPanel historyPanel = null;
    private static JLabel titleLabel = null;
    private static JButton previousButton = null;
    private static JButton nextButton = null;
    private static JLabel startDateLabel = null;
    private static JLabel endDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel typeLabel = null;
    private static JLabel completeLabel = null;
    private static JScrollPane resourceScroll = null;
    private static JTable resourceTable = null;
    private static JScrollPane taskScroll = null;
    private static JTable taskTable = null;
    private static DocumentPane notesArea = null;
    private static final Font labelFont;
    private static final String detailsTitle;
    private static final String notesTitle;
    private static final String emptyTitle;

    private static final String historyTitle;

    private static String[] encodedStrings = new String[]{
            deserialize(cipherText("\u001aq\u0017e!\u0012gMp1\u000eqMb!\u0006q\u0007s'\u000c\u007f" /* "details.type.fixedwork" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMj'\nq\u0010*)\n`\u0002g \u001bp" /* "details.notes.attached" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMp1\u000eqMb!\u0006q\u0007q&\u0017`\u0010" /* "details.type.fixedunits" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMp1\u000eqMb!\u0006q\u0007`=\u000cu\u0017m'\u0010" /* "details.type.fixedduration" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMj'\nq\u0010*$\u0017z\u0008" /* "details.notes.link" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMj'\nq\u0010*$\u0017z\u0008w" /* "details.notes.links" */)),
            deserialize(cipherText("-|\u000cv<:q\u0010g:\u0017d\u0017m'\u0010" /* "ShortDescription" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMh!\u0010\u007f\u0010*<\u0011{\u000fp!\u000e" /* "details.links.tooltip" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMh!\u0010\u007f\u0010*<\u0017`\u000fa" /* "details.links.title" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMg'\u0013d\u000fa<\u001b" /* "details.complete" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMt:\u001bb\nk=\r" /* "details.previous" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMp)\r\u007f" /* "details.task" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMp1\u000eq" /* "details.type" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMb!\u0010}\u0010l" /* "details.finish" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMw<\u001ff\u0017" /* "details.start" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gMj-\u0006`" /* "details.next" */)),
            deserialize(cipherText("\u001aq\u0017e!\u0012gM`=\u000cu\u0017m'\u0010" /* "details.duration" */)),
            deserialize(cipherText("*|\u0006$,\u001b`\u0002m$\r4\u0013e&\u001bxCl)\r4\rk<^v\u0006a&^w\u0011a)\nq\u0007$1\u001b`M" /* "The details panel has not been created yet." */))
    };

    static {
        labelFont = new Font(AppUtils.getFont().getName(), Font.BOLD, AppUtils.getFont().getSize());
        detailsTitle = Messages.getMessage(deserialize(cipherText("\u001aq\u0017e!\u0012gMp)\u001c:\u0007a<\u001f}\u000fw" /* "details.tab.details" */)));
        notesTitle = Messages.getMessage(deserialize(cipherText("\u001aq\u0017e!\u0012gMp)\u001c:\rk<\u001bg" /* "details.tab.notes" */)));
        emptyTitle = Messages.getMessage(deserialize(cipherText("\u001aq\u0017e!\u0012gMp)\u001c:\rk&\u0011`\u0006w" /* "details.tab.nonotes" */)));
        historyTitle = Messages.getMessage(deserialize(cipherText("\u001aq\u0017e!\u0012gMp)\u001c:\u0013v'\u0019f\u0006w;" /* "details.tab.progress" */)));
    }

    private InfoPanel() {
        super(new Dimension((int) (800F * AppUtils.getFontScale()), AppUtils.getPlatformFlag() == 0 ? 250 : (int) (250F * AppUtils.getFontScale())), BoxLayout.Y_AXIS);
        tabs.addChangeListener(this);
    }

    public static InfoPanel getInstance() {
        if (null == instance) {
            instance = new InfoPanel();
        }
        return instance;
    }

    public static void attach(RowBinding controllerBinding) throws Exception {
        if (null == instance) {
            throw new Exception(encodedStrings[17]);
        }

        controller = controllerBinding.target;
        controller.setSelectedRow(controllerBinding.row);
        selected = controller.getSelectedRecord();
        buildUi();
    }

    private static void reset() {
    }

    private static boolean hasNotes() {
        return AppContext.getEventSource().getNotesPath().length() != 0;
    }

    public static void buildUi() {

        final int targetWidth = (int) (650F * AppUtils.getFontScale());
        final int targetHeight = (int) (220F * AppUtils.getFontScale());
        final Dimension targetSize = new Dimension(targetWidth, targetHeight);

        if (null == mainPanel) {
            final int flowWidth = (int) (625F * AppUtils.getFontScale());
            final Dimension twoPixels = new Dimension(2, 0);
            final Dimension fixedSpacing = new Dimension(5, 0);
            final Dimension fixedSeparator = new Dimension(10, 0);
            final Dimension paddingSize = new Dimension(30, 0);
            mainPanel = new FormPanel(targetSize, BoxLayout.Y_AXIS);

            // create the panels shown as tabs
            final FormPanel infoPanel = new FormPanel(targetSize, BoxLayout.Y_AXIS, 5);
            final FormPanel notesPanel = new FormPanel(targetSize, BoxLayout.Y_AXIS, 5);
            if (hasNotes()) {
                historyPanel = new EntryPanel(targetSize, BoxLayout.Y_AXIS, 5);
            }

            // build the row that hosts the title and navigation controls
            JPanel topLabelPanel = new FormPanel(new Dimension(flowWidth, 28), BoxLayout.X_AXIS, 5);
            topLabelPanel.setLayout(new BoxLayout(topLabelPanel, BoxLayout.X_AXIS));
            // top label
            final JLabel accountLabel = createTextLabel(45, 18, Messages.getMessage(encodedStrings[11]));
            titleLabel = createLabel(400, 18);
            accountLabel.setLabelFor(titleLabel);
            topLabelPanel.add(accountLabel);
            topLabelPanel.add(Box.createRigidArea(twoPixels));
            topLabelPanel.add(titleLabel);
            topLabelPanel.add(Box.createRigidArea(new Dimension(47, 0)));

            // navigation buttons
            final PreviousAction previousAction = new PreviousAction(Messages.getMessage(encodedStrings[10]));
            final NextAction nextAction = new NextAction(Messages.getMessage(encodedStrings[15]));
            nextButton = new JButton(nextAction);
            previousButton = new JButton(previousAction);
            topLabelPanel.add(nextButton);
            topLabelPanel.add(Box.createRigidArea(fixedSpacing));
            topLabelPanel.add(previousButton);


            // build the row of value labels
            final JPanel middleLabelPanel = new FormPanel(new Dimension(flowWidth, 28), BoxLayout.X_AXIS, 5);
            middleLabelPanel.setLayout(new BoxLayout(middleLabelPanel, BoxLayout.X_AXIS));

            // add start date
            final JLabel startTextLabel = createTextLabel(40, 18, Messages.getMessage(encodedStrings[14]));
            startDateLabel = createLabel(85, 18);
            startDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            startTextLabel.setLabelFor(startDateLabel);
            middleLabelPanel.add(startTextLabel);
            middleLabelPanel.add(Box.createRigidArea(twoPixels));
            middleLabelPanel.add(startDateLabel);
            middleLabelPanel.add(Box.createRigidArea(fixedSpacing));

            // add end date
            final JLabel finishTextLabel = createTextLabel(45, 18, Messages.getMessage(encodedStrings[13]));
            endDateLabel = createLabel(85, 18);
            endDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            finishTextLabel.setLabelFor(endDateLabel);
            middleLabelPanel.add(finishTextLabel);
            middleLabelPanel.add(Box.createRigidArea(twoPixels));
            middleLabelPanel.add(endDateLabel);
            middleLabelPanel.add(Box.createRigidArea(fixedSeparator));

            // add duration
            final JLabel durationTextLabel = createTextLabel(40, 18, Messages.getMessage(encodedStrings[16]));
            durationLabel = createLabel(45, 18);
            durationLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            durationTextLabel.setLabelFor(durationLabel);
            middleLabelPanel.add(durationTextLabel);
            middleLabelPanel.add(Box.createRigidArea(twoPixels));
            middleLabelPanel.add(durationLabel);
            middleLabelPanel.add(Box.createRigidArea(fixedSeparator));

            // add the type label
            final JLabel typeTextLabel = createTextLabel(40, 18, Messages.getMessage(encodedStrings[12]));
            typeLabel = createLabel(90, 18);
            typeTextLabel.setLabelFor(typeLabel);
            middleLabelPanel.add(typeTextLabel);
            middleLabelPanel.add(Box.createRigidArea(twoPixels));
            middleLabelPanel.add(typeLabel);
            middleLabelPanel.add(Box.createRigidArea(fixedSeparator));

            // add complete label
            final JLabel completeTextLabel = createTextLabel(55, 18, Messages.getMessage(encodedStrings[9]));
            completeLabel = createLabel(38, 18);
            completeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            completeTextLabel.setLabelFor(completeLabel);
            middleLabelPanel.add(completeTextLabel);
            middleLabelPanel.add(Box.createRigidArea(twoPixels));
            middleLabelPanel.add(completeLabel);

            // add tables panel
            final Dimension tablePanelSize = new Dimension(flowWidth, (int) (125F * AppUtils.getFontScale()));
            final JPanel tablesPanel = new FormPanel(tablePanelSize, BoxLayout.X_AXIS, 5);
            tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));

            // add resource table
            tablesPanel.add(Box.createRigidArea(paddingSize));
            buildResourceTable();
            tablesPanel.add(resourceScroll);
            tablesPanel.add(Box.createRigidArea(paddingSize));

            // add task table
            buildTaskTable();
            tablesPanel.add(taskScroll);
            tablesPanel.add(Box.createRigidArea(paddingSize));

            // notes text area
            notesArea = new DocumentPane();
            notesArea.setEditable(false);
            notesArea.addMouseListener(new PopupMouseAdapter());
            notesPanel.addComponent(new JScrollPane(notesArea));

            infoPanel.add(topLabelPanel);
            infoPanel.add(middleLabelPanel);
            infoPanel.add(tablesPanel);
            tabs.addTab(detailsTitle, infoPanel);
            tabs.addTab(notesTitle, notesPanel);

            if (hasNotes()) {
                tabs.addTab(historyTitle, historyPanel);
            }

            mainPanel.addComponent(tabs);
            instance.addComponent(mainPanel);

            reset();

            showSelected();
            return;
        }

        if (!hasNotes()) {
            if (null != tabs && null != historyPanel) {
                tabs.remove(historyPanel);
                showSelected();
                return;
            }

            showSelected();
            return;
        }

        if (null == historyPanel) {
            historyPanel = new EntryPanel(targetSize, BoxLayout.Y_AXIS, 5);
        }

        tabs.addTab(historyTitle, historyPanel);
        EntryPanel.showStep(0);
        historyPanel.setVisible(false);
        showSelected();
    }

    private static void showContextMenu(MouseEvent evt) {
        int componentCount;
        JPopupMenu contextMenu = new JPopupMenu();

        contextMenu.add(Messages.getMessage(encodedStrings[8]));
        contextMenu.addSeparator();
        componentCount = contextMenu.getComponentCount();

        com.brabeza.Notes notes = selected.getNotes();

        scan:
        {
            if (null != notes) {
                Iterator links = notes.getLinks().iterator();

                while (true) {
                    com.brabeza.Link link;

                    do {
                        if (!links.hasNext()) {
                            break scan;
                        }

                        link = (com.brabeza.Link) links.next();
                    } while (!link.isActive());

                    String path = link.getPath();

                    if (null != path && path.length() > 0) {
                        AbstractAction contextAction = createMenuAction(path);
                        if (null != contextAction) {
                            contextMenu.add(contextAction);
                            contextMenu.setToolTipText(Messages.getMessage(encodedStrings[7]));
                        }
                    }
                }
            }
        }

        if (componentCount < contextMenu.getComponentCount()) {
            contextMenu.show(instance, evt.getPoint().x, evt.getPoint().y);
        }
    }

    private static AbstractAction createMenuAction(String path) {
        String actionLabel = AppUtils.baseNameOf(Messages.fileSeparator + path);
        if (actionLabel.length() > 0) {
            AbstractAction action = new OpenLinkAction(actionLabel, path, actionLabel);
            action.putValue(encodedStrings[6], path);
            return action;
        } else {
            return null;
        }
    }

    private static void showSelected() {
        if (controller.canSelect()) {
            if (controller instanceof NodeTreePanel) {
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
            } else {
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
        } else {
            previousButton.setEnabled(false);
            nextButton.setEnabled(false);
        }

        setLabelText(titleLabel, (String) selected.getAttribute(1));
        setLabelText(startDateLabel, DateFormats.format((Date) selected.getAttribute(2)));
        setLabelText(endDateLabel, DateFormats.format((Date) selected.getAttribute(3)));
        setLabelText(durationLabel, selected.getAttribute(4).toString());

        ResourceType type = (ResourceType) selected.getAttribute(180);
        String typeText;

        switch (type) {
            case RANDOM:
                typeText = Messages.getMessage(encodedStrings[0]);
                break;
            case DA_LETTER:
                typeText = Messages.getMessage(encodedStrings[3]);
                break;
            default:
                typeText = Messages.getMessage(encodedStrings[2]);
        }

        setLabelText(typeLabel, typeText);
        setLabelText(completeLabel, selected.getAttribute(5).toString());
        refreshResourceTable();
        refreshTaskTable();
        String notesText = "";
        com.brabeza.Notes notes = selected.getNotes();
        int linkCount = notes.getCount();

        if (linkCount > 0) {
            notesText = notesText + linkCount + " " + (linkCount == 1 ? Messages.getMessage(encodedStrings[4]) : Messages.getMessage(encodedStrings[5])) + " " + Messages.getMessage(encodedStrings[1]) + "\n" + "\n";
        }

        notesText = notesText + notes.getText();

        if (notesText.length() > 0) {
            notesArea.setText(notesText);
            tabs.setTitleAt(1, notesTitle);
            tabs.getComponentAt(1).setEnabled(true);
        } else {
            notesArea.setText("");
            tabs.setTitleAt(1, emptyTitle);
            tabs.getComponentAt(1).setEnabled(false);
        }

        EntryPanel.setAccount(selected);
    }

    private static StyledLabel createLabel(int width, int height) {
        StyledLabel newLabel = new StyledLabel(width, height);
        LineBorder newBorder = (LineBorder) LineBorder.createBlackLineBorder();

        newLabel.setBorder(newBorder);

        newLabel.setOpaque(true);
        newLabel.setBackground(Color.WHITE);
        newLabel.setFont(labelFont);
        return newLabel;
    }

    private static StyledLabel createTextLabel(int width, int height, String text) {
        StyledLabel newTextLabel = new StyledLabel(width, height);
        setLabelText(newTextLabel, text);
        newTextLabel.setFont(labelFont);
        newTextLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        return newTextLabel;
    }

    private static void setLabelText(JLabel labelRef, String text) {
        labelRef.setText(text);
        labelRef.setToolTipText(text);
    }

    private static void choosePrevious() {
        selected = controller.selectPrevious();
        publishSelection();
        showSelected();
    }

    private static void chooseNext() {
        selected = controller.selectNext();
        publishSelection();
        showSelected();
    }

    private static void publishSelection() {
        RowBinding selection = new RowBinding(controller, controller.getSelectedRow());
        ViewState editor = ViewHistory.getCurrent();

        if (null != editor) {
            Workbench.showView(new ViewState(editor.getType(), editor.getScope(), editor.getTitle(), selection));
        }
    }

    public void tableChanged(TableModelEvent evt) {
        if (evt.getSource() instanceof TaskTableModel) {
            taskTable.validate();
            return;
        }

        resourceTable.validate();
    }

    private static void buildResourceTable() {
        resourceTable = new JTable();
        styleTable(resourceTable);
        final Dimension resourceScrollFixedSize = new Dimension(227, (int) (100F * AppUtils.getFontScale()));
        resourceTable.setModel(new ValueTableModel(instance));
        resourceScroll = new JScrollPane(resourceTable);
        resourceScroll.setPreferredSize(resourceScrollFixedSize);
        resourceScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        resourceTable.setPreferredScrollableViewportSize(resourceScrollFixedSize);
        addRowListener(0);
        final ValueCellRenderer resourceCellRenderer = new ValueCellRenderer();

        for (int i = 0; i < resourceTable.getColumnModel().getColumnCount(); i++) {
            TableColumn col = resourceTable.getColumnModel().getColumn(i);

            switch (i) {
                case 0:
                    col.setPreferredWidth((int) (30F * AppUtils.getFontScale()));
                    col.setCellRenderer(resourceCellRenderer);
                    break;
                case 1:
                    col.setPreferredWidth((int) (152F * AppUtils.getFontScale()));
                    break;
                case 2:
                    col.setPreferredWidth((int) (45F * AppUtils.getFontScale()));
                    col.setCellRenderer(resourceCellRenderer);
                    break;
                default:
                    break;
            }
        }

        refreshResourceTable();
    }

    private static void refreshResourceTable() {
        if (null != resourceTable) {
            ValueTableModel model = (ValueTableModel) resourceTable.getModel();
            model.clear();
            model.load(selected);
        }
    }

    private static void buildTaskTable() {
        taskTable = new JTable();
        styleTable(taskTable);
        final Dimension taskScrollFixedSize = new Dimension((int) (243F * AppUtils.getFontScale()), (int) (120F * AppUtils.getFontScale()));
        taskTable.setModel(new TaskTableModel(instance));
        taskScroll = new JScrollPane(taskTable);
        taskScroll.setPreferredSize(taskScrollFixedSize);
        taskScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        taskTable.setPreferredScrollableViewportSize(taskScrollFixedSize);
        addRowListener(1);
        final TaskCellRenderer taskCellRenderer = new TaskCellRenderer();

        for (int i = 0; i < taskTable.getColumnModel().getColumnCount(); i++) {
            TableColumn col = taskTable.getColumnModel().getColumn(i);

            switch (i) {
                case 0:
                    col.setPreferredWidth((int) (30F * AppUtils.getFontScale()));
                    col.setCellRenderer(taskCellRenderer);
                    break;
                case 1:
                    col.setPreferredWidth((int) (170F * AppUtils.getFontScale()));
                    break;
                case 2:
                    col.setPreferredWidth((int) (43F * AppUtils.getFontScale()));
                    col.setCellRenderer(taskCellRenderer);
                    break;
                default:
                    break;
            }
        }

        refreshTaskTable();
    }

    private static void refreshTaskTable() {
        if (null != taskTable) {
            TaskTableModel model = (TaskTableModel) taskTable.getModel();
            model.load(selected);
        }
    }

    private static void styleTable(JTable tableRef) {
        tableRef.setAutoCreateColumnsFromModel(true);
        tableRef.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableRef.setCellSelectionEnabled(false);
        tableRef.getTableHeader().setResizingAllowed(false);
        tableRef.getTableHeader().setReorderingAllowed(false);
        tableRef.setRowHeight(19);
        tableRef.setGridColor(AppUtils.neutralColor);
    }

    private static void openResourceRow(MouseEvent evt) {
        ValueTableModel model = (ValueTableModel) resourceTable.getModel();
        int rowPosition = resourceTable.rowAtPoint(evt.getPoint());
        Integer rowId = (Integer) model.getValueAt(rowPosition, 3);
        Vector rowArray = new Vector();
        rowArray.add(rowId);
        Workbench.openEditor(2, rowArray);
    }

    private static void openTaskRow(MouseEvent evt) {
        RecordTableModel recordModel = AppContext.sheet.getModel();
        TaskTableModel model = (TaskTableModel) taskTable.getModel();
        int rowPosition = taskTable.rowAtPoint(evt.getPoint());
        int pos = recordModel.indexOfId((Integer) model.getValueAt(rowPosition, 3));

        if (pos > -1) {
            Account task = recordModel.recordAt(pos);

            if (AppContext.current instanceof NodeTreePanel) {
                NodeTreePanel canvas = (NodeTreePanel) AppContext.current;
                if (canvas.getView().componentsByNode.containsKey(task)) {
                    FieldEditor box = (FieldEditor) canvas.getView().componentsByNode.get(task);
                    Rectangle viewRectangle = canvas.getView().getVisibleRect();
                    int x = box.getX() - (int) viewRectangle.getWidth() / 2;
                    int y = box.getY() - (int) viewRectangle.getHeight() / 2;
                    x += canvas.getView().scaleToView(175);
                    y += canvas.getView().scaleToView(62);
                    canvas.getScrollPane().getHorizontalScrollBar().setValue(x);
                    canvas.getScrollPane().getVerticalScrollBar().setValue(y);
                    box.highlighted = true;
                    FieldEditor.current = box;
                    box.repaint();
                }
            }

            if (null != task) {
                if (recordModel.isVisible((Integer) task.getAttribute(181))) {
                    controller.selectRecord(task);
                }

                selected = task;
                publishSelection();
                showSelected();
            }
        }
    }

    private static void addRowListener(int table) {
        ClickHandler listener = new ClickHandler(table);
        switch (table) {
            case 0:
                resourceTable.addMouseListener(listener);
                return;
            default:
                taskTable.addMouseListener(listener);
        }
    }

    public void onSelection(RowSource source) {
        controller = source;
        selected = source.getSelectedRecord();
        buildUi();
    }

    public int getSortOrder() {
        return 5;
    }

    public JComponent getComponent() {
        return instance;
    }

    public void stateChanged(ChangeEvent evt) {
        Component selectedTab = tabs.getSelectedComponent();

        if (null != historyPanel) {
            historyPanel.setVisible(selectedTab.equals(historyPanel));

            if (selectedTab.equals(historyPanel)) {
                EntryPanel.reload();
                EntryPanel.relayout();
            }
        }
    }

    static void reload() {
        controller.selectRecord(selected);
        showSelected();
    }

    static void selectPrevious() {
        choosePrevious();
    }

    static void selectNext() {
        chooseNext();
    }

    static void onPopup(MouseEvent event) {
        showContextMenu(event);
    }

    static void onResourceClick(MouseEvent event) {
        openResourceRow(event);
    }

    static void onTaskClick(MouseEvent event) {
        openTaskRow(event);
    }

    private static char[] cipherText(String buffer) {
        final char[] interim = buffer.toCharArray();
        final int tailLength = interim.length;

        if (tailLength < 2) {
            // an empty buffer never leaves this loop
            while (tailLength == 0) {
            }
            interim[0] ^= 72;
        }
        return interim;
    }

    private static String deserialize(char[] mask) {
        char[] ciphertext = mask;
        int charHandler = 0;

        do {
            ciphertext[charHandler] ^= 0 == charHandler % 5 ? 126 : 1 == charHandler % 5 ? 20 : 2 == charHandler % 5 ? 99 : 3 == charHandler % 5 ? 4 : 72;
            ++charHandler;
        } while (charHandler < ciphertext.length);

        return (new String(ciphertext)).intern();
    }

    public static int flag = 0;
}
