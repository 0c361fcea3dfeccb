/*
 * Draws a month view as a seven-column grid of day cells, with event bars laid into numbered slots
 * under each day number. Painting records drawing steps into a DrawCommandList and replays them,
 * but rebuilds that list only while the static needsRepaint is set. reloadEvents picks the events
 * overlapping viewStart..viewEnd into eventLayout. paintComponent walks that layout, and drawEvent
 * reserves slots in occupied and counts overflow per day. Month changes, focus changes and key
 * moves all reload events, clear occupied and overflowCounts, set needsRepaint and then refresh,
 * because slot reservations build up over one draw pass. setEventSource fills per-weekday
 * working-hour windows that set where a timed event sits across its cell.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;

import com.brabeza.Account;
import com.brabeza.Calendars;
import com.brabeza.EventSource;
import com.brabeza.RateModel;

/**
 * A Swing panel that also handles its own mouse, focus and key input, and receives Lifecycle and
 * IndexListener callbacks that step or jump the shown month.
 */
public class CalendarPanel extends JPanel implements MouseListener, MouseMotionListener, FocusListener, KeyListener, Lifecycle, IndexListener {
   /**
    * gridLeft is computed from this once, in the static initializer, so assigning a new width
    * later does not move the grid.
    */
   public static int panelWidth = 1000;
   private static int panelHeight = 800;
   private static int cellWidth = 140;
   /**
    * Fixed at 7 * 140 = 980 pixels, which gives gridLeft = (1000 - 980) / 2 - 1 = 9.
    */
   private static int gridWidth;
   private static int headerHeight;
   /**
    * rowCount, rowHeight, gridHeight, maxEventsPerCell and gridTop depend on the shown month and
    * are recomputed by recomputeLayout on each month change.
    */
   private int rowCount;
   private int rowHeight;
   private int gridHeight;
   /**
    * The number of 18-pixel event slots below a cell's day-number strip; a day whose slots are all
    * taken gets an overflow badge instead of a bar.
    */
   private int maxEventsPerCell;
   private static int gridLeft;
   private int gridTop;
   private static String[] dayNames;
   private static int[] daysInMonth;
   GregorianCalendar calendar;
   private int month;
   private int year;
   Color backgroundColor;
   Color gridLineColor;
   Color eventBorderColor;
   Color textColor;
   Color cellColor;
   Color allDayTextColor;
   /**
    * Static, so the flag is shared by every CalendarPanel instance; while it is false,
    * paintComponent replays the last recorded commands.
    */
   private static boolean needsRepaint;
   /**
    * Recorded drawing commands; paintComponent clears and refills this list on a rebuild and
    * replays it on every paint.
    */
   DrawCommandList canvas;
   /**
    * All candidate events; eventLayout holds only those that reloadEvents found overlapping the
    * shown month.
    */
   private LinkedList events;
   private EventLayout eventLayout;
   private Date viewStart;
   private Date viewEnd;
   /**
    * Indexed [day][slot], with day 1..31 (index 0 unused). Nine slots fit because maxEventsPerCell
    * is at most (760 / 4) / 18 - 2 = 8, and drawOverflowBadge writes at index maxEventsPerCell.
    */
   private boolean[][] occupied;
   /**
    * Hidden-event count per day of month, indexed 1..31; it is filled during drawEvent and read
    * after all events are drawn.
    */
   private int[] overflowCounts;
   /**
    * weekdayStarts, weekdayEnds and weekdayOffsets are indexed by Calendar.DAY_OF_WEEK (1 = Sunday
    * .. 7), with index 0 unused. Offsets are the start time in seconds after midnight.
    */
   private Date[] weekdayStarts;
   private Date[] weekdayEnds;
   private long[] weekdayOffsets;
   private boolean focused;
   /**
    * One-based day of the shown month that carries the keyboard highlight while the panel has
    * focus.
    */
   private int selectedDay;
   private static String[] labels;

   static {
      gridWidth = 7 * cellWidth;
      headerHeight = 40;
      gridLeft = (panelWidth - gridWidth) / 2 - 1;
      // Column 0 is Sunday, matching firstWeekdayOffset, which maps Calendar.SUNDAY to offset 0.
      dayNames = new String[]{Messages.getMessage(decode(toKeyedChars("W a,#P \u007fg>A/i(4" /* "calendar.sunday" */))), Messages.getMessage(decode(toKeyedChars("W a,#P \u007fg [/i(4" /* "calendar.monday" */))), Messages.getMessage(decode(toKeyedChars("W a,#P \u007fg9A$~-,M" /* "calendar.tuesday" */))), Messages.getMessage(decode(toKeyedChars("W a,#P \u007fg:Q%c,>P t" /* "calendar.wednesday" */))), Messages.getMessage(decode(toKeyedChars("W a,#P \u007fg9\\4\u007f:)U8" /* "calendar.thursday" */))), Messages.getMessage(decode(toKeyedChars("W a,#P \u007fg+F(i(4" /* "calendar.friday" */))), Messages.getMessage(decode(toKeyedChars("W a,#P \u007fg>U5x;)U8" /* "calendar.saturday" */)))};
      // Non-leap lengths indexed by Calendar month 0..11; daysInMonth() adds the leap day for
      // February.
      daysInMonth = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
      needsRepaint = true;
      labels = new String[]{decode(toKeyedChars("uay(>_ae(>\u0014/bi>@ \u007f=m[3-/$Z(~!mP y,c" /* "A task has no start or finish date." */)), decode(toKeyedChars("`)hi=F.g,.@an(!Q/i(?\u0014)l:mZ.->\"F*d'*\u00145d$(\u0014.ci9\\(~i:Q$f-,Mo" /* "The project calendar has no working time on this weekday." */)), decode(toKeyedChars("R" /* "+" */)), decode(toKeyedChars("\u0014,b;(" /* " more" */)), decode(toKeyedChars("\u0014l-" /* " - " */))};
   }

