package com.brabeza.ui;

import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Highlighter;

public class HighlightNavigator {
   private Vector matches = null;
   private int index = 0;

   private static final String[] messages = {decode("{}m\u00149L<k\u00131Ppj\u001d>L<w\u00123\u0018qb\u000e5P&#" /* "Cannot highlight the match: " */), decode("ltf\u00083\u0018upZ8W<n\u001b\"[t#\r?Lt#\u000e>Qo#\u0014#U~f\u0008" /* "There is no match with this number" */)};

   public HighlightNavigator() {
   }

   public HighlightNavigator(Vector matches) {
      this.matches = matches;
   }

   // Strings are stored XOR-masked with a repeating five-value key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 56;
            break;
         case 1:
            key = 28;
            break;
         case 2:
            key = 3;
            break;
         case 3:
            key = 122;
            break;
         default:
            key = 86;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public Vector getMatches() {
      return this.matches;
   }

   public int getIndex() {
      return this.index;
   }

   public void selectIndex(JEditorPane pane, int newIndex) {
      if(newIndex >= this.matches.size()) {
         throw new IllegalArgumentException(messages[1]);
      } else {
         this.index = newIndex;
         this.highlightCurrent(pane);
      }
   }

   public void nextMatch(JEditorPane pane) {
      if(this.matches.isEmpty()) {
         return;
      }
      this.index = this.index == this.matches.size() - 1?0:this.index + 1;
      this.highlightCurrent(pane);
   }

   public void previousMatch(JEditorPane pane) {
      if(this.matches.isEmpty()) {
         return;
      }
      this.index = this.index == 0?this.matches.size() - 1:this.index - 1;
      this.highlightCurrent(pane);
   }

   public void selectAt(DocumentPane pane, int offset) {
      int flag = ControlFlags.state;
      int found = -1;
      int result = -1;

      for(int i = 0; i < this.matches.size(); ++i) {
         MatchRange match = (MatchRange)this.matches.get(i);
         result = match.getStart();
         if(flag != 0) {
            break;
         }

         if(result <= offset && match.getEnd() >= offset) {
            found = i;
            if(flag == 0) {
               break;
            }
         }
      }

      if(flag == 0) {
         result = found;
      }

      if(result >= 0) {
         this.index = found;
         this.highlightCurrent(pane);
      }

   }

   public void highlightCurrent(JEditorPane pane) {
      int flag = ControlFlags.state;
      HighlightManager highlighter = (HighlightManager)pane.getHighlighter();
      Highlighter.Highlight[] highlights = highlighter.getHighlights();
      int count = highlights.length;

      // Removes the previous match highlights before marking the current match.
      Object painter = null;
      int i;
      for(i = 0; i < count; ++i) {
         Highlighter.Highlight highlight = highlights[i];
         painter = highlight.getPainter();
         if(flag != 0) {
            break;
         }

         if(painter instanceof UnderlinePainter) {
            highlighter.removeHighlight(highlight);
         }
      }

      if(i >= count) {
         painter = this.matches.get(this.index);
      }
      MatchRange current = (MatchRange)painter;
      int start = current.getStart();

      try {
         highlighter.highlightRange(start, start + current.getText().length());
      } catch (BadLocationException e) {
         System.out.println(messages[0] + e.getMessage());
      }

   }
}
