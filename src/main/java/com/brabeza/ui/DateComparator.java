/*
 * Wraps an Account as a node of a singly linked chain through next, and orders two nodes by the
 * Date stored as the account's attribute 2.
 */
package com.brabeza.ui;

import java.util.Date;

import com.brabeza.Account;

public class DateComparator {

  Account key = null;
  DateComparator next = null;

  public DateComparator(Account key) {
    this.key = key;
    next = null;
  }

  public DateComparator getNext() {
    return next;
  }

  public void setNext(DateComparator next) {
    this.next = next;
  }

  public Account getKey() {
    return key;
  }

  /**
   * Returns -1, 1 or 0 as this date is before, after or equal to the other; a null node compares
   * as 0, and any failure while reading or casting either attribute is rethrown as
   * ClassCastException.
   */
  public int compareDate(DateComparator d) {
    int comp = 0;
    if (d != null) {
      Account one = getKey();
      Account another = d.getKey();
      
      Date d1 = null;
      Date d2 = null;
      try {
        d1 = (Date) one.getAttribute(2);
        d2 = (Date) another.getAttribute(2);
      }
      catch (Exception ce) {        
        throw new ClassCastException(castErrorMessage);
      }
      
      comp = d1.before(d2) ? -1 : d1.after(d2) ? 1 : 0;
    }
    return comp;
  }
  
  private final static String castErrorMessage = "The start of a task is not a date";
}
