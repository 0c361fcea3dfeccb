/*
 * Builds lookup tables from enum ordinals to small case numbers: kindOrdinals maps TASK to 1 and
 * DATE to 2, and alignOrdinals maps LEFT to 1, CENTER to 2 and RIGHT to 3. Any other constant
 * keeps 0.
 */
package com.brabeza.ui;

import com.brabeza.Alignment;
import com.brabeza.ItemKind;

class EnumIndexMaps {
   static final int[] alignOrdinals;
   static final int[] kindOrdinals = new int[ItemKind.values().length];

   static {
      // Each store is guarded on its own, so a constant missing at run time is skipped and the
      // other entries are still filled.
      try {
         kindOrdinals[ItemKind.TASK.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         kindOrdinals[ItemKind.DATE.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      alignOrdinals = new int[Alignment.values().length];

      try {
         alignOrdinals[Alignment.LEFT.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         alignOrdinals[Alignment.CENTER.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         alignOrdinals[Alignment.RIGHT.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

   }
}
