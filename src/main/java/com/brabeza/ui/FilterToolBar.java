package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Criterion;
import com.brabeza.EventSource;
import com.brabeza.FilterValues;

public class FilterToolBar extends JToolBar
{
    private ArrayList values = null;
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;
    private ToolBarHost host = null;
    AppliedFilter appliedFilter = null;
    private int lastDateIndex = 0;
    private boolean visible = false;
    FilterHelper helper;
    private static String[] labelKeys;
    LinkedList criteria = null;
    FilterState filterState = null;
    private boolean updating = false;
    public static final String anyStatus;
    public static final String anyType;
    public static final String anyDate;
    public static final String anyLevel;
    public static final String anyResource;
    public static final String weekInclusive;
    public static final String weekExclusive;
    public static final String monthInclusive;
    public static final String monthExclusive;
    public static final String todayInclusive;
    public static final String todayExclusive;
    public static final String quarterInclusive;
    public static final String quarterExclusive;
    public static final String yearInclusive;
    public static final String yearExclusive;
    public static final String todayDistinct;
    public static final String weekDistinct;
    public static final String monthDistinct;
    public static final String quarterDistinct;
    public static final String yearDistinct;
    public static final String customRange;
    public static final String specificDate;
    public static final String customWithin;
    public static final String previousDay;
    public static final String previousWeek;
    public static final String previousMonth;
    public static final String previousQuarter;
    public static final String previousYear;
    public static final String statusNotCompleted;
    public static final String statusCompleted;
    public static final String statusNotStarted;
    public static final String allPast;
    public static final String statusInProgress;
    public static final String statusStarted;
    public static final String statusOverdue;
    public static final String statusHalfDone;
    public static final String typeSummary;
    public static final String typeCritical;
    public static final String typeMilestone;
    public static final String extraOptionOne;
    public static final String extraOptionTwo;
    public static final String extraOptionThree;
    public static final String levelCustom;
    public static boolean flagEnabled;

