package com.brabeza;

/** A resource. */
public class Group {
    private final Integer id;
    private final String name;
    private final String marker;
    private final String detail;
    private final RateModel calendar;

    public Group(Integer id, String name, String marker, String detail, RateModel calendar) {
        this.id = id;
        this.name = name;
        this.marker = marker;
        this.detail = detail;
        this.calendar = calendar;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The resource's initials. */
    public String getMarker() {
        return marker;
    }

    /** The resource's group label. */
    public String getDetail() {
        return detail;
    }

    public RateModel getCalendar() {
        return calendar;
    }
}
