package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class NumericFieldVerifier extends InputVerifier {
   static final String errorMessage = decode("A\u0003ecgB\u001eea;\u0009\u0002bc+B\u001e" /* "form.error.number" */);

   public NumericFieldVerifier() {
   }

   // Strings are stored XOR-masked with a repeating five-value key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 108;
            break;
         case 2:
            key = 23;
            break;
         case 3:
            key = 14;
            break;
         default:
            key = 73;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public boolean verify(JComponent component) {
      JTextField field = (JTextField)component;
      String text = field.getText();

      try {
         double value = 0.0D;
         if(text.length() > 0) {
            value = Double.parseDouble(text);
            if(ColumnDef.flag != 0) {
               field.setText("");
            }
         } else {
            field.setText("");
         }

         if(value < 0.0D) {
            Dialogs2.showError(Messages.getMessage(errorMessage));
            return false;
         } else {
            return true;
         }
      } catch (NumberFormatException e) {
         Dialogs2.showError(Messages.getMessage(errorMessage));
         return false;
      }
   }
}
