/*
 * Holds one resource assignment as values fixed in the constructor: the task and resource it
 * links, the units in percent, the dates, the contour index, the work and a status text.
 * EventSource builds each one while reading a project and adds it both to its task's list and to
 * the project's list.
 */
package com.brabeza;

import java.util.Date;

/** An assignment of a resource to a task. */
public class Activity {
    private final Account account;
    private final Group resource;
    private final int percent;
    private final Date start;
    private final Date end;
    private final int curveIndex;
    private final Amount work;
    private final String status;

    public Activity(Account account, Group resource, int percent, Date start, Date end, int curveIndex,
                    Amount work, String status) {
        this.account = account;
        this.resource = resource;
        this.percent = percent;
        this.start = start;
        this.end = end;
        this.curveIndex = curveIndex;
        this.work = work;
        this.status = status;
    }

    public Account getAccount() {
        return account;
    }

    public Group getResource() {
        return resource;
    }

    /** The units, in percent of the resource's working time. */
    public int getPercent() {
        return percent;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    /** The work contour, 0 flat .. 7. */
    public int getCurveIndex() {
        return curveIndex;
    }

    /** The work. */
    public Amount getWork() {
        return work;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Gives the units as text, so 50 becomes "50%"; EventSource.refresh appends it after the
     * resource's name when the units are not 100.
     */
    public String getDetail() {
        return percent + "%";
    }
}
