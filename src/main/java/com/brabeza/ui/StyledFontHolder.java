/*
 * Shares bold 12-point and plain 11-point fonts in the application font's family, and requires
 * model size getters.
 */
package com.brabeza.ui;

import java.awt.Font;

public interface StyledFontHolder extends BaseStyle, BaseMetrics {
   Font titleFont = new Font(AppUtils.getFont().getName(), Font.BOLD, 12);
   Font labelFont = new Font(AppUtils.getFont().getName(), Font.PLAIN, 11);

   int getModelWidth();

   int getModelHeight();
}
