package com.brabeza.ui;

/** A stored predecessor entry: the task id and the link type, with an id of its own. */
public class Predecessor {
    public static int flag = 0;
    public static int debugMode = 0;
    private static long nextId = 1;

    /**
     * Ids come from one counter shared by all instances, starting at 1; setId replaces the id
     * given here.
     */
    private long id = nextId++;
    private String taskId = "";
    private String linkType = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * Equality and hash use the id alone, so two entries with the same task and link type but
     * different ids differ.
     */
    public boolean equals(Object o) {
        return o instanceof Predecessor && ((Predecessor) o).id == id;
    }

    public int hashCode() {
        return (int) id;
    }
}
