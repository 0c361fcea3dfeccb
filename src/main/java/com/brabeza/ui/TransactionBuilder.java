/*
 * Checks one progress-wizard entry and writes it to a task. validate picks the start date, derives
 * the finish and duration from whichever of duration, finish or planned work was given, then works
 * out percent complete. Every check returns before anything is written, so a task is changed only
 * when the error list comes back empty. Working time comes from the project's first rate model,
 * and dates are snapped to its working ranges. When the project has no rate model, all arithmetic
 * uses plain clock time. After a write, the project is refreshed and marked changed and the views
 * are told to reload.
 */
package com.brabeza.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.Account;
import com.brabeza.Amount;
import com.brabeza.Calendars;
import com.brabeza.Currency;
import com.brabeza.EventSource;
import com.brabeza.RateModel;

/** One entry of the progress wizard: a new start with a duration or finish, progress since an actual start
 * (percent complete or time worked), or a completion (actual finish or actual duration). validate checks it
 * against the task and, when it holds, records it on the task in the project calendar's working time and has the
 * views show it. */
class TransactionBuilder {
    /**
     * Read only by getSummary, so setAccount must be called before it, while validate works on the
     * task it is passed.
     */
    private Account account = null;
    private String note = "";
    private Date date = null;
    private Date startDate = null;
    private Date endDate = null;
    private Date lastDate = null;
    private Amount amount = null;
    private Amount timeWorked = null;
    private Amount totalAmount = null;
    /**
     * -1 means no percent was entered.
     */
    private int percentComplete = -1;

    void setAccount(Account account) {
        this.account = account;
    }

    void setNote(String note) {
        this.note = note;
    }

    void setDate(Date date) {
        this.date = date;
    }

    void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    void setAmount(Amount amount) {
        this.amount = amount;
    }

    void setTimeWorked(Amount timeWorked) {
        this.timeWorked = timeWorked;
    }

    void setTotalAmount(Amount totalAmount) {
        this.totalAmount = totalAmount;
    }

    void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    /** The errors of the entry, empty when it was recorded on the task. */
    ArrayList validate(Account task) {
        ArrayList errors = new ArrayList();

        if (null == task) {
            errors.add(Messages.getMessage("wizard.error.notask"));
            return errors;
        }
        if (((Boolean) task.getAttribute(7)).booleanValue()) {
            errors.add(Messages.getMessage("wizard.error.summary"));
            return errors;
        }

        RateModel model = calendar();
        Amount planned = (Amount) task.getAttribute(4);
        // Durations derived from a finish date are expressed in the planned duration's unit, or in
        // days when nothing is planned.
        Currency unit = null == planned ? Currency.DAYS : planned.getUnit();
        // The start comes from date, else startDate, else the task's attribute 2, and it is then
        // moved forward to working time.
        Date start = workStart(model, null != date ? date : null != startDate ? startDate : (Date) task.getAttribute(2));
        Date finish = null;
        Amount duration = null != amount ? amount : totalAmount;
        // A last date or a total amount marks the task complete, with percent 100, unless a later
        // percent or time worked overrides it.
        int percent = null != lastDate || null != totalAmount ? 100 : -1;

        if (null != duration) {
            if (duration.getValue() < 0) {
                errors.add(Messages.getMessage("wizard.error.duration"));
                return errors;
            }
            // Example: start 9:00, working ranges 8 to 12 and 13 to 17, duration 300 minutes gives
            // a finish of 15:00.
            finish = finishOf(model, start, duration);
        } else if (null != endDate || null != lastDate) {
            // Takes the end of the working day of the given date, not the typed time itself.
            finish = workEnd(model, null != endDate ? endDate : lastDate);
            duration = new Amount(minutesBetween(model, start, finish), Currency.MINUTES, AppContext.getCurrentFile())
                    .convertTo(unit);
        } else {
            duration = planned;
            // With no planned duration the task keeps its current finish.
            finish = null == planned ? (Date) task.getAttribute(3) : finishOf(model, start, planned);
        }

        if (percentComplete != -1) {
            if (percentComplete < 0 || percentComplete > 100) {
                errors.add(Messages.getMessage("wizard.error.percent"));
                return errors;
            }
            percent = percentComplete;
        }
        if (null != timeWorked) {
            if (null == planned || planned.getValue() <= 0) {
                errors.add(Messages.getMessage("wizard.error.noduration"));
                return errors;
            }
            // Example: 6 hours worked of 8 planned gives 0.75 and 75 percent, and 10 of 8 gives
            // 125, which is capped at 100.
            double share = timeWorked.convertTo(Currency.MINUTES).getValue() / planned.convertTo(Currency.MINUTES).getValue();
            percent = (int) Math.min(100, Math.max(0, Math.round(share * 100)));
        }
        // A finish from workEnd can come before a start that was moved forward to later working
        // time, and such an entry is refused.
        if (null != finish && finish.before(start)) {
            errors.add(Messages.getMessage("wizard.error.order"));
            return errors;
        }

        task.setAttribute(2, start);
        task.setAttribute(3, finish);
        task.setAttribute(4, duration);
        // With -1, the task's current percent is left unchanged.
        if (percent != -1) {
            task.setAttribute(5, Integer.valueOf(percent));
        }
        if (null != note && note.length() > 0) {
            String text = (String) task.getAttribute(6);
            // Each note goes on a new line under any earlier text, prefixed with the current date.
            text = null == text || text.length() == 0 ? "" : text + "\n";
            task.setAttribute(6, text + DateFormats.format(new Date()) + ": " + note);
        }
        EventSource source = AppContext.getEventSource();
        // The change becomes visible only after refresh, markChanged, the posted event and the
        // panel reload.
        source.refresh();
        source.markChanged();
        AppContext.post(1, null);
        InfoPanel.reload();
        return errors;
    }

