/*
 * Tests one task field against stored values, and builds, writes and reads such tests. Each static
 * factory wraps a single criterion in a list, and most of them test field 2 against a date range.
 * matches takes the task's start (field 2) and finish (field 3). For a PREVIOUS test it works out
 * the range each time, from the clock and the project's first weekday, through previousPeriod.
 * encode writes six comma-separated parts per criterion and parse reads a semicolon-joined list of
 * them back; the prefixes d, i, b and s keep each value's type across that round trip.
 */
package com.brabeza;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;

/** One test of a task filter: a task field compared with one or two values. Date tests compare the task's start
 * and finish with a range. */
public class Criterion {
    /**
     * Period codes, stored as the value of a PREVIOUS criterion and read by previousPeriod.
     */
    static final int DAY = 0, WEEK = 1, MONTH = 2, QUARTER = 3, YEAR = 4;

    private final int field;
    final FilterValues test;
    private final Object value;
    private final Object value2;
    private final boolean inclusive;
    /**
     * Set only by parse; when true, matches turns its result around.
     */
    private boolean negated;

    public Criterion(int field, FilterValues test, Object value, Object value2, boolean inclusive) {
        this.field = field;
        this.test = test;
        this.value = value;
        this.value2 = value2;
        this.inclusive = inclusive;
    }

    private static LinkedList listOf(Criterion criterion) {
        LinkedList list = new LinkedList();
        list.add(criterion);
        return list;
    }

    /** Tasks that run during the range. */
    public static LinkedList rangeOf(Date from, Date to) {
        // Both ends count; matches compares the task's start and finish with from and to rather
        // than reading field 2 itself.
        return listOf(new Criterion(2, FilterValues.OVERLAPS, from, to, true));
    }

    /** Mode 2: tasks that run during the range; 3: tasks that lie wholly inside it. */
    public static LinkedList rangeOf(int mode, Date from, Date to) {
        // Any mode other than 3 gives OVERLAPS, so the mode is not checked against 2.
        return listOf(new Criterion(2, mode == 3 ? FilterValues.WITHIN : FilterValues.OVERLAPS, from, to, true));
    }

    public static LinkedList relativeRangeOf(Date from, Date to, boolean inclusive) {
        // inclusive true gives mode 2, tasks that touch the range; false gives mode 3, tasks
        // wholly inside it.
        return rangeOf(inclusive ? 2 : 3, from, to);
    }

    /** Tasks that start in the range. */
    public static LinkedList distinctRangeInclusive(Date from, Date to) {
        return listOf(new Criterion(2, FilterValues.STARTS_WITHIN, from, to, true));
    }

    public static LinkedList relativeDistinctRange(Date from, Date to) {
        return distinctRangeInclusive(from, to);
    }

    /** Tasks that run on the day. */
    public static LinkedList singleDay(Date day) {
        GregorianCalendar start = RateModel.startOfDay(day.getTime());
        GregorianCalendar end = (GregorianCalendar) start.clone();
        // The range runs from midnight to one millisecond before the next midnight, so a task
        // starting exactly at the next midnight does not overlap the day.
        end.add(Calendar.DATE, 1);
        end.add(Calendar.MILLISECOND, -1);
        return rangeOf(start.getTime(), end.getTime());
    }

    /** Tasks that lie wholly inside the range. */
    public static LinkedList customRange(Date from, Date to) {
        return rangeOf(3, from, to);
    }

    public static LinkedList dayRange() {
        // No dates are stored here; matches works the period out from the clock on each call, so a
        // saved filter moves along with time.
        return listOf(new Criterion(2, FilterValues.PREVIOUS, Integer.valueOf(DAY), null, true));
    }

    public static LinkedList weekRange() {
        return listOf(new Criterion(2, FilterValues.PREVIOUS, Integer.valueOf(WEEK), null, true));
    }

    public static LinkedList monthRange() {
        return listOf(new Criterion(2, FilterValues.PREVIOUS, Integer.valueOf(MONTH), null, true));
    }

    public static LinkedList quarterRange() {
        return listOf(new Criterion(2, FilterValues.PREVIOUS, Integer.valueOf(QUARTER), null, true));
    }

    public static LinkedList yearRange() {
        return listOf(new Criterion(2, FilterValues.PREVIOUS, Integer.valueOf(YEAR), null, true));
    }

    /** Tasks that finished before now. */
    public static LinkedList allPastRange() {
        // The test compares the finish (field 3) with the clock when matches runs; the stored
        // values stay null.
        return listOf(new Criterion(3, FilterValues.BEFORE_NOW, null, null, false));
    }