    static {
        labelKeys = 
        new String[] {
            decodeString(xorChars("i\u0005\\\u0007\u001e}BE\u001d\u0008n\u001aU\u0017" /* "filter.unsaved" */)),
            decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0012\rj*Y\u0001\u0008{" /* "filter.saveFirst" */)),
            decodeString(xorChars("i\u0005\\\u0007\u001e}B^\u001c\u000f" /* "filter.not" */)),
            decodeString(xorChars("i\u0005\\\u0007\u001e}B\\\u0012\u0019j\u0000" /* "filter.label" */))
        };

        anyStatus = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u001aa\u0015" /* "filter.status.any" */)));
        anyType = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BD\n\u000bjBQ\u001d\u0002" /* "filter.type.any" */)));
        anyDate = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBQ\u001d\u0002" /* "filter.date.any" */)));
        anyLevel = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}B\\\u0016\rj\u0000\u001e\u0012\u0015v" /* "filter.level.any" */)));
        anyResource = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BB\u0016\u0008`\u0019B\u0010\u001e!\r^\n" /* "filter.resource.any" */)));
        weekInclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBG\u0016\u001ed>E\u001d\u0015f\u0002W" /* "filter.date.weekRunning" */)));
        weekExclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBG\u0016\u001ed;Y\u0007\u0013f\u0002" /* "filter.date.weekWithin" */)));
        monthInclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB]\u001c\u0015{\u0004b\u0006\u0015a\u0005^\u0014" /* "filter.date.monthRunning" */)));
        monthExclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB]\u001c\u0015{\u0004g\u001a\u000fg\u0005^" /* "filter.date.monthWithin" */)));
        todayInclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBD\u001c\u001fn\u0015b\u0006\u0015a\u0005^\u0014" /* "filter.date.todayRunning" */)));
        todayExclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBD\u001c\u001fn\u0015g\u001a\u000fg\u0005^" /* "filter.date.todayWithin" */)));
        quarterInclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBA\u0006\u001a}\u0018U\u0001)z\u0002^\u001a\u0015h" /* "filter.date.quarterRunning" */)));
        quarterExclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBA\u0006\u001a}\u0018U\u0001,f\u0018X\u001a\u0015" /* "filter.date.quarterWithin" */)));
        yearInclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBI\u0016\u001a}>E\u001d\u0015f\u0002W" /* "filter.date.yearRunning" */)));
        yearExclusive = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBI\u0016\u001a};Y\u0007\u0013f\u0002" /* "filter.date.yearWithin" */)));
        todayDistinct = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBD\u001c\u001fn\u0015c\u0007\u001a}\u0018Y\u001d\u001c" /* "filter.date.todayStarting" */)));
        weekDistinct = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBG\u0016\u001ed?D\u0012\u0009{\u0005^\u0014" /* "filter.date.weekStarting" */)));
        monthDistinct = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB]\u001c\u0015{\u0004c\u0007\u001a}\u0018Y\u001d\u001c" /* "filter.date.monthStarting" */)));
        quarterDistinct = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBA\u0006\u001a}\u0018U\u0001({\rB\u0007\u0012a\u000b" /* "filter.date.quarterStarting" */)));
        yearDistinct = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBI\u0016\u001a}?D\u0012\u0009{\u0005^\u0014" /* "filter.date.yearStarting" */)));
        customRange = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBB\u0012\u0015h\u0009" /* "filter.date.range" */)));
        specificDate = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB_\u001d" /* "filter.date.on" */)));
        customWithin = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjBG\u001a\u000fg\u0005^" /* "filter.date.within" */)));
        previousDay = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB\\\u0012\u0008{(Q\n" /* "filter.date.lastDay" */)));
        previousWeek = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB\\\u0012\u0008{;U\u0016\u0010" /* "filter.date.lastWeek" */)));
        previousMonth = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB\\\u0012\u0008{!_\u001d\u000fg" /* "filter.date.lastMonth" */)));
        previousQuarter = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB\\\u0012\u0008{=E\u0012\u0009{\u0009B" /* "filter.date.lastQuarter" */)));
        previousYear = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB\\\u0012\u0008{5U\u0012\u0009" /* "filter.date.lastYear" */)));
        statusNotCompleted = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u0015`\u0018s\u001c\u0016\u007f\u0000U\u0007\u001ek" /* "filter.status.notCompleted" */)));
        statusCompleted = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u0018`\u0001@\u001f\u001e{\u0009T" /* "filter.status.completed" */)));
        statusNotStarted = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u0015`\u0018c\u0007\u001a}\u0018U\u0017" /* "filter.status.notStarted" */)));
        allPast = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BT\u0012\u000fjB@\u0012\u0008{" /* "filter.date.past" */)));
        statusInProgress = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u0012a<B\u001c\u001c}\u0009C\u0000" /* "filter.status.inProgress" */)));
        statusStarted = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u0008{\rB\u0007\u001ek" /* "filter.status.started" */)));
        statusOverdue = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u0014y\u0009B\u0017\u000ej" /* "filter.status.overdue" */)));
        statusHalfDone = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BC\u0007\u001a{\u0019C]\u0013n\u0000V7\u0014a\u0009" /* "filter.status.halfDone" */)));
        typeSummary = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BD\n\u000bjBC\u0006\u0016b\rB\n" /* "filter.type.summary" */)));
        typeCritical = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BD\n\u000bjBS\u0001\u0012{\u0005S\u0012\u0017" /* "filter.type.critical" */)));
        typeMilestone = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BD\n\u000bjB]\u001a\u0017j\u001fD\u001c\u0015j" /* "filter.type.milestone" */)));
        extraOptionOne = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BU\u000b\u000f}\r\u001e\u001c\u0015j" /* "filter.extra.one" */)));
        extraOptionTwo = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BU\u000b\u000f}\r\u001e\u0007\u000c`" /* "filter.extra.two" */)));
        extraOptionThree = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}BU\u000b\u000f}\r\u001e\u0007\u0013}\u0009U" /* "filter.extra.three" */)));
        levelCustom = Messages.getMessage(decodeString(xorChars("i\u0005\\\u0007\u001e}B\\\u0016\rj\u0000\u001e\u0010\u000e|\u0018_\u001e" /* "filter.level.custom" */)));
    }

    public FilterToolBar(String title, ToolBarHost host, boolean visible) {
        super(title);
        this.visible = visible;

        buildToolBar(host);
    }
    public FilterToolBar(String title, ToolBarHost host) {
        super(title);
        this.visible = true;

        buildToolBar(host);
    }

    private void updateCriteria(FilterField field, LinkedList exps) {
        String text = null;
        if (null == exps) {
            exps = criteria;
        }
        EventSource es = AppContext.getEventSource();

        text = es.encode(exps);


        values.set(field.ordinal(), text);
        if (! updating) {
            filterState = new FilterState(filterState.getName(), values, getChoices());
            if (AppContext.isConnected()) {
                AppContext.dispatch(
                    new FilterChangeEvent(
                        Session.current().getModel().getId(),
                        new FilterState(filterState.getName(), values, getChoices())));

                host.notifyChange(false, this);
            }
        }
    }

    public void buildToolBar(ToolBarHost host) {
        boolean b = flagEnabled;
        this.host = host;
        setFloatable(false);

        add(new JLabel(Messages.getMessage(labelKeys[3])));

        addSeparator();


        helper = new FilterHelper(this);

        values = new ArrayList(FilterField.values().length);

        values.add(anyStatus);
        values.add(anyType);
        values.add(anyDate);
        values.add(anyLevel);
        values.add(anyResource);

        filterState = new FilterState("", values);

        // status
        Vector v = new Vector();
        v.addElement(anyStatus);
        v.addElement(statusNotStarted);
        v.addElement(statusInProgress);
        v.addElement(statusCompleted);
        v.addElement(statusNotCompleted);
        v.addElement(statusHalfDone);
        v.addElement(statusOverdue);
        v.addElement(statusStarted);
        statusBox = new JComboBox(v);
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        // type
        v = new Vector();
        v.addElement(anyType);
        v.addElement(typeCritical);
        v.addElement(typeMilestone);
        v.addElement(typeSummary);
        typeBox = new JComboBox(v);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        // timeframe
        v = new Vector();
        v.addElement(anyDate);
        v.addElement(todayDistinct);
        v.addElement(customRange);
        v.addElement(weekInclusive);
        v.addElement(weekExclusive);
        v.addElement(monthInclusive);
        v.addElement(monthExclusive);
        v.addElement(specificDate);
        v.addElement(previousDay);
        v.addElement(previousWeek);
        v.addElement(previousMonth);
        v.addElement(previousQuarter);
        v.addElement(previousYear);
        if (! visible) {
            v.addElement(todayInclusive);
            v.addElement(todayExclusive);
            v.addElement(quarterInclusive);
            v.addElement(quarterExclusive);
            v.addElement(yearInclusive);
            v.addElement(yearExclusive);
            v.addElement(weekDistinct);
            v.addElement(monthDistinct);
            v.addElement(quarterDistinct);
            v.addElement(yearDistinct);
        }

        dateBox = new JComboBox(v);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // level
        criteria = new LinkedList();
        criteria.add(
            new Criterion(
                0,
                FilterValues.IS_ANY_VALUE,
                null, null, true));
        v = new Vector();
        v.addElement(anyLevel);
        v.addElement(levelCustom);
        levelBox = new JComboBox(v);
        levelBox.setMaximumSize(
            new Dimension((int) levelBox.getPreferredSize().getWidth(),
                          (int) levelBox.getPreferredSize().getHeight())
        );
        add(levelBox);
        addSeparator();

        // resource
        v = new Vector();
        v.addElement(anyResource);
        resourceBox = new JComboBox(v);
        resourceBox.setMaximumSize(
            new Dimension(200, (int) resourceBox.getPreferredSize().getHeight())
        );
        add(resourceBox);
        addSeparator();

        // By default, ActionListener's get fired when the user selects a
        // different value in the dropdowns.
        statusBox.addActionListener(new StatusAction(this, anyStatus));
        typeBox.addActionListener(new TypeAction(this, anyType));
        dateBox.addActionListener(new ClearAction(this, anyDate));
        levelBox.addActionListener(new LevelAction(this, anyLevel));
        resourceBox.addActionListener(new ResourceAction(this, anyResource));

        if (b) {
            AppContext.liveMode = ! AppContext.liveMode;
        }
    }
    private boolean needsSave() {
        if (AppUtils.isModified()) {
            Dialogs2.showMessage(10, labelKeys[1]);
        }

        return AppUtils.isModified();
    }

    public void setDateRange(String dateOption, GregorianCalendar when) {
        boolean b = flagEnabled;
        String option = "";

        if (! dateOption.equals("")) {
            option = dateOption;
        } else {
            option = (String) dateBox.getSelectedItem();
        }

        // true when a reference date was given instead of the current time
        boolean hasGivenDate = false;

        GregorianCalendar curDate = new GregorianCalendar();
        if (when == null) {
            curDate.setTimeInMillis(System.currentTimeMillis());
            if (b) {
                curDate.setTimeInMillis(when.getTimeInMillis());
                hasGivenDate = true;
            }
        } else {
            curDate.setTimeInMillis(when.getTimeInMillis());
            hasGivenDate = true;
        }

        GregorianCalendar beginOfDay = (GregorianCalendar) curDate.clone();
        CalendarUtils.adjust(beginOfDay, false);
        GregorianCalendar endOfDay = (GregorianCalendar) beginOfDay.clone();
        CalendarUtils.adjust(endOfDay, false);
        endOfDay.add(GregorianCalendar.DAY_OF_YEAR, 1);
        endOfDay.add(GregorianCalendar.SECOND, -1);

        // week
        curDate.setFirstDayOfWeek(AppContext.getEventSource().getFirstDayOfWeek());
        int offset = curDate.get(GregorianCalendar.DAY_OF_WEEK);
        offset = (offset - curDate.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar beginOfWeek = (GregorianCalendar) curDate.clone();
        beginOfWeek.add(GregorianCalendar.DAY_OF_MONTH, -offset);
        CalendarUtils.adjust(beginOfWeek, false);
        GregorianCalendar endOfWeek = (GregorianCalendar) beginOfWeek.clone();
        endOfWeek.add(GregorianCalendar.DAY_OF_MONTH, 7);
        endOfWeek.add(GregorianCalendar.SECOND, -1);

        // month
        GregorianCalendar beginOfMonth = (GregorianCalendar) curDate.clone();
        CalendarUtils.adjust(beginOfMonth, true);
        GregorianCalendar endOfMonth = (GregorianCalendar) beginOfMonth.clone();
        endOfMonth.add(GregorianCalendar.MONTH, 1);
        endOfMonth.add(GregorianCalendar.SECOND, -1);

        // quarter
        int quarter = CalendarUtils.quarterOf(curDate.get(GregorianCalendar.MONTH));
        GregorianCalendar beginOfQuarter = (GregorianCalendar) curDate.clone();
        beginOfQuarter.set(GregorianCalendar.MONTH, quarter * 3 - 3);
        CalendarUtils.adjust(beginOfQuarter, true);
        GregorianCalendar endOfQuarter = (GregorianCalendar) beginOfQuarter.clone();
        endOfQuarter.add(GregorianCalendar.MONTH, 3);
        endOfQuarter.add(GregorianCalendar.SECOND, -1);

        // year
        GregorianCalendar beginOfYear = (GregorianCalendar) curDate.clone();
        CalendarUtils.adjust(beginOfYear, true);
        beginOfYear.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        GregorianCalendar endOfYear = (GregorianCalendar) beginOfYear.clone();
        endOfYear.add(GregorianCalendar.YEAR, 1);
        endOfYear.add(GregorianCalendar.SECOND, -1);

        LinkedList params = null;

        if (option.equals(anyDate)) {
            if (!b) {
                lastDateIndex = dateBox.getSelectedIndex();
                updateCriteria(FilterField.DATE, null);
                return;
            }
        }

        if (option.equals(customRange)) {
            RangeDialog.show(AppContext.mainFrame);
            if (1 != RangeDialog.getResultCode()) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
            params = Criterion.rangeOf(RangeDialog.getStartDate(), RangeDialog.getEndDate());
        } else if (option.equals(todayInclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfDay.getTime(), endOfDay.getTime(), true);
            } else {
                params = Criterion.rangeOf(
                    2,
                    beginOfDay.getTime(), endOfDay.getTime());
            }
        } else if (option.equals(weekInclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfWeek.getTime(), endOfWeek.getTime(), true);
            } else {
                params = Criterion.rangeOf(
                    2,
                    beginOfWeek.getTime(), endOfWeek.getTime());
            }
        } else if (option.equals(monthInclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfMonth.getTime(), endOfMonth.getTime(), true);
            } else {
                params = Criterion.rangeOf(
                    2,
                    beginOfMonth.getTime(), endOfMonth.getTime());
            }
        } else if (option.equals(quarterInclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfQuarter.getTime(), endOfQuarter.getTime(), true);
            } else {
                params = Criterion.rangeOf(
                    2,
                    beginOfQuarter.getTime(), endOfQuarter.getTime());
            }
        } else if (option.equals(yearInclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfYear.getTime(), endOfYear.getTime(), true);
            } else {
                params = Criterion.rangeOf(
                    2,
                    beginOfYear.getTime(), endOfYear.getTime());
            }
        } else if (option.equals(todayExclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfDay.getTime(), endOfDay.getTime(), false);
            } else {
                params = Criterion.rangeOf(
                    3,
                    beginOfDay.getTime(), endOfDay.getTime());
            }

        } else if (option.equals(weekExclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfWeek.getTime(), endOfWeek.getTime(), false);
            } else {
                params = Criterion.rangeOf(
                    3,
                    beginOfWeek.getTime(), endOfWeek.getTime());
            }
        } else if (option.equals(monthExclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfMonth.getTime(), endOfMonth.getTime(), false);
            } else {
                params = Criterion.rangeOf(
                    3,
                    beginOfMonth.getTime(), endOfMonth.getTime());
            }
        } else if (option.equals(quarterExclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfQuarter.getTime(), endOfQuarter.getTime(), false);
            } else {
                params = Criterion.rangeOf(
                    3,
                    beginOfQuarter.getTime(), endOfQuarter.getTime());
            }
        } else if (option.equals(yearExclusive)) {
            if (hasGivenDate) {
                params = Criterion.relativeRangeOf(
                    beginOfYear.getTime(), endOfYear.getTime(), false);
            } else {
                params = Criterion.rangeOf(
                    3,
                    beginOfYear.getTime(), endOfYear.getTime());
            }
        } else if (option.equals(todayDistinct)) {
            if (hasGivenDate) {
                params = Criterion.relativeDistinctRange(
                    beginOfDay.getTime(), endOfDay.getTime());
            } else {
                params = Criterion.distinctRangeInclusive(
                    beginOfDay.getTime(), endOfDay.getTime());
            }
        } else if (option.equals(weekDistinct)) {
            if (hasGivenDate) {
                params = Criterion.relativeDistinctRange(
                    beginOfWeek.getTime(), endOfWeek.getTime());
            } else {
                params = Criterion.distinctRangeInclusive(
                    beginOfWeek.getTime(), endOfWeek.getTime());
            }
        } else if (option.equals(monthDistinct)) {
            if (hasGivenDate) {
                params = Criterion.relativeDistinctRange(
                    beginOfMonth.getTime(), endOfMonth.getTime());
            } else {
                params = Criterion.distinctRangeInclusive(
                    beginOfMonth.getTime(), endOfMonth.getTime());
            }
        } else if (option.equals(quarterDistinct)) {
            if (hasGivenDate) {
                params = Criterion.relativeDistinctRange(
                    beginOfQuarter.getTime(), endOfQuarter.getTime());
            } else {
                params = Criterion.distinctRangeInclusive(
                    beginOfQuarter.getTime(), endOfQuarter.getTime());
            }
        } else if (option.equals(yearDistinct)) {
            if (hasGivenDate) {
                params = Criterion.relativeDistinctRange(
                    beginOfYear.getTime(), endOfYear.getTime());
            } else {
                params = Criterion.distinctRangeInclusive(
                    beginOfYear.getTime(), endOfYear.getTime());
            }
        } else if (option.equals(specificDate)) {
            DateInputDialog.showDialog(
                AppContext.mainFrame, InputMode.DATE);
            if (DateInputDialog.getStatus() != 1) {
                dateBox.setSelectedIndex(lastDateIndex);
                return;
            }
            Date date = DateInputDialog.getResult();
            if (date != null) {
                params = Criterion.singleDay(date);
            }
        } else if (option.equals(customWithin)) {
            RangeDialog.show(AppContext.mainFrame);
            if (1 == RangeDialog.getResultCode()) {
                params =
                    Criterion.customRange(
                        RangeDialog.getStartDate(), RangeDialog.getEndDate()
                    );
            }
        } else if (option.equals(previousDay)) {
            params =
                Criterion.dayRange();
        } else if (option.equals(previousWeek)) {
            params =
                Criterion.weekRange();
        } else if (option.equals(previousMonth)) {
            params =
                Criterion.monthRange();
        } else if (option.equals(previousQuarter)) {
            params =
                Criterion.quarterRange();
        } else if (option.equals(previousYear)) {
            params =
                Criterion.yearRange();
        } else if (option.equals(allPast)) {
            params =
                Criterion.allPastRange();
        }

        lastDateIndex = dateBox.getSelectedIndex();

        updateCriteria(FilterField.DATE, params);
    }

    public JComboBox getDateBox() {
        return dateBox;
    }
    public JComboBox getLevelBox() {
        return levelBox;
    }
    public JComboBox getResourceBox() {
        return resourceBox;
    }
    public JComboBox getStatusBox() {
        return statusBox;
    }
    public JComboBox getTypeBox() {
        return typeBox;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        this.visible = visible;
    }
    @Override
    public void setEnabled(boolean status) {
        boolean b = flagEnabled;
        Component[] c = getComponents();

        for (Component s : c) {
            s.setEnabled(status);
            if (b) {
                return;
            }
        }

        super.setEnabled(status);
    }
    public void reset() {
        statusBox.setSelectedIndex(0);
        typeBox.setSelectedIndex(0);
        dateBox.setSelectedIndex(0);
        levelBox.setSelectedIndex(0);
        resourceBox.setSelectedIndex(0);

        appliedFilter = null;
    }

    public ArrayList getCriteria() {
        return values;
    }

    ArrayList getChoices() {
        ArrayList choices = new ArrayList();
        choices.add(statusBox.getSelectedItem());
        choices.add(typeBox.getSelectedItem());
        choices.add(dateBox.getSelectedItem());
        choices.add(levelBox.getSelectedItem());
        choices.add(resourceBox.getSelectedItem());
        return choices;
    }

    boolean isUpdating() {
        return updating;
    }

    void setUpdating(boolean updating) {
        this.updating = updating;
    }

	private LinkedList parseCriteria(String text) {
		String prefix = Messages.getMessage(labelKeys[2]) + " ";

		LinkedList list;
        if (text.startsWith(prefix)) {
            list =
                Criterion.parse(
                    text.substring(prefix.length()),
                        true, AppContext.getEventSource());
        } else {
            list =
                Criterion.parse(text, false, AppContext.getEventSource());
        }

		return list;
	}

    public FilterState getFilter() {
        return filterState;
    }

    public void setFilter(FilterState filterState) {
        if (TableMouseHandler.isShowingDetails()) {
            return;
        }

        this.filterState = filterState;
        updating = true;
        if (this.filterState.getLabels().contains(
            Messages.getMessage(labelKeys[0]))) {
            this.filterState.setName("");
            this.filterState.setCriteria(values);
        }
        values = new ArrayList(this.filterState.getCriteria());
        if (filterState.isEmpty()) {
            getStatusBox().setSelectedIndex(0);
            getTypeBox().setSelectedIndex(0);
            getDateBox().setSelectedIndex(0);
            getLevelBox().setSelectedIndex(0);
            getResourceBox().setSelectedIndex(0);

            if (!flagEnabled) {
                updating = false;
                return;
            }
        }
        ArrayList choices = filterState.getChoices();

        getStatusBox().setSelectedItem(choices.get(FilterField.STATUS.ordinal()));
        getTypeBox().setSelectedItem(choices.get(FilterField.TYPE.ordinal()));
        getDateBox().setSelectedItem(choices.get(FilterField.DATE.ordinal()));
        getLevelBox().setSelectedItem(choices.get(FilterField.LEVEL.ordinal()));
        getResourceBox().setSelectedItem(choices.get(FilterField.RESOURCE.ordinal()));

        updating = false;
    }

    public void resetSelections() {
        EventSource es =
                AppContext.getEventSource();
        values.set(FilterField.STATUS.ordinal(), es.encode(criteria));
        values.set(FilterField.TYPE.ordinal(), es.encode(criteria));
        values.set(FilterField.DATE.ordinal(), es.encode(criteria));
        values.set(FilterField.LEVEL.ordinal(), es.encode(criteria));
        values.set(FilterField.RESOURCE.ordinal(), es.encode(criteria));
    }

    static ToolBarHost getHost(FilterToolBar that) {
        return that.host;
    }
    static boolean needsSave(FilterToolBar that) {
        return that.needsSave();
    }
    static void updateCriteriaOf(FilterToolBar that, FilterField field, LinkedList exps) {
        that.updateCriteria(field, exps);
    }
	static LinkedList parseCriteriaOf(FilterToolBar that, String text) {
    	return that.parseCriteria(text);
	}
	
	// only single-character strings get the extra mask
	private static char[] xorChars(String text) {
		char[] buffer = text.toCharArray();
			
		if (buffer.length < 2) {
			buffer[0] ^= 0x7B;
		}
			
		return buffer;
	}
		
	private static String decodeString(char[] chars) {
		int count = chars.length;
		int i;
		for (i = 0; i < count; ++i) {
			switch (i % 5) {
				case 0:
					chars[i] ^= 0x0F;
					break;
				case 1:
			 		chars[i] ^= 0x6C;
			 		break;
				case 2:
			 		chars[i] ^= 0x30;
			 		break;
				case 3:
			 		chars[i] ^= 0x73;
		 			break;					
		 		default:
		 			chars[i] ^= 0x7B;
					break;
		 	}
		}
			
        return new String(chars).intern();
    }
}
