package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;

import com.brabeza.Account;
import com.brabeza.Activity;
import com.brabeza.Currency;
import com.brabeza.EventSource;
import com.brabeza.Group;
import com.brabeza.RateModel;
import com.brabeza.ResourceType;

public class UsageCache {

    private static String[] strings = {decode("\rFN=X\"N\u000bhO\"]\u000fhB-\t\u001e-Y*F\nhX/F\u001ah" /* "No usage data in period slot " */),
            decode("cO\u0001:\u000b7A\u000bhJ0Z\u0007/E.L\u0000<\u000b,ON<J0BN" /* " for the assignment of task " */),
            decode("\u0016G\u0005&D4GN8N1@\u0001,\u000b.F\n-\u000b%F\u001ch_+LN=X\"N\u000bh_*D\u000b$B-L@" /* "Unknown period mode for the usage timeline." */)};
    private static HashMap mapsByActivity = new HashMap();
    private static boolean[] built = new boolean[5];
    private static String[] lastKeys = new String[5];
    private static final TimeAmount zeroDuration = new TimeAmount(0, Currency.MINUTES);
    private static final HashMap emptyMap = new HashMap();

    /*
    Load again all activities and fill the cache with blank maps to be lazily filled when
    actually used.
     */
    public static void reload(EventSource eventSource) {
        mapsByActivity.clear();
        for (int i=0; i<built.length; i++) {
            built[i] = false;
        }
        for (Iterator iterator = eventSource.getActivities().iterator(); iterator.hasNext();) {
            Activity activity = (Activity) iterator.next();
            ArrayList row = new ArrayList(5);
            row.add(new HashMap());
            row.add(new HashMap());
            row.add(new HashMap());
            row.add(new HashMap());
            row.add(new HashMap());
            mapsByActivity.put(activity, row);
        }
    }

    /*
    Given an activity and usage mode, look it up and return.
     */
    public static HashMap lookup(Activity activity, int slot) {
        if (!built[slot]) {
            fillSlot(slot);
        }
        ArrayList row = (ArrayList) mapsByActivity.get(activity);
        if (null == row) {
            Dialogs2.showError(strings[0] + slot + strings[1] + activity.getAccount().getAttribute(1));
            return null;
        }
        return (HashMap) row.get(slot);
    }

    /*
    Fill a column with usage maps for all activities.
     */
    private static void fillSlot(int slot) {
        for (Iterator iterator = mapsByActivity.keySet().iterator(); iterator.hasNext();) {
            Activity activity = (Activity) iterator.next();
            ArrayList row = (ArrayList) mapsByActivity.get(activity);
            row.set(slot, computeMap(activity, slot));
        }
        built[slot] = true;
    }