   /**
    * The colour fields stay null until initColors sets them.
    */
   public CalendarPanel() {
      boolean flag = Flags3.enabled;
      this.calendar = null;
      this.month = 0;
      this.year = 0;
      this.backgroundColor = null;
      this.gridLineColor = null;
      this.eventBorderColor = null;
      this.textColor = null;
      this.cellColor = null;
      this.allDayTextColor = null;
      this.canvas = null;
      this.events = new LinkedList();
      this.eventLayout = null;
      this.viewStart = null;
      this.viewEnd = null;
      this.occupied = new boolean[32][9];
      this.overflowCounts = new int[32];
      this.weekdayStarts = new Date[8];
      this.weekdayEnds = new Date[8];
      this.weekdayOffsets = new long[8];
      this.selectedDay = 1;
      this.rowCount = 0;
      this.rowHeight = 0;
      this.gridHeight = 0;
      this.maxEventsPerCell = 0;
      this.gridTop = 0;
      this.canvas = new DrawCommandList();
      // The calendar is pinned to day 1 before recomputeLayout, because the row count and cell
      // positions all derive from the weekday of the month's first day.
      this.calendar = new GregorianCalendar();
      this.calendar.set(Calendar.DAY_OF_MONTH, 1);
      this.year = this.calendar.get(Calendar.YEAR);
      this.month = this.calendar.get(Calendar.MONTH);
      this.eventLayout = new EventLayout();
      // recomputeLayout and computeViewRange both read month and year, so those must be set first.
      this.recomputeLayout();
      this.computeViewRange();
      this.addMouseListener(this);
      this.addMouseMotionListener(this);
      this.setFocusable(true);
      this.addFocusListener(this);
      this.addKeyListener(this);
      // When Flags3.enabled is set, the constructor flips AppContext.swapFlags, which
      // setEventSource later consults.
      if (flag) {
         AppContext.swapFlags = !AppContext.swapFlags;
      }
   }

   /**
    * While Flags3.enabled is unset, this clears slots 0..7 of all 32 day entries. Slot 8 is
    * written only by drawOverflowBadge when maxEventsPerCell is 8, and findFreeRow never reads it.
    */
   private void clearOccupied() {
      boolean flag = Flags3.enabled;
      int day = 0;

      do {
         if (day < 32) {
            for(int row = 0; row < 8; ++row) {
               this.occupied[day][row] = false;
               if (flag) {
                  return;
               }
            }

            ++day;
            if (!flag) {
               continue;
            }
         }

         return;
      } while(!flag);

   }

   private void clearOverflow() {
      boolean flag = Flags3.enabled;
      int day = 0;

      do {
         if (day >= 32) {
            return;
         }

         this.overflowCounts[day] = 0;
         ++day;
      } while(!flag);

   }

   /**
    * No bounds check: callers must pass day 0..31 and slot 0..8.
    */
   private void setOccupied(int day, int row, boolean value) {
      this.occupied[day][row] = value;
   }

   /**
    * First fit: returns the lowest slot below maxEventsPerCell that is not marked for the day, or
    * -1 when all are taken or maxEventsPerCell is zero or less. For example, with slots 0 and 1
    * taken and 2 free, it returns 2.
    */
   private int findFreeRow(int day) {
      boolean flag = Flags3.enabled;
      int row = 0;

      int taken;
      while(row < this.maxEventsPerCell) {
         taken = this.occupied[day][row] ? 1 : 0;
         if (flag) {
            return taken;
         }

         if (taken == 0) {
            return row;
         }

         ++row;
      }

      return -1;
   }

   public void initColors() {
      // Disables Swing double buffering for this panel. The method then sets the fixed colours and
      // empties both slot tables so the first draw starts clean.
      this.setDoubleBuffered(false);
      this.backgroundColor = new Color(255, 255, 255);
      this.gridLineColor = new Color(0, 0, 0);
      this.eventBorderColor = new Color(0, 0, 255);
      this.textColor = new Color(0, 0, 0);
      this.cellColor = new Color(240, 240, 240);
      this.allDayTextColor = new Color(0, 0, 0);
      this.clearOccupied();
      this.clearOverflow();
   }

   /**
    * With 5 rows: rowHeight = 760 / 5 = 152, maxEventsPerCell = 152 / 18 - 2 = 6, gridHeight =
    * 800, gridTop = 0. With 6 rows: 126, 5, 796 and 2. The minus 2 leaves room for the day-number
    * strip above the slots and for the overflow line below them.
    */
   private void recomputeLayout() {
      this.rowCount = this.rowCountForMonth();
      this.rowHeight = (panelHeight - headerHeight) / this.rowCount;
      this.maxEventsPerCell = this.rowHeight / 18 - 2;
      this.gridHeight = this.rowCount * this.rowHeight + headerHeight;
      this.gridTop = (panelHeight - this.gridHeight) / 2;
   }

   /**
    * Sets viewStart to midnight on day 1 and viewEnd to the last millisecond of the month's last
    * day. reloadEvents tests against both, inclusively.
    */
   private void computeViewRange() {
      GregorianCalendar start = new GregorianCalendar();
      start.setTime(this.calendar.getTime());
      start.set(Calendar.DAY_OF_MONTH, 1);
      start.set(Calendar.HOUR_OF_DAY, 0);
      start.set(Calendar.MINUTE, 0);
      start.set(Calendar.SECOND, 0);
      start.set(Calendar.MILLISECOND, 0);
      this.viewStart = start.getTime();
      // daysInMonth() reads this.month, so month must already match the calendar.
      start.set(Calendar.DAY_OF_MONTH, this.daysInMonth());
      start.set(Calendar.HOUR_OF_DAY, 23);
      start.set(Calendar.MINUTE, 59);
      start.set(Calendar.SECOND, 59);
      start.set(Calendar.MILLISECOND, 999);
      this.viewEnd = start.getTime();
   }

   public void refresh() {
      this.revalidate();
      this.repaint();
   }

