/*
 * Fixes the preferred, minimum and maximum sizes to one value, so layouts neither grow nor shrink
 * the label.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/** A label of a fixed size. */
public class StyledLabel extends JLabel {

    public StyledLabel(int width, int height) {
        // Only the width is scaled by the font scale; the height is used as given.
        fixSize(new Dimension((int) AppUtils.scaleByFontScale(width), height));
    }

    public StyledLabel(String text, Dimension size, Font font) {
        super(text);
        setFont(font);
        fixSize(size);
    }

    private void fixSize(Dimension size) {
        setPreferredSize(size);
        setMinimumSize(size);
        setMaximumSize(size);
    }
}