    /*
    Produce a map usage data points for a activity/type combination.
     */
    private static HashMap computeMap(Activity activity, int type) {
        //Convert and store %
        double innerPercent = ((double) activity.getPercent() / 100);
        long startTime = 0;
        GregorianCalendar gc = (GregorianCalendar) GregorianCalendar.getInstance();
        gc.setTime(activity.getStart());
        startTime = gc.getTimeInMillis(); //Save start milliseconds
        CalendarUtils.adjust(gc, false);
        RateModel calendar = activity.getResource().getCalendar();
        int curveIndex = activity.getCurveIndex();
        double[] curve = CurveTables.getCurve(curveIndex);
        if (null == calendar) {
            return emptyMap;
        }

        //Determine the total value to be extracted.
        double actualFullMinutes = calendar.workingMinutes(activity.getStart().getTime(), activity.getEnd().getTime());
        double targetMinutes = activity.getWork().convertTo(Currency.MINUTES).getValue();
        Account account = activity.getAccount();
        if (null == account) {
            return emptyMap;
        }
        ResourceType taskType = (ResourceType) account.getAttribute(180);

        double[] maximums = new double[10]; //Maxima for first 10 decay steps
        double value = 0;
        switch (taskType) {
            case RANDOM:
                value = (targetMinutes / 10);
                break;
            case DA_LETTER:
                value = ((targetMinutes * CurveTables.decayCurve[curveIndex]) / 10);
                break;
            default:
                value = ((actualFullMinutes * innerPercent) / 10);
        }

        for (int i = 0; i < maximums.length; i++) {
            maximums[i] = value;
        }
        HashMap result = new HashMap();
        int step = 0;
        double resultTarget = 0;
        while (gc.getTime().compareTo(activity.getEnd()) < 0) {
            GregorianCalendar periodEnd = (GregorianCalendar) gc.clone();
            switch (type) {
                case 1: //3 days
                    if (result.size() == 0) {  //First time only
                        periodEnd = stepCalendar(3, startTime, gc);
                    }
                    periodEnd.add(Calendar.DATE, 3);
                    break;
                case 2: //week
                    if (result.size() == 0) {  //First time only
                        periodEnd = stepCalendar(7, startTime, gc);
                    }
                    periodEnd.add(Calendar.DATE, 7);
                    break;
                case 3: //month
                case 4: //month
                    //Align the current start and make a calendar 1 month later
                    CalendarUtils.adjust(gc, true);
                    periodEnd.setTimeInMillis(gc.getTimeInMillis());
                    periodEnd.add(Calendar.MONTH, 1);
                    break;
                default:
                    periodEnd.add(Calendar.DATE, 1);
            }
            periodEnd.add(Calendar.MILLISECOND, -1); //Close to end of last day
            long endTime = 0;
            if (activity.getEnd().before(periodEnd.getTime())) {
                endTime = activity.getEnd().getTime();
            } else {
                endTime = periodEnd.getTimeInMillis();
            }
            double rawMinutes = 0;
            if (result.size() == 0) {
                rawMinutes = calendar.workingMinutes(startTime, endTime);
            } else {
                rawMinutes = calendar.workingMinutes(gc.getTimeInMillis(), endTime);
            }

            double minutesToSchedule = rawMinutes * innerPercent;

            //We know the number of minutes to assign. Now spread them over the decay steps.
            double amountToAdd = minutesToSchedule;
            double resultValue = 0;
            if (minutesToSchedule > 0) {
                for (int i = step; i < 10; i++) {
                    if (toIntRounded(amountToAdd) < toIntRounded(maximums[step])) {
                        break;
                    } else {
                        amountToAdd -= maximums[step];
                        resultValue += (maximums[step] * curve[step]);
                        step++;
                    }
                }
                //Remaining amount that does not fill a whole step
                if (toIntRounded(amountToAdd) > 0 && step < 10) {
                    resultValue += (amountToAdd * CurveTables.getCurve(activity.getCurveIndex())[step]);
                    maximums[step] -= amountToAdd;
                }
                resultTarget += toIntRounded(resultValue);
                String key = Long.toString(gc.getTimeInMillis());
                TimeAmount amount = new TimeAmount(resultValue / (double) 60, Currency.HOURS);
                result.put(key, amount);

                if (toIntRounded(resultTarget) == toIntRounded(targetMinutes)) {
                    break;
                }
            } else {
                String key = Long.toString(gc.getTimeInMillis());
                result.put(key, zeroDuration);
            }
            if (result.size() == 1) {
                String key = Long.toString(gc.getTimeInMillis());
                lastKeys[type] = key;
            }
            gc.setTime(periodEnd.getTime());
            gc.add(Calendar.MILLISECOND, 1); //Start of next period
        }
        return result;
    }