   /**
    * Synchronized, so a paint and another synchronized caller never interleave on this panel. The
    * command list is rebuilt only when needsRepaint is set; otherwise the cached commands are
    * replayed as is.
    */
   protected synchronized void paintComponent(Graphics g) {
      boolean flag = Flags3.enabled;
      Graphics2D g2d = (Graphics2D)g;
      this.setBackground(java.awt.Color.WHITE);
      super.paintComponent(g2d);
      if (needsRepaint) {
         AppContext.beginBusy();
         this.canvas.clear();
         Font originalFont = g2d.getFont();
         this.canvas.addColor(false, this.backgroundColor);
         this.canvas.addFillRect(false, 0.0F, 0.0F, (float)panelWidth, (float)panelHeight);
         this.canvas.addColor(false, this.gridLineColor);
         this.canvas.addRect(false, (float)gridLeft, (float)this.gridTop, (float)gridWidth, (float)this.gridHeight);
         if (this.focused) {
            this.canvas.addColor(false, AppUtils.accentColor);
            // The focus outline sits one pixel inside the grid border, and the colour is set back
            // so later lines use the grid colour.
            this.canvas.addRect(false, (float)gridLeft + 1.0F, (float)this.gridTop + 1.0F, (float)gridWidth - 2.0F, (float)this.gridHeight - 2.0F);
            this.canvas.addColor(false, this.gridLineColor);
         }

         this.canvas.addLine(false, (float)gridLeft, (float)this.gridTop + (float)headerHeight, (float)(gridLeft + gridWidth), (float)this.gridTop + (float)headerHeight);
         float y = (float)this.gridTop + (float)headerHeight - 2.0F;

         int col;
         float x;
         for(col = 0; col < 7; ++col) {
            x = (float)(gridLeft + col * cellWidth + cellWidth / 2);
            this.canvas.addCenteredText(false, dayNames[col], x, y);
            if (flag) {
               return;
            }
         }

         // The month title uses a bold font one point larger, and the original font is restored
         // right after.
         Font largerFont = new Font(originalFont.getFontName(), Font.BOLD, originalFont.getSize() + 1);
         this.canvas.addFont(false, largerFont);
         x = (float)(panelWidth / 2);
         y = (float)this.gridTop + (float)headerHeight - 22.0F;
         // Labels.monthNames is indexed by the Calendar month 0..11.
         String header = Labels.monthNames[this.month] + " " + this.year;
         this.canvas.addCenteredText(false, header, x, y);
         this.canvas.addFont(false, originalFont);
         float leftX = (float)gridLeft;
         float rightX = (float)(gridLeft + gridWidth);

         int row;
         float rowY;
         for(row = 0; row <= this.rowCount - 1; ++row) {
            rowY = (float)this.gridTop + (float)headerHeight + (float)(row * this.rowHeight);
            float bottomY = rowY;
            if (flag) {
               break;
            }

            if (row > 0) {
               this.canvas.addColor(false, this.gridLineColor);
               this.canvas.addLine(false, leftX, rowY, rightX, bottomY);
            }

            this.canvas.addColor(false, this.cellColor);
            // Grey strip 18 pixels high at the top of each week row, the same pitch as one event
            // slot; day numbers are drawn on it.
            this.canvas.addFillRect(false, leftX + 1.0F, rowY + 1.0F, (float)(gridWidth - 2), 18.0F);
            if (flag) {
               break;
            }
         }

         // The shared calendar is kept at day 1; moveSelection and the constructor do the same.
         this.calendar.set(Calendar.DAY_OF_MONTH, 1);
         int days = this.daysInMonth();
         this.canvas.addColor(false, this.textColor);

         for(int day = 1; day <= days; ++day) {
            Point2D.Float origin = this.cellOrigin(day);
            float dayX = (float)origin.getX();
            float dayY = (float)origin.getY();
            String dayLabel = Integer.toString(day);
            // The day number's baseline is 17 pixels below the cell top, inside the 18-pixel
            // strip.
            this.canvas.addText(false, dayLabel, dayX + 4.0F, dayY + 18.0F - 1.0F);
            if (flag) {
               break;
            }

            if (this.focused && day == this.selectedDay) {
               this.canvas.addColor(false, AppUtils.accentColor);
               this.canvas.addRect(false, dayX + 1.0F, dayY + 1.0F, (float)(cellWidth - 2), (float)(this.rowHeight - 2));
               this.canvas.addColor(false, this.textColor);
            }
         }

         float topY = (float)this.gridTop + (float)headerHeight;
         float bottomY = (float)this.gridTop + (float)this.gridHeight;

         // Six inner vertical lines split the grid into its seven columns; the outer edges come
         // from the border rectangle.
         for(row = 1; row <= 6; ++row) {
            float dividerX = (float)(gridLeft + row * cellWidth);
            this.canvas.addLine(false, dividerX, topY, dividerX, bottomY);
            if (flag) {
               break;
            }
         }

         Font smallFont = new Font(originalFont.getName(), Font.PLAIN, 10);
         this.canvas.addFont(false, smallFont);
         // eventLayout exposes a linked chain; each DateComparator node yields its event through
         // getKey and the next node through getNext.
         DateComparator node = this.eventLayout.getHead();

         while(node != null) {
            Account event = node.getKey();
            this.drawEvent(event);
            node = node.getNext();
            if (flag) {
               return;
            }
         }

         // Badges are drawn after every event because overflowCounts is only complete once
         // drawEvent has run for all of them.
         int lastDay = this.daysInMonth();
         int pending = 0;

         for(int day = 1; day <= lastDay; ++day) {
            int overflowCount = this.overflowCounts[day];
            if (flag) {
               pending = overflowCount;
               break;
            }

            if (overflowCount > 0) {
               this.drawOverflowBadge(day);
            }
         }

         // pending stays 0 unless Flags3.enabled is set, so a normal build clears needsRepaint,
         // and later paints reuse the commands.
         needsRepaint = pending != 0;
         if (!flag) {
            this.canvas.addFont(false, originalFont);
         }
         AppContext.endBusy();
      }

      this.canvas.paint(g2d);
   }

