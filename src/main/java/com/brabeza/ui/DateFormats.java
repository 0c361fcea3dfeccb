/*
 * Builds date formatters from four patterns in two orders, with each '/' replaced by the
 * separator. getDateFormat takes the open project's settings only when the "useProjectDateFormat"
 * setting is "true"; otherwise it uses the stored pattern and separator. formattedDates renders
 * one date in each pattern for choosing among them.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateFormatSettings;
import com.brabeza.EventSource;

/** The program's date format: a pattern of the list ('/' stands for the separator), the separator and the
 * month/day order, from the settings or from the open project. */
public class DateFormats {
    /**
     * Both arrays list the same four styles at the same indexes, so an index means one style in
     * either order.
     */
    private static final String[] daysFirst = {"dd/MM/yyyy", "dd/MM/yy", "dd/MMM/yyyy", "dd/MMM/yy"};
    private static final String[] monthsFirst = {"MM/dd/yyyy", "MM/dd/yy", "MMM/dd/yyyy", "MMM/dd/yy"};

    /**
     * When set, formattedDates uses it in place of the stored separator; getDateFormat ignores it.
     */
    static String previewSeparator = null;

    public static String defaultFormat(boolean months) {
        return patternAt(0, months);
    }

    public static String patternAt(int index, boolean months) {
        String[] patterns = months ? monthsFirst : daysFirst;
        // An out-of-range index falls back to 0, the four-digit-year style.
        return patterns[index < 0 || index >= patterns.length ? 0 : index];
    }

    public static int indexOfPattern(String pattern) {
        for (int i = 0; i < daysFirst.length; i++) {
            if (daysFirst[i].equals(pattern) || monthsFirst[i].equals(pattern)) {
                return i;
            }
        }
        // The index found in either list; -1 if the pattern is in neither.
        return -1;
    }

    public static Vector formattedDates(Date date, boolean months) {
        String separator = previewSeparator != null ? previewSeparator : SettingsStore.getValue("dateSeparator");
        Vector dates = new Vector();
        for (int i = 0; i < daysFirst.length; i++) {
            // Example: separator "-" with days first turns "dd/MM/yyyy" into "dd-MM-yyyy".
            dates.add(new SimpleDateFormat(patternAt(i, months).replace("/", separator)).format(date));
        }
        return dates;
    }

    public static Object defaultDateItem(boolean months) {
        return formattedDates(new Date(), months).get(0);
    }

    public static SimpleDateFormat getDateFormat() {
        EventSource project = AppContext.getEventSource();
        DateFormatSettings settings = project == null ? null : project.getDateFormatSettings();
        // The project's format needs an open project, its format settings, and the setting set to
        // "true".
        if (settings != null && SettingsStore.getValue("useProjectDateFormat").equals("true")) {
            return new SimpleDateFormat(patternAt(settings.getPatternIndex(), settings.areMonthsFirst())
                    .replace("/", settings.getDateSeparator()));
        }
        return new SimpleDateFormat(SettingsStore.getValue("datePattern").replace("/",
                SettingsStore.getValue("dateSeparator")));
    }

    public static String format(Date date) {
        // A null date gives an empty string, so blank cells need no check.
        return date == null ? "" : getDateFormat().format(date);
    }
}