    /*
     Latest period boundary not after the given time, counted in steps of the given days
     from the anchor date.
     */
    protected static GregorianCalendar stepCalendar(int days, long startTime, GregorianCalendar gc) {
        long projStart = 0;
        switch (AppContext.options.getPeriodMode()) {
            case 2:
                projStart = PeriodAnchor.getDate().getTime();
                break;
            case 3:
                projStart = AlignedAnchor.getDate().getTime();
                break;
            case 9:
                projStart = BaseAnchor.getDate().getTime();
                break;
            default:
                Dialogs2.showError(strings[2]);
                projStart = AlignedAnchor.getDate().getTime();
        }
        long timeStep = ((long) days * 24 * 60 * 60 * 1000L);
        long firstDateAfterStart = projStart + timeStep;
        do {
            if (firstDateAfterStart < startTime) {
                firstDateAfterStart += timeStep;
                continue;
            }
            if (startTime == firstDateAfterStart) {
                gc.setTimeInMillis(startTime);
                break;
            } else {
                gc.setTimeInMillis(firstDateAfterStart - timeStep);
                break;
            }
        } while (true);
        return (GregorianCalendar) gc.clone();
    }

    /*
     Truncate to int with a small tolerance of 0.001.
     */
    private static int toIntRounded(double d) {
        return (int) (d + 0.001);
    }

    /*
     Merge together allocations for all activities of a given group.
     */
    public static HashMap mergeByGroup(Group group, int slot) {
        //Before merging makes sure the slots are available
        if (!built[slot]) {
            fillSlot(slot);
        }

        //Collect activities in group
        HashMap result = new HashMap();
        for (Iterator iterator = mapsByActivity.keySet().iterator(); iterator.hasNext();) {
            Activity activity = (Activity) iterator.next();
            if (!activity.getResource().getId().equals(group.getId())) {
                continue;
            }
            ArrayList row = (ArrayList) mapsByActivity.get(activity);
            HashMap map = (HashMap) row.get(slot);
            for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
                String key = (String) keys.next();
                TimeAmount amount = (TimeAmount) map.get(key);
                if (result.containsKey(key)) {
                    if (amount.getValue() != 0) {
                        double newVal = ((TimeAmount) result.get(key)).getValue() + amount.getValue();
                        result.put(key, new TimeAmount(newVal, Currency.HOURS));
                    }
                } else {
                    result.put(key, map.get(key));
                }
            }
        }
        return result;
    }

    /*
     Merge together allocations for all activities of the same account.
     */
    public static HashMap mergeByTarget(Account account, int slot) {
        //Before merging makes sure the slots are available
        if (!built[slot]) {
            fillSlot(slot);
        }

        //Collect activities of the account
        HashMap result = new HashMap();
        for (Iterator iterator = mapsByActivity.keySet().iterator(); iterator.hasNext();) {
            Activity activity = (Activity) iterator.next();
            if (!account.equals(activity.getAccount())) {
                continue;
            }
            ArrayList row = (ArrayList) mapsByActivity.get(activity);
            HashMap map = (HashMap) row.get(slot);
            for (Iterator keys = map.keySet().iterator(); keys.hasNext();) {
                String key = (String) keys.next();
                TimeAmount amount = (TimeAmount) map.get(key);
                if (result.containsKey(key)) {
                    if (amount.getValue() != 0) {
                        double newVal = ((TimeAmount) result.get(key)).getValue() + amount.getValue();
                        result.put(key, new TimeAmount(newVal, Currency.HOURS));
                    }
                } else {
                    result.put(key, map.get(key));
                }
            }
        }
        return result;
    }

    private static String decode(String s) {
        char[] data = s.toCharArray();
        for (int i = 0; i < data.length; i++) {
            switch (i % 5) {
                case 0:
                    data[i] = (char) (data[i] ^ 67);
                    break;
                case 1:
                    data[i] = (char) (data[i] ^ 41);
                    break;
                case 2:
                    data[i] = (char) (data[i] ^ 110);
                    break;
                case 3:
                    data[i] = (char) (data[i] ^ 72);
                    break;
                default:
                    data[i] = (char) (data[i] ^ 43);
            }
        }
        return new String(data).intern();
    }
}