   /**
    * Attribute 2 is the start date, 3 the end date, 11 the all-day flag, and 1 and 4 supply the
    * bar text. isAllDay is unboxed, so a null attribute 11 throws NullPointerException.
    */
   private void drawEvent(Account event) {
      boolean flag = Flags3.enabled;
      GregorianCalendar tmpCal = new GregorianCalendar();
      Date evtStart = (Date)event.getAttribute(2);
      Date evtEnd = (Date)event.getAttribute(3);
      Boolean isAllDay = (Boolean)event.getAttribute(11);
      if (isAllDay) {
         this.drawAllDayEvent(event);
      } else {
         tmpCal.setTime(evtStart);
         int startDay;
         // Month and year are folded into one month count relative to the shown year. Viewing
         // March 2024 (month 2), a start in December 2023 gives 11 + (-1) * 12 = -1 < 2, so the
         // bar starts on day 1.
         if (tmpCal.get(Calendar.MONTH) + (tmpCal.get(Calendar.YEAR) - this.year) * 12 < this.month) {
            startDay = 1;
            if (flag) {
               startDay = tmpCal.get(Calendar.DAY_OF_MONTH);
            }
         } else {
            startDay = tmpCal.get(Calendar.DAY_OF_MONTH);
         }

         tmpCal.setTime(evtEnd);
         int endDay;
         // The same folding for the end: an end in January 2025 while viewing March 2024 gives 0 +
         // 12 = 12 > 2, so the bar runs to the last day.
         if (tmpCal.get(Calendar.MONTH) + (tmpCal.get(Calendar.YEAR) - this.year) * 12 > this.month) {
            endDay = this.daysInMonth();
            if (flag) {
               endDay = tmpCal.get(Calendar.DAY_OF_MONTH);
            }
         } else {
            endDay = tmpCal.get(Calendar.DAY_OF_MONTH);
         }

         // The slot is chosen by looking only at the start day, then that slot index is marked on
         // every day through endDay.
         int slot = this.findFreeRow(startDay);
         if (slot < 0) {
            // A bar that does not fit counts as hidden on every day it spans, so each of those
            // cells shows the badge.
            for(int d = startDay; d <= endDay; ++d) {
               this.incrementOverflow(d);
               if (flag) {
                  break;
               }
            }

         } else {
            int weekStart = this.weekOfDay(startDay);
            int weekEnd = this.weekOfDay(endDay);

            // one bar segment per calendar week the event spans
            for(int week = weekStart; week <= weekEnd; ++week) {
               if (flag) {
                  this.setOccupied(week, slot, true);
                  return;
               }

               boolean firstWeek = week == this.weekOfDay(startDay);
               boolean lastWeek = week == this.weekOfDay(endDay);

               // Four shapes: a single-week span is a closed box. The first week is open on the
               // right and runs to the grid's right edge. The last week starts at the grid's left
               // edge and is open on the left. Middle weeks get only top and bottom lines across
               // the full width.
               if (firstWeek && lastWeek) {
                  Point2D.Float start = this.positionForDate(evtStart, slot);
                  Point2D.Float end = this.positionForDate(evtEnd, slot);
                  float left = (float)start.getX();
                  float top = (float)start.getY();
                  // Width is the distance between the start and end positions, each scaled within
                  // its cell by the working-hours window.
                  float width = (float)end.getX() - left;
                  this.canvas.addColor(false, this.eventBorderColor);
                  this.canvas.addRect(false, left, top, width, 15.0F);
                  this.canvas.addColor(false, this.backgroundColor);
                  this.canvas.addFillRect(false, left + 1.0F, top + 1.0F, width - 2.0F, 14.0F);
                  this.canvas.addColor(false, this.textColor);
                  Rectangle r = new Rectangle((int)left, (int)top, (int)width, 15);
                  String text = event.getAttribute(1) + labels[4] + event.getAttribute(4);
                  this.canvas.addTextOnShape(false, text, left + 2.0F, top + 15.0F - 2.0F, r);
               }

               if (firstWeek && !lastWeek) {
                  Point2D.Float start = this.positionForDate(evtStart, slot);
                  float xStart = (float)start.getX();
                  float yTop = (float)start.getY();
                  float xEndB = (float)(gridLeft + gridWidth);
                  float yBottom = yTop + 15.0F;
                  float width = xEndB - xStart;
                  this.canvas.addColor(false, this.backgroundColor);
                  this.canvas.addFillRect(false, xStart + 1.0F, yTop + 1.0F, width - 2.0F, 14.0F);
                  this.canvas.addColor(false, this.eventBorderColor);
                  this.canvas.addLine(false, xStart, yTop, xEndB, yTop);
                  this.canvas.addLine(false, xStart, yTop, xStart, yBottom);
                  this.canvas.addLine(false, xStart, yBottom, xEndB, yBottom);
                  this.canvas.addColor(false, this.textColor);
                  Rectangle r = new Rectangle((int)xStart, (int)yTop, (int)width, 15);
                  String text = event.getAttribute(1) + labels[4] + event.getAttribute(4);
                  this.canvas.addTextOnShape(false, text, xStart + 2.0F, yTop + 15.0F - 2.0F, r);
               }

               if (!firstWeek && lastWeek) {
                  Point2D.Float end = this.positionForDate(evtEnd, slot);
                  float xStart = (float)gridLeft + 1.0F;
                  float xEndB = (float)end.getX();
                  float yTopB = (float)end.getY();
                  float yBottomB = yTopB + 15.0F;
                  float width = xEndB - xStart;
                  this.canvas.addColor(false, this.backgroundColor);
                  this.canvas.addFillRect(false, xStart + 1.0F, yTopB + 1.0F, width - 2.0F, 14.0F);
                  this.canvas.addColor(false, this.eventBorderColor);
                  this.canvas.addLine(false, xStart, yTopB, xEndB, yTopB);
                  this.canvas.addLine(false, xEndB, yTopB, xEndB, yBottomB);
                  this.canvas.addLine(false, xStart, yBottomB, xEndB, yBottomB);
                  this.canvas.addColor(false, this.textColor);
                  Rectangle r = new Rectangle((int)xStart, (int)yTopB, (int)width, 15);
                  String text = event.getAttribute(1) + labels[4] + event.getAttribute(4);
                  this.canvas.addTextOnShape(false, text, xStart + 2.0F, yTopB + 15.0F - 2.0F, r);
               }

               if (!firstWeek && !lastWeek) {
                  float xStart = (float)gridLeft + 1.0F;
                  float yTopA = (float)this.gridTop + (float)headerHeight + (float)(week * this.rowHeight);
                  // Middle weeks hold no event date to place, so the top is computed from the row
                  // top plus the slot offset, (slot + 1) * 18 + 5, that positionForDate uses.
                  float yTopB = yTopA + (float)((slot + 1) * 18 + 5);
                  float xEndB = (float)(gridLeft + gridWidth);
                  float yBottomB = yTopB + 15.0F;
                  float width = xEndB - xStart;
                  this.canvas.addColor(false, this.backgroundColor);
                  this.canvas.addFillRect(false, xStart + 1.0F, yTopB + 1.0F, width - 2.0F, 14.0F);
                  this.canvas.addColor(false, this.eventBorderColor);
                  this.canvas.addLine(false, xStart, yTopB, xEndB, yTopB);
                  this.canvas.addLine(false, xStart, yBottomB, xEndB, yBottomB);
                  this.canvas.addColor(false, this.textColor);
                  Rectangle r = new Rectangle((int)xStart, (int)yTopB, (int)width, 15);
                  String text = event.getAttribute(1) + labels[4] + event.getAttribute(4);
                  this.canvas.addTextOnShape(false, text, xStart + 2.0F, yTopB + 15.0F - 2.0F, r);
               }
            }

            // Slots are marked after all segments are drawn; later events in the layout then skip
            // this slot on these days.
            for(int d = startDay; d <= endDay; ++d) {
               this.setOccupied(d, slot, true);
               if (flag) {
                  break;
               }
            }

         }
      }
   }

