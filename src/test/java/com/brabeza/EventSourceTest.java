/*
 * Tests the project reader and writer on the example file. A round trip saves with saveAs, reads
 * the copy back and compares the text fingerprint built by describe. A variant of the file is made
 * by plain string replacement before the same round trip. Further tests check outline and link
 * roll-ups, calendar working minutes, amount conversion, and how filter criteria are encoded,
 * parsed and matched against tasks.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventSourceTest {
    static final String EXAMPLE = "example/office-move.xml";

    /**
     * Builds a text fingerprint: per account, its id, name, attributes 8, 7, 2 and 4, parent id,
     * predecessor ids from the formula terms, successor ids and notes, then one line per activity,
     * then the seven days of the first rate model. Equal fingerprints mean the copy kept all of
     * these.
     */
    private static String describe(EventSource source) {
        StringBuffer text = new StringBuffer();
        for (Iterator i = source.getAccounts().iterator(); i.hasNext();) {
            Account a = (Account) i.next();
            text.append(a.getId()).append(' ').append(a.getName()).append(" level ").append(a.getAttribute(8))
                    .append(" parent ").append(a.getParent() == null ? null : a.getParent().getId())
                    .append(" summary ").append(a.getAttribute(7)).append(' ').append(a.getAttribute(2))
                    .append(' ').append(a.getAttribute(4)).append(" preds");
            Formula formula = (Formula) a.getAttribute(9);
            // An account with no formula in attribute 9 iterates an empty list, so it prints no
            // predecessor ids instead of failing.
            for (Iterator t = formula == null ? new LinkedList().iterator() : formula.getTerms().iterator(); t.hasNext();) {
                text.append(' ').append(((FormulaTerm) t.next()).getAccount().getId());
            }
            text.append(" succs ").append(a.getSuccessorIds()).append(" notes ").append(a.getNotes().getText())
                    .append(a.getNotes().getCount()).append('\n');
            for (Iterator j = a.getActivities().iterator(); j.hasNext();) {
                Activity act = (Activity) j.next();
                text.append("  ").append(act.getResource().getName()).append(' ').append(act.getPercent())
                        .append(' ').append(act.getCurveIndex()).append(' ').append(act.getWork())
                        .append(' ').append(act.getStart()).append('\n');
            }
        }
        RateModel calendar = (RateModel) source.getRateModels().getFirst();
        // Days 1 to 7; a day without an entry prints only its number, otherwise its two start and
        // end pairs run together without separators.
        for (int d = 1; d <= 7; d++) {
            Calendars day = calendar.getDay(d);
            text.append(d).append(day == null ? "" : " " + day.getStartA() + day.getEndA() + day.getStartB()
                    + day.getEndB()).append('\n');
        }
        return text.toString();
    }

    @Test
    void savedProjectReadsBackTheSame(@TempDir File dir) throws Exception {
        EventSource source = new EventSource(EXAMPLE);
        String copy = new File(dir, "copy.xml").getPath();
        // Written to the JUnit temporary directory, so each run starts from a fresh copy.
        source.saveAs(copy);
        EventSource again = new EventSource(copy);

        assertEquals(describe(source), describe(again));
        // Beyond the fingerprint: 10 accounts, account 6 under account 5, two labels, an
        // assignment at index 150 titled Room with none at 151, and hidden indices 60 and 61.
        assertEquals(10, again.getAccounts().size());
        assertEquals(Integer.valueOf(5), again.findAccount(Integer.valueOf(6)).getParent().getId());
        assertEquals("[Movers, Office]", again.getLabels().toString());
        assertEquals("Room", again.getAssignments().get(150).getTitle());
        assertNull(again.getAssignments().get(151));
        assertEquals("[60, 61]", again.getHiddenIndices().toString());
    }

    @Test
    void resourceWithoutCalendarAndTaskWithoutFinishOpenAndSaveAgain(@TempDir File dir) throws Exception {
        File variant = new File(dir, "variant.xml");
        // The replacements need the file's exact text, including the newline and four-space
        // indent: the first drops the calendar attribute from the resource just before resource 2,
        // the second removes the index-3 date field. If the file's layout changes, replace matches
        // nothing and the test no longer covers these cases.
        Files.writeString(variant.toPath(), Files.readString(Path.of(EXAMPLE))
                .replace(" calendar=\"1\" />\n    <resource id=\"2\"", " />\n    <resource id=\"2\"")
                .replace("<field index=\"3\" type=\"d\">2026-12-09T17:00:00</field>", ""));
        EventSource source = new EventSource(variant.getPath());
        String copy = new File(dir, "copy.xml").getPath();
        source.saveAs(copy);
        EventSource again = new EventSource(copy);

        assertNull(((Group) again.getGroups().getFirst()).getCalendar());
        Account planning = again.findAccount(Integer.valueOf(1));
        assertNull(again.findAccount(Integer.valueOf(2)).getAttribute(3));
        // Account 1 still takes attribute 2 from account 2 and attribute 3 from account 4, even
        // though account 2 has lost its attribute 3.
        assertEquals(again.findAccount(Integer.valueOf(2)).getAttribute(2), planning.getAttribute(2));
        assertEquals(again.findAccount(Integer.valueOf(4)).getAttribute(3), planning.getAttribute(3));
    }

    @Test
    void refreshRollsUpTheOutlineAndLinks() throws Exception {
        EventSource source = new EventSource(EXAMPLE);
        Account planning = source.findAccount(Integer.valueOf(1));
        // Reading the file alone already yields the roll-ups: account 1 carries Boolean.TRUE in
        // attribute 7, the flag describe prints after "summary".
        assertEquals(Boolean.TRUE, planning.getAttribute(7));
        assertEquals(source.findAccount(Integer.valueOf(2)).getAttribute(2), planning.getAttribute(2));
        assertEquals(source.findAccount(Integer.valueOf(4)).getAttribute(3), planning.getAttribute(3));
        assertEquals("[8]", source.findAccount(Integer.valueOf(7)).getSuccessorIds().toString());
        // Attribute 183 is expected as the task's resource names joined with a comma, with a
        // bracketed percentage after Anna.
        assertEquals("Carl, Anna [50%]", source.findAccount(Integer.valueOf(6)).getAttribute(183));
    }

    @Test
    void workingMinutesFollowTheCalendar() throws Exception {
        RateModel calendar = (RateModel) new EventSource(EXAMPLE).getRateModels().getFirst();
        Calendar friday = Calendar.getInstance();
        // Calendar months are zero-based, hence the constant; milliseconds keep their current
        // value, but monday is cloned from friday, so both carry the same milliseconds and the
        // difference stays exact.
        friday.set(2026, Calendar.DECEMBER, 11, 10, 0, 0);
        Calendar monday = (Calendar) friday.clone();
        monday.set(2026, Calendar.DECEMBER, 14, 9, 0, 0);
        // Friday 10-12 and 13-17, no weekend, Monday 8-9 is before the start: 6 h + Monday 8:00..9:00 counts 1 h
        assertEquals(7 * 60, calendar.workingMinutes(friday.getTimeInMillis(), monday.getTimeInMillis()), 0.01);
    }

    @Test
    void amountsConvertBetweenUnits() {
        Amount days = new Amount(2, Currency.DAYS, null);
        // Two days give 16 hours, so here a day converts at eight hours.
        assertEquals(16, days.convertTo(Currency.HOURS).getValue(), 0.001);
        assertEquals("2 days", days.toString());
        // Sixty minutes become one hour and print in the singular.
        assertEquals("1 hour", new Amount(60, Currency.MINUTES, null).convertTo(Currency.HOURS).toString());
    }

    @Test
    void criteriaSurviveEncodingAndMatchTasks() throws Exception {
        EventSource source = new EventSource(EXAMPLE);
        Calendar from = Calendar.getInstance();
        from.set(2026, Calendar.DECEMBER, 15, 0, 0, 0);
        Calendar to = (Calendar) from.clone();
        to.set(2026, Calendar.DECEMBER, 16, 23, 59, 59);
        // Both ranges run from 15 Dec 00:00:00 to 16 Dec 23:59:59; the within criterion is built
        // on attribute 3, the overlap one on attribute 2.
        String within = source.encode(Criterion.rangeOf(3, from.getTime(), to.getTime()));
        String overlaps = source.encode(Criterion.rangeOf(2, from.getTime(), to.getTime()));
        // Encoding, parsing and encoding again must give the same string.
        assertEquals(within, source.encode(Criterion.parse(within, false, source)));
        Account pack = source.findAccount(Integer.valueOf(6));
        Account order = source.findAccount(Integer.valueOf(7));
        assertTrue(source.matches(order, within));
        assertFalse(source.matches(pack, within));
        assertTrue(source.matches(pack, overlaps));
        // Parsed again with the flag true, the overlap criteria no longer match the pack task.
        assertFalse(source.matches(pack, source.encode(Criterion.parse(overlaps, true, source))));
        LinkedList any = new LinkedList();
        // A criterion with IS_ANY_VALUE counts as no test at all, unlike the date range.
        any.add(new Criterion(0, FilterValues.IS_ANY_VALUE, null, null, true));
        assertFalse(source.hasTests(source.encode(any)));
        assertTrue(source.hasTests(within));
        LinkedList resource = new LinkedList();
        // HAS_RESOURCE with Movers picks task 6 but not task 7.
        resource.add(new Criterion(0, FilterValues.HAS_RESOURCE, "Movers", null, true));
        assertTrue(source.matches(pack, source.encode(resource)));
        assertFalse(source.matches(order, source.encode(resource)));
    }
}