    /** The task's name, dates, duration and percent complete. */
    String getSummary() {
        // getSummary reads the task's attributes 2 to 5 as they stand, so after a successful
        // validate it shows the new values.
        return MessageFormat.format(Messages.getMessage("wizard.summary"), new Object[]{account.getName(),
                DateFormats.format((Date) account.getAttribute(2)), DateFormats.format((Date) account.getAttribute(3)),
                String.valueOf(account.getAttribute(4)), String.valueOf(account.getAttribute(5))});
    }

    private static RateModel calendar() {
        LinkedList models = AppContext.getEventSource().getRateModels();
        // null here makes every helper fall back to plain clock time.
        return models.isEmpty() ? null : (RateModel) models.getFirst();
    }

    /** The working ranges of a day, as start and end instants in turn. */
    private static long[] ranges(RateModel model, GregorianCalendar day) {
        Calendars hours = model.getDay(day.get(Calendar.DAY_OF_WEEK));
        if (null == hours) {
            return new long[0];
        }
        Date[] times = {hours.getStartA(), hours.getEndA(), hours.getStartB(), hours.getEndB(), hours.getStartC(), hours.getEndC()};
        int n = 0;
        // Only complete pairs are taken, and the scan stops at the first pair with a null. For
        // example, ranges A and B with C empty give 4 instants.
        while (n < times.length && null != times[n] && null != times[n + 1]) {
            n += 2;
        }
        long[] instants = new long[n];
        for (int i = 0; i < n; i++) {
            GregorianCalendar time = new GregorianCalendar();
            time.setTime(times[i]);
            // Each instant is the given day with the range's hour and minute set on a copy.
            GregorianCalendar instant = (GregorianCalendar) day.clone();
            instant.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            instant.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            instants[i] = instant.getTimeInMillis();
        }
        return instants;
    }

    private static GregorianCalendar dayOf(Date date) {
        GregorianCalendar day = new GregorianCalendar();
        day.setTime(date);
        CalendarUtils.adjust(day, false);
        return day;
    }

    /** The first working instant at or after a date. */
    private static Date workStart(RateModel model, Date date) {
        if (null != model) {
            GregorianCalendar day = dayOf(date);
            // Looks up to 7 days ahead and returns the date unchanged if none of those days has
            // working time.
            for (int d = 0; d < 7; d++, day.add(Calendar.DATE, 1)) {
                long[] r = ranges(model, day);
                for (int i = 0; i < r.length; i += 2) {
                    if (r[i + 1] > date.getTime()) {
                        // A date inside a range stays as it is, and a date in a gap moves to the
                        // next range start, so 12:30 with 13:00 to 17:00 next becomes 13:00.
                        return new Date(Math.max(date.getTime(), r[i]));
                    }
                }
            }
        }
        return date;
    }

    /** The end of the working time of a day, or of the last working day before it. */
    private static Date workEnd(RateModel model, Date date) {
        if (null != model) {
            GregorianCalendar day = dayOf(date);
            // Looks back up to 7 days when the date's own day has no working time.
            for (int d = 0; d < 7; d++, day.add(Calendar.DATE, -1)) {
                long[] r = ranges(model, day);
                if (r.length > 0) {
                    return new Date(r[r.length - 1]);
                }
            }
        }
        return date;
    }

    /** The instant at which a duration of working time that begins at start ends. */
    private static Date finishOf(RateModel model, Date start, Amount duration) {
        double minutes = duration.convertTo(Currency.MINUTES).getValue();
        // A zero or negative duration, or no rate model, skips the walk and adds clock minutes
        // directly.
        if (null != model && minutes > 0) {
            GregorianCalendar day = dayOf(start);
            double left = minutes;
            // The walk covers at most 36600 days, and if the duration is not used up by then it
            // also falls back to clock minutes.
            for (int d = 0; d < 36600; d++, day.add(Calendar.DATE, 1)) {
                long[] r = ranges(model, day);
                for (int i = 0; i < r.length; i += 2) {
                    // On the start day, time before the start is not counted. On later days the
                    // start is already past, so whole ranges count.
                    long from = Math.max(start.getTime(), r[i]);
                    if (r[i + 1] > from) {
                        double free = (r[i + 1] - from) / 60000.0;
                        if (left <= free) {
                            return new Date(from + Math.round(left * 60000));
                        }
                        left -= free;
                    }
                }
            }
        }
        return new Date(start.getTime() + Math.round(minutes * 60000));
    }

    private static double minutesBetween(RateModel model, Date start, Date finish) {
        // With a rate model the count is working minutes only, otherwise it is clock minutes.
        return null == model ? (finish.getTime() - start.getTime()) / 60000.0 : model.workingMinutes(start.getTime(), finish.getTime());
    }
}