   /**
    * An all-day event covers one cell only, its start day, or day 1 if it starts in an earlier
    * month. It is drawn as a filled bar with its text in the background colour.
    */
   private void drawAllDayEvent(Account event) {
      GregorianCalendar tmpCal = new GregorianCalendar();
      Date evtStart = (Date)event.getAttribute(2);
      tmpCal.setTime(evtStart);
      int day = tmpCal.get(Calendar.MONTH) + (tmpCal.get(Calendar.YEAR) - this.year) * 12 < this.month ? 1 : tmpCal.get(Calendar.DAY_OF_MONTH);
      int slot = this.findFreeRow(day);
      if (slot < 0) {
         this.incrementOverflow(day);
      } else {
         Point2D.Float p = this.cellOrigin(day);
         p.setLocation((float)p.getX(), p.getY() + (float)((slot + 1) * 18 + 5));
         float x = (float)p.getX() + 4.0F;
         float y = (float)p.getY();
         float width = (float)(cellWidth - 8);
         this.canvas.addColor(false, this.allDayTextColor);
         this.canvas.addFillRect(false, x, y, width, 15.0F);
         this.canvas.addColor(false, this.backgroundColor);
         Rectangle r = new Rectangle((int)x, (int)y, (int)width, 15);
         String txt = (String)event.getAttribute(1);
         this.canvas.addTextOnShape(false, txt, x + 2.0F, y + 15.0F - 2.0F, r);
         this.setOccupied(day, slot, true);
      }
   }

   /**
    * The badge sits one slot below the last event slot, at (maxEventsPerCell + 1) * 18 + 5 from
    * the cell top, with text built as labels[2] + count + labels[3].
    */
   private void drawOverflowBadge(int day) {
      Point2D.Float p = this.cellOrigin(day);
      float y = (float)p.getY() + (float)((this.maxEventsPerCell + 1) * 18 + 5);
      float x = (float)p.getX() + (float)(cellWidth / 2);
      this.canvas.addColor(false, this.allDayTextColor);
      String txt = labels[2] + this.overflowCounts[day] + labels[3];
      this.canvas.addCenteredText(false, txt, x, y + 15.0F - 2.0F);
      this.setOccupied(day, this.maxEventsPerCell, true);
   }

   /**
    * Zero-based grid row of a day. For a month starting on Wednesday (offset 3), day 5 gives (3 +
    * 4) / 7 = 1.
    */
   private int weekOfDay(int day) {
      int offset = this.firstWeekdayOffset();
      return (offset + day - 1) / 7;
   }

   private void incrementOverflow(int day) {
      ++this.overflowCounts[day];
   }

   /**
    * Returns (0, 0) and posts a status message when the date is null or its weekday has no working
    * window. Otherwise x is scaled across the cell by time of day. For example, with 08:00-17:00,
    * secs = 32400; an event at 12:30 is 45000 s, so (45000 - 28800) / 32400 * 132 + 4 = 70 pixels
    * from the cell's left edge.
    */
   private Point2D.Float positionForDate(Date date, int slot) {
      boolean flag = Flags3.enabled;
      if (date == null) {
         Dialogs2.status(labels[0]);
         return new Point2D.Float();
      } else {
         GregorianCalendar tmp = new GregorianCalendar();
         tmp.setTime(date);
         int evtMon = tmp.get(Calendar.MONTH) + (tmp.get(Calendar.YEAR) - this.year) * 12;
         Point2D.Float p;
         if (evtMon == this.month) {
            int evtDay = tmp.get(Calendar.DAY_OF_MONTH);
            int evtWeekday = tmp.get(Calendar.DAY_OF_WEEK);
            if (this.weekdayStarts[evtWeekday] == null || this.weekdayEnds[evtWeekday] == null) {
               Dialogs2.status(labels[1]);
               return new Point2D.Float();
            }

            p = this.cellOrigin(evtDay);
            long secs = (this.weekdayEnds[evtWeekday].getTime() - this.weekdayStarts[evtWeekday].getTime()) / 1000L;
            long evtSecs = (long)(tmp.get(Calendar.HOUR_OF_DAY) * 3600 + tmp.get(Calendar.MINUTE) * 60 + tmp.get(Calendar.SECOND));
            float xShift = 4.0F + (float)(evtSecs - this.weekdayOffsets[evtWeekday]) / (float)secs * (float)(cellWidth - 8);
            p.setLocation(p.getX() + xShift, p.getY() + (float)((slot + 1) * 18 + 5));
            if (!flag) {
               return p;
            }
         }

         // Dates in an earlier month pin to the left edge of day 1. Any later month falls through
         // to the right edge of the last day's cell.
         if (evtMon < this.month) {
            p = this.cellOrigin(1);
            p.setLocation(p.getX(), p.getY() + (float)((slot + 1) * 18 + 5));
            if (!flag) {
               return p;
            }
         }

         p = this.cellOrigin(this.daysInMonth());
         p.setLocation(p.getX() + (float)cellWidth, p.getY() + (float)((slot + 1) * 18 + 5));
         return p;
      }
   }

