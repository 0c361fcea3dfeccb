/*
 * Paints tooltips as a pale yellow JTextArea stamped through a CellRendererPane. getPreferredSize
 * rebuilds that static text area from the tip text and sizes it by column count, by fixed wrap
 * width or as a single line. paint draws whatever area the latest sizing call built, so sizing
 * must come before painting.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

class YellowToolTipUI extends BasicToolTipUI {
   /**
    * createUI hands this one instance to every tooltip, so each installUI call replaces the shared
    * rendererPane and tip.
    */
   static YellowToolTipUI instance = new YellowToolTipUI();
   static JToolTip tip;
   protected CellRendererPane rendererPane;

   static final Color BACKGROUND_COLOR = new Color(255, 252, 196);
   private static JTextArea textArea;

   public static ComponentUI createUI(JComponent component) {
      return instance;
   }

   public YellowToolTipUI() {
   }

   public void installUI(JComponent component) {
      super.installUI(component);
      tip = (JToolTip)component;
      this.rendererPane = new CellRendererPane();
      component.add(this.rendererPane);
   }

   public void uninstallUI(JComponent component) {
      super.uninstallUI(component);
      component.remove(this.rendererPane);
      this.rendererPane = null;
   }

   public void paint(Graphics graphics, JComponent component) {
      Dimension size = component.getSize();
      textArea.setBackground(BACKGROUND_COLOR);
      this.rendererPane.paintComponent(graphics, textArea, component, 1, 1, size.width - 1, size.height - 1, true);
   }

   public Dimension getPreferredSize(JComponent component) {
      int flag = ColumnDef.flag;
      String tipText = ((JToolTip)component).getTipText();
      if (tipText == null) {
         return new Dimension(0, 0);
      } else {
         // A fresh text area for each sizing call replaces the static one that paint draws, and
         // the pane then holds only this area.
         textArea = new JTextArea(tipText);
         this.rendererPane.removeAll();
         this.rendererPane.add(textArea);
         textArea.setWrapStyleWord(true);
         int wrapWidth = ((WrappingToolTip)component).getWrapWidth();
         int columns = ((WrappingToolTip)component).getColumns();
         Dimension size;
         if (columns > 0) {
            // Short tips stay on one line; longer ones wrap at the given column count.
            if (tipText.length() < 80) {
               textArea.setLineWrap(false);
               if (flag == 0) {
                  size = textArea.getPreferredSize();
                  ++size.height;
                  ++size.width;
                  return size;
               }
            }

            // Reached for long tips when columns is positive, so the area wraps at that column
            // count.
            textArea.setColumns(columns);
            textArea.setSize(0, 0);
            textArea.setLineWrap(true);
            textArea.setSize(textArea.getPreferredSize());
            if (flag == 0) {
               size = textArea.getPreferredSize();
               ++size.height;
               ++size.width;
               return size;
            }
         }

         // With no column count, a positive wrap width forces the width and sizes the area to it;
         // otherwise the text stays on one line.
         if (wrapWidth > 0) {
            textArea.setLineWrap(true);
            size = textArea.getPreferredSize();
            size.width = wrapWidth;
            ++size.height;
            textArea.setSize(size);
            if (flag != 0) {
               textArea.setLineWrap(false);
               size = textArea.getPreferredSize();
               ++size.height;
               ++size.width;
               return size;
            }
         } else {
            textArea.setLineWrap(false);
         }

         // Adds one pixel each way to leave room for paint's offset of 1. For example, a 120x16
         // area yields 121x17, and paint then draws it at (1,1) as 120x16.
         size = textArea.getPreferredSize();
         ++size.height;
         ++size.width;
         return size;
      }
   }

   /**
    * Minimum and maximum both equal the preferred size, so the tooltip's size is fixed at it.
    */
   public Dimension getMinimumSize(JComponent component) {
      return this.getPreferredSize(component);
   }

   public Dimension getMaximumSize(JComponent component) {
      return this.getPreferredSize(component);
   }
}
