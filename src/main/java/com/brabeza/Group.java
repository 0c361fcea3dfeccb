/*
 * Immutable holder of one resource: its id, display name, initials, group label and a RateModel as
 * its work calendar. The constructor sets them all and they are only read afterwards.
 */
package com.brabeza;

/** A resource. */
public class Group {
    private final Integer id;
    private final String name;
    private final String initials;
    private final String groupLabel;
    /**
     * Work calendar of the resource, whose weekday ranges give the minutes it can work.
     */
    private final RateModel calendar;

    public Group(Integer id, String name, String initials, String groupLabel, RateModel calendar) {
        this.id = id;
        this.name = name;
        this.initials = initials;
        this.groupLabel = groupLabel;
        this.calendar = calendar;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The resource's initials. */
    public String getInitials() {
        return initials;
    }

    /** The resource's group label. */
    public String getGroupLabel() {
        return groupLabel;
    }

    public RateModel getCalendar() {
        return calendar;
    }
}