   /**
    * Returns 0 for points outside the day area or on the blank cells before day 1 and after the
    * last day. With offset 3, row 0 column 1 gives 0 + 1 - 3 + 1 = -1, which is 0; column 5 gives
    * day 3.
    */
   private int dayAt(int x, int y) {
      if (x >= gridLeft && x <= gridLeft + gridWidth) {
         if (y >= this.gridTop + headerHeight && y <= this.gridTop + this.gridHeight) {
            int offset = this.firstWeekdayOffset();
            int col = (x - gridLeft) / cellWidth;
            int row = (y - this.gridTop - headerHeight) / this.rowHeight;
            int day = row * 7 + col - offset + 1;
            if (day < 1 || day > this.daysInMonth()) {
               day = 0;
            }

            return day;
         }

         return 0;
      }

      return 0;
   }

   /**
    * Works on a copy so the shared calendar is not changed. It returns 0 for Sunday through 6 for
    * Saturday, the column of day 1.
    */
   private int firstWeekdayOffset() {
      GregorianCalendar tmp = new GregorianCalendar();
      tmp.setTime(this.calendar.getTime());
      tmp.set(Calendar.DAY_OF_MONTH, 1);
      tmp.set(Calendar.HOUR_OF_DAY, 0);
      tmp.set(Calendar.MINUTE, 0);
      tmp.set(Calendar.SECOND, 1);
      tmp.set(Calendar.MILLISECOND, 0);
      return tmp.get(Calendar.DAY_OF_WEEK) - 1;
   }

   /**
    * Top-left corner of a day's cell. With offset 3, day 10 gives index 12, which is row 1, column
    * 5, so x = 9 + 700 and y = gridTop + 40 + rowHeight.
    */
   private Point2D.Float cellOrigin(int day) {
      int offset = this.firstWeekdayOffset();
      int row = (offset + day - 1) / 7;
      int col = (offset + day - 1) % 7;
      float x = (float)(gridLeft + col * cellWidth);
      float y = (float)this.gridTop + (float)headerHeight + (float)(row * this.rowHeight);
      return new Point2D.Float(x, y);
   }

   /**
    * Counts the leading blank cells plus the days. A 31-day month starting on Saturday gives 6 +
    * 31 = 37, so 6 rows; a 28-day February starting on Sunday gives 28, so 4 rows.
    */
   private int rowCountForMonth() {
      int offset = this.firstWeekdayOffset();
      int totalCells = offset + this.daysInMonth();
      return totalCells > 35 ? 6 : (totalCells <= 28 ? 4 : 5);
   }

   /**
    * Adds the leap day only for February of a leap year, judged by the calendar's isLeapYear on
    * this.year.
    */
   private int daysInMonth() {
      int days = daysInMonth[this.month];
      if (this.calendar.isLeapYear(this.year) && this.month == Calendar.FEBRUARY) {
         ++days;
      }

      return days;
   }

   /**
    * The order matters: month and year are updated before the layout, the layout before the view
    * range, and the view range before reloadEvents, which filters against it. The slot tables are
    * then cleared so the next build starts empty.
    */
   public void showNextMonth() {
      this.selectedDay = 1;
      this.calendar.add(Calendar.MONTH, 1);
      this.year = this.calendar.get(Calendar.YEAR);
      this.month = this.calendar.get(Calendar.MONTH);
      this.recomputeLayout();
      this.computeViewRange();
      this.reloadEvents();
      this.clearOccupied();
      this.clearOverflow();
      needsRepaint = true;
      this.refresh();
   }

   public void showPreviousMonth() {
      this.selectedDay = 1;
      this.calendar.add(Calendar.MONTH, -1);
      this.year = this.calendar.get(Calendar.YEAR);
      this.month = this.calendar.get(Calendar.MONTH);
      this.recomputeLayout();
      this.computeViewRange();
      this.reloadEvents();
      this.clearOccupied();
      this.clearOverflow();
      needsRepaint = true;
      this.refresh();
   }

   public void start() {
      this.showNextMonth();
   }

   public void stop() {
      this.showPreviousMonth();
   }

   /**
    * Resets to the current month, moves i - 1 months, then showNextMonth adds one more, so the
    * panel lands i months from now. For example, accept(0) shows the current month and accept(1)
    * shows the next one.
    */
   public void accept(int i) {
      this.calendar = new GregorianCalendar();
      this.calendar.set(Calendar.DAY_OF_MONTH, 1);
      this.calendar.add(Calendar.MONTH, i - 1);
      this.showNextMonth();
   }

   public Dimension getPreferredSize() {
      return new Dimension(panelWidth, panelHeight);
   }

   public Dimension getMaximumSize() {
      return new Dimension(panelWidth, panelHeight);
   }

   /**
    * Rebuilds eventLayout from events. Entries whose attribute 7 is true are skipped, and
    * attribute 7 is unboxed, so null throws. Events missing a start or end post a status message
    * and are left out.
    */
   public void reloadEvents() {
      boolean flag = Flags3.enabled;
      this.eventLayout.clear();
      Iterator it = this.events.iterator();

      while(it.hasNext()) {
         Account event = (Account)it.next();
         Boolean skip = (Boolean)event.getAttribute(7);
         if (skip) {
            continue;
         }

         Date evtStart = (Date)event.getAttribute(2);
         Date evtEnd = (Date)event.getAttribute(3);
         if (evtStart == null || evtEnd == null) {
            Dialogs2.status(labels[0]);
         } else if (this.isInView(evtStart) || this.isInView(evtEnd) || this.isBeforeView(evtStart) && this.isAfterView(evtEnd)) {
            this.eventLayout.add(event);
         }

         if (flag) {
            break;
         }
      }

   }

