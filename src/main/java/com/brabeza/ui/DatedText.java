/*
 * Holds a date and a text, set once by the constructor and only read afterwards; either may be
 * null.
 */
package com.brabeza.ui;

import java.util.Date;

public class DatedText {
   private Date date = null;
   private String text = null;

   public DatedText(Date date, String text) {
      this.date = date;
      this.text = text;
   }

   public Date getDate() {
      return this.date;
   }

   public String getText() {
      return this.text;
   }
}
