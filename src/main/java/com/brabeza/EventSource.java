/*
 * Loads a project from an XML file into lists of calendars, resources, tasks and assignments,
 * derives outline and summary data, answers filter queries, and writes everything back in the same
 * layout. The constructor reads the sections in order: titles, calendars, resources, tasks, then
 * predecessors and assignments, because later sections refer to the ids of earlier ones; it ends
 * with refresh. refresh has to run again after task order, outline levels, dates, links or
 * assignments change, since parents, summary flags and dates, successors and the resource-name
 * text in field 183 are set nowhere else. saveAs writes the elements and attributes the
 * constructor reads and clears the change flag.
 */
package com.brabeza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/** The open project, read from and written to the program's XML project file. */
public class EventSource implements DataCatalog {
    private static String fontName;

    private String name;
    private Date startDate;
    private Date finishDate;
    /**
     * A Calendar weekday constant; Monday unless the file gives firstDayOfWeek.
     */
    private int firstDayOfWeek = Calendar.MONDAY;
    private String notesPath;
    /**
     * Kept when the file has no dateFormat element.
     */
    private DateFormatSettings dateFormatSettings = new DateFormatSettings(false, 0, "/");
    /**
     * Boxed Integer field indices, read from the comma list of the hidden element and written back
     * by join.
     */
    private final ArrayList hiddenIndices = new ArrayList();
    private final Assignments fieldTitles = new Assignments();
    private final LinkedList rateModels = new LinkedList();
    private final LinkedList groups = new LinkedList();
    private final LinkedList accounts = new LinkedList();
    private final LinkedList activities = new LinkedList();
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance();
    /**
     * Set by markChanged and cleared only after saveAs has written the file.
     */
    private boolean changed;