   private boolean isInView(Date eDate) {
      // Both bounds are inclusive: a date equal to viewStart or viewEnd counts as in view.
      return !eDate.before(this.viewStart) && !eDate.after(this.viewEnd);
   }

   private boolean isBeforeView(Date eDate) {
      return eDate.before(this.viewStart);
   }

   private boolean isAfterView(Date eDate) {
      return eDate.after(this.viewEnd);
   }

   /**
    * The event list comes from AppContext.getEventSource(), while the working-hour windows come
    * from the rate models of the source passed in.
    */
   public void setEventSource(EventSource source) {
      boolean flag = Flags3.enabled;
      this.events = AppContext.getEventSource().getAccounts();
      Iterator it = this.events.iterator();
      boolean reload = true;

      while(it.hasNext()) {
         Account e = (Account)it.next();
         Integer id = (Integer)e.getAttribute(0);
         if (flag) {
            reload = false;
            break;
         }

         // only the first entry with id 0 is removed
         if (id == 0) {
            this.events.remove(e);
            break;
         }
      }

      if (reload) {
         this.reloadEvents();
      }

      // Only the time of day matters here: positionForDate uses the difference between end and
      // start, and the offset 28800 equals 8 * 3600 seconds for the 08:00 start.
      GregorianCalendar startGc = new GregorianCalendar(1970, 1, 1, 8, 0);
      GregorianCalendar endGc = new GregorianCalendar(1970, 1, 1, 17, 0);
      Date defaultStart = startGc.getTime();
      Date defaultEnd = endGc.getTime();
      RateModel model = null;
      LinkedList modelList = source.getRateModels();
      if (modelList.size() > 0) {
         // Only the first rate model is used; an empty list falls back to the defaults.
         model = (RateModel)modelList.get(0);
      }

      if (model == null) {
         // no model: every weekday uses 08:00-17:00
         for(int i = 1; i <= 7; ++i) {
            this.weekdayStarts[i] = defaultStart;
            this.weekdayEnds[i] = defaultEnd;
            this.weekdayOffsets[i] = 28800L;
            if (flag) {
               break;
            }
         }
      } else {
         GregorianCalendar cal = new GregorianCalendar();

         for(int i = 1; i <= 7; ++i) {
            // The model's day i fills the slot at index i, which positionForDate reads by
            // Calendar.DAY_OF_WEEK.
            Calendars sched = model.getDay(i);
            if (sched != null) {
               Date sa = sched.getStartA();
               Date sb = sched.getStartB();
               Date sc = sched.getStartC();
               // A weekday's window runs from the earliest of its three starts to the latest of
               // its three ends. If all three are null, that side stays null and positionForDate
               // reports the weekday as having no working time.
               this.weekdayStarts[i] = this.earliestOf(sa, sb, sc);
               if (this.weekdayStarts[i] != null) {
                  cal.setTime(this.weekdayStarts[i]);
                  this.weekdayOffsets[i] = (long)(cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND));
                  if (flag) {
                     this.weekdayOffsets[i] = 0L;
                  }
               } else {
                  this.weekdayOffsets[i] = 0L;
               }

               Date ea = sched.getEndA();
               Date eb = sched.getEndB();
               Date ec = sched.getEndC();
               this.weekdayEnds[i] = this.latestOf(ea, eb, ec);
               if (flag) {
                  this.weekdayStarts[i] = defaultStart;
                  this.weekdayEnds[i] = defaultEnd;
                  this.weekdayOffsets[i] = 28800L;
               }
            } else {
               this.weekdayStarts[i] = defaultStart;
               this.weekdayEnds[i] = defaultEnd;
               this.weekdayOffsets[i] = 28800L;
            }

            if (flag) {
               break;
            }
         }
      }

