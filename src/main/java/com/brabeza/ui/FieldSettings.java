/*
 * Holds the displayed values and the display flags for one task row, and builds the editor
 * component that shows them. Setters fill the text fields and flags. createEditor then reads
 * readOnly and compact to choose one of three FieldEditor types. Each type is given this settings
 * object and the NodeTreePanel it was constructed with.
 */
package com.brabeza.ui;

import javax.swing.JComponent;

public class FieldSettings {

    /**
     * String fields start as null and flags as false. Readers get null until the matching setter
     * has been called.
     */
    private String id = null;
    private int row = 0;
    private Integer uniqueId = null;
    private String taskName = null;
    private String start = null;
    private String finish = null;
    private String duration = null;
    private String notes = null;
    private boolean critical = false;
    private boolean compact = false;
    private boolean readOnly = false;
    /**
     * Public, and also reachable through its getter and setter. The setter accepts any int, so no
     * 0 to 100 range is enforced here.
     */
    public int percentComplete = 0;

    /**
     * Handed unchanged to every editor that createEditor builds.
     */
    private NodeTreePanel context = null;

    public FieldSettings(NodeTreePanel context) {
        this.context = context;
    }

    public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public Integer getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Integer uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * Precedence is readOnly, then compact, then TextEditor as the default. For example, with
     * readOnly and compact both true and NodeTreePanel.stopRequested false, the result is a
     * ReadOnlyEditor. While stopRequested is true, each branch builds its editor but does not
     * return it, so control falls through and a TextEditor is returned.
     */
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