    /** The previous day, week, month, quarter or year before now, weeks starting on the given day. */
    static Date[] previousPeriod(int period, int firstDayOfWeek, long now) {
        // start is midnight of the current day; the branches below move it to the first day of the
        // current period and choose the step back.
        GregorianCalendar start = RateModel.startOfDay(now);
        int unit = Calendar.DATE;
        int count = 1;
        if (period == WEEK) {
            // offset is how many days today lies after the week's first day: with Monday (2)
            // first, a Wednesday (4) gives 2, and a Sunday (1) gives -1, which wraps to 6, so
            // start moves back to Monday.
            int offset = start.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek;
            start.add(Calendar.DATE, -(offset < 0 ? offset + 7 : offset));
            unit = Calendar.WEEK_OF_YEAR;
        } else if (period != DAY) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            unit = Calendar.MONTH;
            if (period == QUARTER) {
                // Integer division rounds the month down to its quarter's first month: May (4)
                // becomes April (3).
                start.set(Calendar.MONTH, start.get(Calendar.MONTH) / 3 * 3);
                count = 3;
            } else if (period == YEAR) {
                start.set(Calendar.MONTH, Calendar.JANUARY);
                count = 12;
            }
        }
        // end is one millisecond before the current period begins; start then steps back count
        // units. On a day in May the quarter gives January 1 at midnight to March 31 at
        // 23:59:59.999.
        GregorianCalendar end = (GregorianCalendar) start.clone();
        end.add(Calendar.MILLISECOND, -1);
        start.add(unit, -count);
        return new Date[] {start.getTime(), end.getTime()};
    }

    boolean matches(Account account, EventSource source) {
        boolean result;
        // Date tests ignore this field and use the start and finish below.
        Object field = account.getAttribute(this.field);
        Date start = (Date) account.getAttribute(2);
        Date finish = (Date) account.getAttribute(3);
        // Values that are not dates leave from and to null.
        Date from = value instanceof Date ? (Date) value : null;
        Date to = value2 instanceof Date ? (Date) value2 : null;
        switch (test) {
            case EQUALS:
                result = compare(field, value) == 0;
                break;
            case LESS_THAN:
                // With inclusive, equal values pass as well.
                result = compare(field, value) < 0 || (inclusive && compare(field, value) == 0);
                break;
            case GREATER_THAN:
                result = compare(field, value) > 0 || (inclusive && compare(field, value) == 0);
                break;
            // No break: PREVIOUS falls through into OVERLAPS with the range just computed.
            case PREVIOUS:
                Date[] range = previousPeriod(((Integer) value).intValue(), source.getFirstDayOfWeek(),
                        System.currentTimeMillis());
                from = range[0];
                to = range[1];
            case OVERLAPS:
                // A task overlaps when it starts no later than to and finishes no earlier than
                // from; a task ending exactly at from matches. Tasks lacking either date never
                // match.
                result = start != null && finish != null && !start.after(to) && !finish.before(from);
                break;
            case WITHIN:
                result = start != null && finish != null && !start.before(from) && !finish.after(to);
                break;
            case STARTS_WITHIN:
                result = start != null && !start.before(from) && !start.after(to);
                break;
            case BEFORE_NOW:
                result = finish != null && finish.getTime() < System.currentTimeMillis();
                break;
            case HAS_RESOURCE:
                result = false;
                for (Iterator i = account.getActivities().iterator(); i.hasNext();) {
                    Group resource = ((Activity) i.next()).getResource();
                    // True when any assigned resource has the value as its name or group label; a
                    // task with no assignments fails.
                    result |= value.equals(resource.getName()) || value.equals(resource.getGroupLabel());
                }
                break;
            default:
                // Tests not listed, IS_ANY_VALUE among them, pass every task.
                result = true;
        }
        // Comparing with negated flips the result only when negated is true.
        return result != negated;
    }

    private static int compare(Object field, Object value) {
        if (field == null || value == null) {
            // A null sorts before any value and equals only another null.
            return field == value ? 0 : (field == null ? -1 : 1);
        }
        if (field instanceof Number && value instanceof Number) {
            // Numbers of different classes compare by their double value, so Integer 3 equals
            // Double 3.0.
            return Double.compare(((Number) field).doubleValue(), ((Number) value).doubleValue());
        }
        if (field instanceof Comparable && field.getClass() == value.getClass()) {
            return ((Comparable) field).compareTo(value);
        }
        // Anything else compares as text, where "10" sorts before "9".
        return field.toString().compareTo(value.toString());
    }

    String encode() {
        // Gives, for example, "2,OVERLAPS,d0,d86400000,true,false"; the test goes in its text
        // form, which parse reads back with FilterValues.valueOf.
        return field + "," + test + "," + encodeValue(value) + "," + encodeValue(value2) + "," + inclusive + ","
                + negated;
    }

    private static String encodeValue(Object o) {
        try {
            if (o instanceof Date) {
                return "d" + ((Date) o).getTime();
            } else if (o instanceof Integer) {
                return "i" + o;
            } else if (o instanceof Boolean) {
                return "b" + o;
            } else if (o != null) {
                // Text is URL-encoded, so a comma or semicolon inside it cannot split the parts
                // that parse reads.
                return "s" + URLEncoder.encode(o.toString(), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        // A null value is written as nothing, which decodeValue turns back into null.
        return "";
    }

    private static Object decodeValue(String s) {
        if (s.length() == 0) {
            return null;
        }
        String rest = s.substring(1);
        try {
            switch (s.charAt(0)) {
                case 'd':
                    return new Date(Long.parseLong(rest));
                case 'i':
                    return Integer.valueOf(rest);
                case 'b':
                    return Boolean.valueOf(rest);
                case 's':
                    return URLDecoder.decode(rest, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // A prefix other than d, i, b or s is rejected.
        throw new IllegalArgumentException(s);
    }

    /** Reads criteria that EventSource.encode wrote; negated turns each test around. */
    public static LinkedList parse(String text, boolean negated, EventSource source) {
        LinkedList list = new LinkedList();
        // An empty text still gives one empty item, which fails the six-part check below.
        String[] items = text.split(";");
        for (int i = 0; i < items.length; i++) {
            // Each item must yield exactly six parts; the -1 limit keeps empty ones, such as a
            // null value written as nothing.
            String[] parts = items[i].split(",", -1);
            if (parts.length != 6) {
                throw new IllegalArgumentException(text);
            }
            Criterion c = new Criterion(Integer.parseInt(parts[0]), FilterValues.valueOf(parts[1]),
                    decodeValue(parts[2]), decodeValue(parts[3]), Boolean.valueOf(parts[4]).booleanValue());
            // The stored flag and the argument combine by exclusive or, so passing negated as true
            // turns around every test, those already negated included.
            c.negated = Boolean.valueOf(parts[5]).booleanValue() != negated;
            list.add(c);
        }
        return list;
    }
}