      // The panel is marked for a full rebuild but not refreshed; the new windows show on the next
      // paint.
      this.clearOccupied();
      this.clearOverflow();
      needsRepaint = true;
      // When AppContext.swapFlags is set, Flags3.enabled becomes the opposite of the value read
      // when this method started.
      if (AppContext.swapFlags) {
         Flags3.enabled = !flag;
      }

   }

   /**
    * Null-tolerant minimum of three dates; it returns null only when all three are null. before is
    * strict, so when two dates are equal the later argument in that comparison is returned.
    */
   private Date earliestOf(Date a, Date b, Date c) {
      Date earliest;
      if (a == null) {
         if (b == null) {
            earliest = c != null ? c : a;
         } else {
            earliest = b;
            if (c != null) {
               earliest = b.before(c) ? b : c;
            }
         }
      } else if (b == null) {
         earliest = c != null ? (a.before(c) ? a : c) : a;
      } else {
         if (c == null) {
            earliest = a.before(b) ? a : b;
         } else if (a.before(b)) {
            earliest = a.before(c) ? a : c;
         } else {
            earliest = b.before(c) ? b : c;
         }
      }

      return earliest;
   }

   /**
    * The same null-tolerant pattern as earliestOf, but it keeps the latest of the three dates
    * using after.
    */
   private Date latestOf(Date a, Date b, Date c) {
      Date latest;
      if (a == null) {
         if (b == null) {
            latest = c != null ? c : a;
         } else {
            latest = b;
            if (c != null) {
               latest = b.after(c) ? b : c;
            }
         }
      } else if (b == null) {
         latest = c != null ? (a.after(c) ? a : c) : a;
      } else {
         if (c == null) {
            latest = a.after(b) ? a : b;
         } else if (a.after(b)) {
            latest = a.after(c) ? a : c;
         } else {
            latest = b.after(c) ? b : c;
         }
      }

      return latest;
   }

   public void mouseClicked(MouseEvent evt) {
      int day = this.dayAt(evt.getX(), evt.getY());
      // Only a left click on a real day cell selects it and posts a one-day DateFilter to
      // AppContext under code 6.
      if (day != 0 && evt.getButton() == MouseEvent.BUTTON1) {
         this.selectedDay = day;
         GregorianCalendar dayCal = new GregorianCalendar();
         dayCal.setTime(this.calendar.getTime());
         dayCal.set(Calendar.DAY_OF_MONTH, day);
         DateFilter filter = new DateFilter(dayCal.getTime(), DateUnit.DAY);
         AppContext.post(6, filter);
      }

   }

   public void mouseEntered(MouseEvent evt) {
   }

   public void mouseExited(MouseEvent evt) {
      // Restores the cursor when the pointer leaves the panel, undoing the hand cursor that
      // mouseMoved may have set.
      AppContext.resetCursor(true);
   }

   public void mousePressed(MouseEvent evt) {
   }

   public void mouseReleased(MouseEvent evt) {
   }

   public void mouseMoved(MouseEvent evt) {
      int day = this.dayAt(evt.getX(), evt.getY());
      // Over a day cell the hand cursor is shown, but only when AppContext.isEnabled accepts the
      // event; otherwise the cursor is left unchanged. Outside day cells it is reset.
      if (day != 0) {
         if (!AppContext.isEnabled(evt)) {
            return;
         }

         AppContext.showHandCursor();
         if (!Flags3.enabled) {
            return;
         }
      }

      AppContext.resetCursor(true);
   }

   public void mouseDragged(MouseEvent evt) {
   }

   /**
    * Focus changes both the grid's accent outline and the selected-day box, so the whole command
    * list is rebuilt.
    */
   public void focusGained(FocusEvent evt) {
      this.focused = true;
      this.reloadEvents();
      this.clearOccupied();
      this.clearOverflow();
      needsRepaint = true;
      this.refresh();
   }

   public void focusLost(FocusEvent evt) {
      this.focused = false;
      this.reloadEvents();
      this.clearOccupied();
      this.clearOverflow();
      needsRepaint = true;
      this.refresh();
   }

   /**
    * Arrow keys move selectedDay by a week or a day, then moveSelection wraps it into range and
    * redraws. Space and Enter post a one-day DateFilter for selectedDay, the same as a left click
    * on that day.
    */
   public void keyPressed(KeyEvent evt) {
      boolean flag = Flags3.enabled;
      int code = evt.getKeyCode();
      // arrow keys only fall through to the following cases while the flag is set
      switch (code) {
         case KeyEvent.VK_UP:
            this.selectedDay -= 7;
            this.moveSelection(code);
            if (!flag) {
               return;
            }
         case KeyEvent.VK_DOWN:
            this.selectedDay += 7;
            this.moveSelection(code);
            if (!flag) {
               return;
            }
         case KeyEvent.VK_RIGHT:
            ++this.selectedDay;
            this.moveSelection(code);
            if (!flag) {
               return;
            }
         case KeyEvent.VK_LEFT:
            --this.selectedDay;
            this.moveSelection(code);
            if (!flag) {
               return;
            }
         case KeyEvent.VK_SPACE:
         case KeyEvent.VK_ENTER:
            GregorianCalendar dayCal = new GregorianCalendar();
            dayCal.setTime(this.calendar.getTime());
            dayCal.set(Calendar.DAY_OF_MONTH, this.selectedDay);
            DateFilter filter = new DateFilter(dayCal.getTime(), DateUnit.DAY);
            AppContext.post(6, filter);
            break;
         default:
            break;
      }

   }

   /**
    * Up and down keep the weekday column by wrapping through 35 days. In a 30-day month, down from
    * 28 gives 35 - 35 = 0, then + 7 = 7; up from 3 gives -4 + 35 = 31 > 30, then - 7 = 24. Left
    * from 1 goes to the last day, and right from the last day goes to 1.
    */
   private void moveSelection(int code) {
      boolean flag = Flags3.enabled;
      this.calendar.set(Calendar.DAY_OF_MONTH, 1);
      int daysInCurMonth = this.daysInMonth();
      // wrap the selection around the edges of the month
      adjust: {
         if (this.selectedDay == 0 && code == KeyEvent.VK_LEFT) {
            this.selectedDay = daysInCurMonth;
            if (!flag) {
               break adjust;
            }
         }

         if (this.selectedDay == daysInCurMonth + 1 && code == KeyEvent.VK_RIGHT) {
            this.selectedDay = 1;
            if (!flag) {
               break adjust;
            }
         }

         if (this.selectedDay > daysInCurMonth) {
            this.selectedDay -= 35;
            if (this.selectedDay >= 10) {
               this.selectedDay -= 7;
               if (!flag) {
                  break adjust;
               }
            }

            if (this.selectedDay > 0) {
               break adjust;
            }

            this.selectedDay += 7;
            if (!flag) {
               break adjust;
            }
         }

         if (this.selectedDay <= 0) {
            this.selectedDay += 35;
            if (this.selectedDay > daysInCurMonth) {
               this.selectedDay -= 7;
            }
         }
      }

      // The selection box is part of the recorded commands, so moving it needs the same reload,
      // clear and rebuild as a month change.
      this.reloadEvents();
      this.clearOccupied();
      this.clearOverflow();
      needsRepaint = true;
      this.refresh();
   }

   public void keyReleased(KeyEvent evt) {
   }

   public void keyTyped(KeyEvent evt) {
   }

   // Applies the single-character XOR mask before decoding
   private static char[] toKeyedChars(String s) {
      char[] cs = s.toCharArray();
      int length;
      do {
         length = cs.length;
         // Input of two or more characters comes back unchanged; only a one-character input is
         // masked with 0x4d.
         if (length >= 2) {
            return cs;
         }
      } while(length == 0);

      cs[0] ^= 0x4d;
      return cs;
   }

   // Reverses the rotating XOR mask applied to the stored strings
   private static String decode(char[] cs) {
      int length = cs.length;
      int i = 0;

      do {
         int key;
         // The key cycles every five positions, so character i is XORed with the key chosen by i %
         // 5.
         switch (i % 5) {
            case 0:
               key = 52;
               break;
            case 1:
               key = 65;
               break;
            case 2:
               key = 13;
               break;
            case 3:
               key = 73;
               break;
            default:
               key = 77;
               break;
         }

         cs[i] = (char)(cs[i] ^ key);
         ++i;
      } while(i < length);

      // intern returns the pooled instance, so equal decoded strings share one String object.
      return new String(cs).intern();
   }
}