    /** Reads a project file. */
    public EventSource(String path) throws Exception {
        // Any root other than project stops the load before any field is set.
        Element root = new SAXBuilder().build(new File(path)).getRootElement();
        if (!root.getName().equals("project")) {
            throw new IOException("not a project file");
        }
        name = root.getAttributeValue("name");
        startDate = parseDate(root.getAttributeValue("start"));
        finishDate = parseDate(root.getAttributeValue("finish"));
        if (root.getAttributeValue("firstDayOfWeek") != null) {
            firstDayOfWeek = Integer.parseInt(root.getAttributeValue("firstDayOfWeek"));
        }
        notesPath = root.getAttributeValue("notesPath");
        Element format = root.getChild("dateFormat");
        if (format != null) {
            // A missing monthsFirst reads as false, but the value attribute must be present, or
            // parseInt throws.
            dateFormatSettings = new DateFormatSettings(Boolean.valueOf(format.getAttributeValue("monthsFirst"))
                    .booleanValue(), Integer.parseInt(format.getAttributeValue("value")),
                    format.getAttributeValue("separator"));
        }
        String hidden = root.getChildText("hidden");
        // Spaces around each id are trimmed; an empty or blank element leaves the list empty.
        if (hidden != null && hidden.trim().length() > 0) {
            String[] ids = hidden.trim().split(",");
            for (int i = 0; i < ids.length; i++) {
                hiddenIndices.add(Integer.valueOf(ids[i].trim()));
            }
        }
        for (Iterator i = children(root, "titles", "title"); i.hasNext();) {
            Element e = (Element) i.next();
            // Each title becomes a column with left alignment and width 150; only its index and
            // text go back to the file, and the text replaces the name the constructor took from
            // Columns.
            Assignment title = new Assignment(intOf(e, "index"), Alignment.LEFT, 150);
            title.setTitle(e.getAttributeValue("text"));
            fieldTitles.put(title);
        }
        // Resources look calendars up by id here, which is why calendars are read first.
        HashMap calendarsById = new HashMap();
        for (Iterator i = children(root, "calendars", "calendar"); i.hasNext();) {
            Element e = (Element) i.next();
            RateModel model = new RateModel(Integer.valueOf(intOf(e, "id")), e.getAttributeValue("name"));
            for (Iterator d = e.getChildren("day").iterator(); d.hasNext();) {
                Element day = (Element) d.next();
                Calendars ranges = new Calendars();
                List list = day.getChildren("range");
                // Only the first three ranges of a day are kept, the number a Calendars holds;
                // further ones are dropped.
                for (int r = 0; r < list.size() && r < 3; r++) {
                    Element range = (Element) list.get(r);
                    ranges.setRange(r, parseTime(range.getAttributeValue("start")),
                            parseTime(range.getAttributeValue("end")));
                }
                model.setDay(intOf(day, "number"), ranges);
            }
            rateModels.add(model);
            calendarsById.put(model.getId(), model);
        }
        HashMap groupsById = new HashMap();
        for (Iterator i = children(root, "resources", "resource"); i.hasNext();) {
            Element e = (Element) i.next();
            String calendarId = e.getAttributeValue("calendar");
            // A resource without a calendar attribute, or with an id no calendar has, gets null.
            RateModel calendar = calendarId == null ? null : (RateModel) calendarsById.get(Integer.valueOf(calendarId));
            Group group = new Group(Integer.valueOf(intOf(e, "id")), e.getAttributeValue("name"),
                    e.getAttributeValue("marker"), e.getAttributeValue("detail"), calendar);
            groups.add(group);
            groupsById.put(group.getId(), group);
        }
        // Predecessor texts wait here until every task exists, because a task may name one that
        // comes later in the file.
        HashMap predecessorIds = new HashMap();
        for (Iterator i = children(root, "tasks", "task"); i.hasNext();) {
            Element e = (Element) i.next();
            // The Account constructor sets the defaults first (flags false, outline level 1); the
            // field elements then override them.
            Account account = new Account(Integer.valueOf(intOf(e, "id")));
            for (Iterator f = e.getChildren("field").iterator(); f.hasNext();) {
                Element field = (Element) f.next();
                // The type letter picks how parseValue reads the text; a field index given twice
                // keeps the last value.
                account.setAttribute(intOf(field, "index"), parseValue(field.getAttributeValue("type"),
                        field.getText()));
            }
            // Expanded unless the attribute is exactly false, so a missing attribute means
            // expanded.
            account.setExpanded(Boolean.valueOf(!"false".equals(e.getAttributeValue("expanded"))));
            predecessorIds.put(account, e.getChildText("predecessors"));
            Element notes = e.getChild("notes");
            if (notes != null) {
                for (Iterator l = notes.getChildren("link").iterator(); l.hasNext();) {
                    Element link = (Element) l.next();
                    account.getNotes().getLinks().add(new Link(link.getAttributeValue("path"),
                            Boolean.valueOf(link.getAttributeValue("active")).booleanValue()));
                }
            }
            accounts.add(account);
        }
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            Account account = (Account) i.next();
            String ids = (String) predecessorIds.get(account);
            if (ids != null && ids.trim().length() > 0) {
                Formula formula = new Formula();
                String[] list = ids.trim().split(",");
                for (int k = 0; k < list.length; k++) {
                    // Ids are looked up now that every task is loaded, and the order of the list
                    // is kept.
                    formula.getTerms().add(new FormulaTerm(findAccount(Integer.valueOf(list[k].trim()))));
                }
                // Field 9 holds the links as a Formula whose terms each name a predecessor task.
                account.setAttribute(9, formula);
            }
        }
        for (Iterator i = children(root, "assignments", "assignment"); i.hasNext();) {
            Element e = (Element) i.next();
            Account account = findAccount(Integer.valueOf(intOf(e, "task")));
            // A resource id with no resource gives a null group.
            Activity activity = new Activity(account, (Group) groupsById.get(Integer.valueOf(intOf(e, "resource"))),
                    intOf(e, "units"), parseDate(e.getAttributeValue("start")),
                    parseDate(e.getAttributeValue("end")), intOf(e, "contour"),
                    (Amount) parseValue("a", e.getAttributeValue("work")), e.getAttributeValue("status"));
            // The assignment goes into both the task's list and the project's list; both have to
            // change together.
            account.getActivities().add(activity);
            activities.add(activity);
        }
        refresh();
    }

    private static Iterator children(Element root, String list, String item) {
        Element e = root.getChild(list);
        // A missing section gives an empty iterator, so every list section is optional.
        return e == null ? new LinkedList().iterator() : e.getChildren(item).iterator();
    }

    private static int intOf(Element e, String attribute) {
        return Integer.parseInt(e.getAttributeValue(attribute));
    }

    private static SimpleDateFormat dateFormat() {
        // A new formatter per call, since SimpleDateFormat keeps state while it works; local time
        // with seconds and no zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    }

    private static Date parseDate(String text) throws ParseException {
        return text == null ? null : dateFormat().parse(text);
    }

    private static Date parseTime(String text) throws ParseException {
        // Only the time of day matters; the date part is the one SimpleDateFormat fills in by
        // default.
        return text == null ? null : new SimpleDateFormat("HH:mm").parse(text);
    }

    private static Object parseValue(String type, String text) throws ParseException {
        // Only the first letter counts; an unknown one throws ParseException at offset 0.
        switch (type.charAt(0)) {
            case 's':
                // Text is kept as written, spaces included; every other type is trimmed.
                return text;
            case 'i':
                return Integer.valueOf(text.trim());
            case 'b':
                return Boolean.valueOf(text.trim());
            case 'd':
                return parseDate(text.trim());
            case 'a':
                // Expects a number and a Currency name split by one space, the form textOf writes.
                String[] parts = text.trim().split(" ");
                return new Amount(Double.parseDouble(parts[0]), Currency.valueOf(parts[1]), null);
            case 'c':
                return ConstraintType.valueOf(text.trim());
            case 'r':
                return ResourceType.valueOf(text.trim());
        }
        throw new ParseException(type, 0);
    }

    /** Works out what follows from the tasks' order and links: outline parents, summaries, their dates and
     * the successors. */
    public void refresh() {
        // One slot per outline level, holding the latest task seen at that level, so levels must
        // stay below 256.
        Account[] stack = new Account[256];
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            Account account = (Account) i.next();
            int level = ((Integer) account.getAttribute(8)).intValue();
            Account parent = null;
            // The parent is the latest task at the nearest lower level: for levels 1, 2, 3, 2 in
            // that order, the last task's parent is the first.
            for (int l = level - 1; l >= 0 && parent == null; l--) {
                parent = stack[l];
            }
            account.setParent(parent);
            stack[level] = account;
            // Deeper slots are cleared so a later task cannot take a parent from a closed branch:
            // after levels 1, 2, 3, 2, a level-4 task finds slot 3 empty and goes under the second
            // level-2 task.
            for (int l = level + 1; l < stack.length; l++) {
                stack[l] = null;
            }
            // Reset here and set again in the next pass for every task that has a child.
            account.setAttribute(7, Boolean.FALSE);
            // Successors are rebuilt from scratch in the next pass.
            account.getSuccessorIds().clear();
            StringBuffer names = new StringBuffer();
            for (Iterator a = account.getActivities().iterator(); a.hasNext();) {
                Activity activity = (Activity) a.next();
                names.append(activity.getResource().getName());
                // Builds text such as "R1, R2 [50%]" from the resources' names.
                if (activity.getPercent() != 100) {
                    names.append(" [").append(activity.getDetail()).append(']');
                }
                if (a.hasNext()) {
                    names.append(", ");
                }
            }
            account.setAttribute(183, names.toString());
        }
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            Account account = (Account) i.next();
            if (account.getParent() != null) {
                account.getParent().setAttribute(7, Boolean.TRUE);
            }
            Formula formula = (Formula) account.getAttribute(9);
            if (formula != null) {
                // Each predecessor gets this task's id; a predecessor listed twice gets it twice.
                for (Iterator t = formula.getTerms().iterator(); t.hasNext();) {
                    ((FormulaTerm) t.next()).getAccount().getSuccessorIds().add(account.getId());
                }
            }
        }
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            Account account = (Account) i.next();
            // Summary dates are cleared so they come only from the children, below.
            if (((Boolean) account.getAttribute(7)).booleanValue()) {
                account.setAttribute(2, null);
                account.setAttribute(3, null);
            }
        }
        // Walking backward visits every child before its parent, since children follow their
        // parent in outline order; a nested summary thus has its dates before it passes them up.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            Account account = (Account) accounts.get(i);
            Account parent = account.getParent();
            Date start = (Date) account.getAttribute(2);
            Date finish = (Date) account.getAttribute(3);
            // A task without a start adds nothing to its parent; its finish counts only when a
            // start is present.
            if (parent != null && start != null) {
                if (parent.getAttribute(2) == null || start.before((Date) parent.getAttribute(2))) {
                    parent.setAttribute(2, start);
                }
                if (finish != null && (parent.getAttribute(3) == null || finish.after((Date) parent.getAttribute(3)))) {
                    parent.setAttribute(3, finish);
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    /** The first day of the week, a Calendar constant. */
    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public NumberFormat getNumberFormat() {
        return numberFormat;
    }

    /** The folder of the task notes' history; empty when the project has none. */
    public String getNotesPath() {
        return notesPath == null ? "" : notesPath;
    }

    public DateFormatSettings getDateFormatSettings() {
        return dateFormatSettings;
    }

    /** The indices of the task fields hidden in this project. */
    public ArrayList getHiddenIndices() {
        return hiddenIndices;
    }

    public Assignments getAssignments() {
        return fieldTitles;
    }

    public LinkedList getRateModels() {
        return rateModels;
    }

    public LinkedList getGroups() {
        return groups;
    }

    /** The resources' group labels. */
    public Collection getLabels() {
        // Sorted without duplicates; empty and null labels are skipped.
        TreeSet labels = new TreeSet();
        for (Iterator i = groups.iterator(); i.hasNext();) {
            String label = ((Group) i.next()).getGroupLabel();
            if (label != null && label.length() > 0) {
                labels.add(label);
            }
        }
        return labels;
    }

    /** The tasks in outline order; a copy that the caller may change. */
    public LinkedList getAccounts() {
        // The list is new but the tasks in it are the project's own.
        return new LinkedList(accounts);
    }

    public Account findAccount(Integer id) {
        // The first task with the id wins; null when none has it.
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            Account account = (Account) i.next();
            if (account.getId().equals(id)) {
                return account;
            }
        }
        return null;
    }

    public LinkedList getActivities() {
        return activities;
    }

    public boolean hasChanges() {
        return changed;
    }

    public void markChanged() {
        changed = true;
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    /** The text of a list of criteria, which Criterion.parse reads back. */
    public String encode(LinkedList criteria) {
        StringBuffer text = new StringBuffer();
        for (Iterator i = criteria.iterator(); i.hasNext();) {
            text.append(((Criterion) i.next()).encode());
            if (i.hasNext()) {
                text.append(';');
            }
        }
        return text.toString();
    }

    /** Whether a filter text tests anything. */
    public boolean hasTests(String filter) {
        // Null or empty text is never parsed, because parse rejects an empty text.
        if (filter == null || filter.length() == 0) {
            return false;
        }
        for (Iterator i = Criterion.parse(filter, false, this).iterator(); i.hasNext();) {
            // Criteria testing IS_ANY_VALUE count as no test.
            if (((Criterion) i.next()).test != FilterValues.IS_ANY_VALUE) {
                return true;
            }
        }
        return false;
    }

    /** Whether a task passes every criterion of a filter text. */
    public boolean matches(Account account, String filter) {
        // Stops at the first failing criterion.
        for (Iterator i = Criterion.parse(filter, false, this).iterator(); i.hasNext();) {
            if (!((Criterion) i.next()).matches(account, this)) {
                return false;
            }
        }
        return true;
    }

    /** Writes the project to a file. */
    public void saveAs(String path) throws SaveException {
        // One formatter serves the whole save.
        SimpleDateFormat dates = dateFormat();
        Element root = new Element("project");
        setAttribute(root, "name", name);
        setAttribute(root, "start", startDate == null ? null : dates.format(startDate));
        setAttribute(root, "finish", finishDate == null ? null : dates.format(finishDate));
        root.setAttribute("firstDayOfWeek", Integer.toString(firstDayOfWeek));
        setAttribute(root, "notesPath", notesPath);
        if (dateFormatSettings != null) {
            root.addContent(new Element("dateFormat")
                    .setAttribute("monthsFirst", Boolean.toString(dateFormatSettings.areMonthsFirst()))
                    .setAttribute("value", Integer.toString(dateFormatSettings.getPatternIndex()))
                    .setAttribute("separator", dateFormatSettings.getDateSeparator()));
        }
        // Written even when empty; the constructor reads a blank list as no hidden fields.
        root.addContent(new Element("hidden").setText(join(hiddenIndices)));
        Element titles = new Element("titles");
        // Scans indices 0 to 199, the range of a task's fields.
        for (int i = 0; i < 200; i++) {
            if (fieldTitles.get(i) != null) {
                titles.addContent(new Element("title").setAttribute("index", Integer.toString(i))
                        .setAttribute("text", fieldTitles.get(i).getTitle()));
            }
        }
        root.addContent(titles);
        Element calendars = new Element("calendars");
        SimpleDateFormat times = new SimpleDateFormat("HH:mm");
        for (Iterator i = rateModels.iterator(); i.hasNext();) {
            RateModel model = (RateModel) i.next();
            Element calendar = new Element("calendar").setAttribute("id", model.getId().toString());
            setAttribute(calendar, "name", model.getName());
            // Days run Sunday (1) to Saturday (7); a day without ranges set is left out.
            for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
                Calendars day = model.getDay(d);
                if (day != null) {
                    Element e = new Element("day").setAttribute("number", Integer.toString(d));
                    // Writing stops at the first range without a start.
                    for (int r = 0; r < 3 && day.getStart(r) != null; r++) {
                        e.addContent(new Element("range").setAttribute("start", times.format(day.getStart(r)))
                                .setAttribute("end", times.format(day.getEnd(r))));
                    }
                    calendar.addContent(e);
                }
            }
            calendars.addContent(calendar);
        }
        root.addContent(calendars);
        Element resources = new Element("resources");
        for (Iterator i = groups.iterator(); i.hasNext();) {
            Group group = (Group) i.next();
            Element e = new Element("resource").setAttribute("id", group.getId().toString());
            setAttribute(e, "name", group.getName());
            setAttribute(e, "marker", group.getInitials());
            setAttribute(e, "detail", group.getGroupLabel());
            setAttribute(e, "calendar", group.getCalendar() == null ? null : group.getCalendar().getId().toString());
            resources.addContent(e);
        }
        root.addContent(resources);
        Element tasks = new Element("tasks");
        for (Iterator i = accounts.iterator(); i.hasNext();) {
            Account account = (Account) i.next();
            Element task = new Element("task").setAttribute("id", account.getId().toString());
            task.setAttribute("expanded", account.isExpanded().toString());
            // Starts at 1 because the id goes in an attribute, and skips field 9, whose links are
            // written as predecessor ids below.
            for (int f = 1; f < 200; f++) {
                Object value = account.getAttribute(f);
                if (value != null && f != 9) {
                    task.addContent(new Element("field").setAttribute("index", Integer.toString(f))
                            .setAttribute("type", typeOf(value)).setText(value instanceof Date
                                    ? dates.format((Date) value) : textOf(value)));
                }
            }
            Formula formula = (Formula) account.getAttribute(9);
            if (formula != null) {
                ArrayList ids = new ArrayList();
                for (Iterator t = formula.getTerms().iterator(); t.hasNext();) {
                    ids.add(((FormulaTerm) t.next()).getAccount().getId());
                }
                task.addContent(new Element("predecessors").setText(join(ids)));
            }
            Element notes = new Element("notes");
            for (Iterator l = account.getNotes().getLinks().iterator(); l.hasNext();) {
                Link link = (Link) l.next();
                notes.addContent(new Element("link").setAttribute("path", link.getPath())
                        .setAttribute("active", Boolean.toString(link.isActive())));
            }
            // The notes element is written even when the task has no links.
            task.addContent(notes);
            tasks.addContent(task);
        }
        root.addContent(tasks);
        Element list = new Element("assignments");
        for (Iterator i = activities.iterator(); i.hasNext();) {
            Activity activity = (Activity) i.next();
            Element e = new Element("assignment").setAttribute("task", activity.getAccount().getId().toString())
                    .setAttribute("resource", activity.getResource().getId().toString())
                    .setAttribute("units", Integer.toString(activity.getPercent()))
                    .setAttribute("start", dates.format(activity.getStart()))
                    .setAttribute("end", dates.format(activity.getEnd()))
                    .setAttribute("contour", Integer.toString(activity.getCurveIndex()))
                    .setAttribute("work", textOf(activity.getWork()));
            setAttribute(e, "status", activity.getStatus());
            list.addContent(e);
        }
        root.addContent(list);
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
            } finally {
                // Closing in finally keeps the file from staying open when writing fails.
                out.close();
            }
        } catch (IOException e) {
            // Only the message of the IOException is kept.
            throw new SaveException(e.getMessage());
        }
        // Reached only when the file was written, so a failed save keeps the project marked
        // changed.
        changed = false;
    }

    private static void setAttribute(Element e, String name, String value) {
        // Null values leave the attribute out, which the constructor reads back as null.
        if (value != null) {
            e.setAttribute(name, value);
        }
    }

    /**
     * Values are joined with commas and no spaces; the constructor trims each item anyway.
     */
    private static String join(List values) {
        StringBuffer text = new StringBuffer();
        for (Iterator i = values.iterator(); i.hasNext();) {
            text.append(i.next());
            if (i.hasNext()) {
                text.append(',');
            }
        }
        return text.toString();
    }

    private static String typeOf(Object value) {
        if (value instanceof Integer) {
            return "i";
        } else if (value instanceof Boolean) {
            return "b";
        } else if (value instanceof Date) {
            return "d";
        } else if (value instanceof Amount) {
            return "a";
        } else if (value instanceof ConstraintType) {
            return "c";
        } else if (value instanceof ResourceType) {
            return "r";
        }
        // Any other type is saved as text and comes back as a String.
        return "s";
    }

    private static String textOf(Object value) {
        if (value instanceof Amount) {
            Amount amount = (Amount) value;
            // A number, one space and the unit's name, the form parseValue reads for type a.
            return amount.getValue() + " " + amount.getUnit().name();
        }
        return value.toString();
    }
}
