package com.brabeza.ui;

import javax.swing.JComponent;

public class FieldSettings {

    private String name = null;
    private int row = 0;
    private Integer sortKey = null;
    private String tooltip = null;
    private String format = null;
    private String header = null;
    private String group = null;
    private String footer = null;
    private boolean visible = false;
    private boolean compact = false;
    private boolean readOnly = false;
    public int alignment = 0;

    private NodeTreePanel context = null;

    public FieldSettings(NodeTreePanel context) {
        this.context = context;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public Integer getSortKey() {
        return sortKey;
    }

    public void setSortKey(Integer sortKey) {
        this.sortKey = sortKey;
    }

    public JComponent createEditor() {

        FieldEditor result;

        if (readOnly) {
            result = new ReadOnlyEditor(this,context);
            if ( !NodeTreePanel.stopRequested ) return result;
        }

        if ( compact ) {
            result = new CompactEditor(this,context);
            if ( !NodeTreePanel.stopRequested ) return result;
        }

        result = new TextEditor(this,context);
        return result;
    }

}
