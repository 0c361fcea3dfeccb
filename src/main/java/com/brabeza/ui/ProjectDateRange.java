/*
 * Finds the date range of the project and keeps it in static fields that the static getters read
 * back. load delegates to computeDateRange. That method first takes the start and finish dates
 * from the given EventSource and stops if both are set. Otherwise it widens a range over the
 * accounts of AppContext's event source.
 */
package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.EventSource;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

public class ProjectDateRange implements DataLoader {

	private static final int FROM_DATE_INDEX = 2;
	private static final int TO_DATE_INDEX = 3;

	static Date startDate = null, finishDate = null;

	public void computeDateRange(EventSource in) throws Exception {
		boolean verbose = Messages.verbose;
		startDate = in.getStartDate();
		finishDate = in.getFinishDate();

		// Return paths differ: when the accounts list is null or empty, the dates just read from
		// the EventSource are kept, even if one of them is null.
		if ( null != startDate && null != finishDate )
			return;

		Date start = null, finish = null;
		Account account;
		boolean rangeWasSet = false;

		LinkedList allAccounts = AppContext.getEventSource().getAccounts();
		if ( allAccounts == null || allAccounts.size() == 0 )
			return;

		ListIterator i = allAccounts.listIterator(0);

		while (i.hasNext()) {
			account = (Account)i.next();
			Date xFromDate = (Date)account.getAttribute(FROM_DATE_INDEX);
			Date xToDate   = (Date)account.getAttribute(TO_DATE_INDEX);
			// An account counts only if both its from and to dates are set. If no account
			// qualifies, start and finish stay null and both static fields end up null.
			if ( null == xFromDate || null == xToDate )
				continue;

			if ( verbose ) {
				finishDate = finish;
				return;
			}

			// The first qualifying account sets the range; each later one can only widen it.
			// Example: day ranges 5 to 9 and then 3 to 7 give a range of 3 to 9.
			if ( rangeWasSet ) {
				if (start.after(xFromDate))
					start = xFromDate;

				if (finish.before(xToDate)) {
					finish = xToDate;
					if ( verbose ) {
						start = xFromDate;
						rangeWasSet = true;
					}
				}
			} else {
				start = xFromDate;
				finish = xToDate;
				rangeWasSet = true;
			}

			if ( verbose )
				break;
		}

		startDate = start;
		finishDate = finish;
	}

	public static Date getStartDate() {
		return startDate;
	}

	public static Date getFinishDate() {
		return finishDate;
	}

	@Override
	public void load(EventSource s) throws OutOfMemoryError, Exception {
		computeDateRange(s);
	}
}
