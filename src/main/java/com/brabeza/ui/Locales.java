/*
 * Fixed locales, grouped as the class comment says: German, French and Spanish for help, and
 * Simplified Chinese, Traditional Chinese, Japanese and Korean for fonts.
 */
package com.brabeza.ui;

import java.util.Locale;

/** Locales that choose the help folder, the UI font list and the re-decoded message bundle. */
public class Locales {
    public static final Locale recoded = Locale.SIMPLIFIED_CHINESE;

    public static final Locale primaryHelpLocale = Locale.GERMANY;
    /**
     * German as used in Austria and, on the next line, Switzerland, grouped with Germany.
     */
    public static final Locale primaryHelpLocaleAlt = new Locale("de", "AT");
    public static final Locale primaryHelpLocaleVariant = new Locale("de", "CH");
    public static final Locale secondHelpLocale = Locale.FRANCE;
    public static final Locale secondHelpLocaleAlt = Locale.CANADA_FRENCH;
    public static final Locale thirdHelpLocale = new Locale("es", "ES");

    public static final Locale firstFontLocale = Locale.SIMPLIFIED_CHINESE;
    public static final Locale firstFontLocaleAlt = new Locale("zh", "SG");
    public static final Locale secondFontLocale = Locale.TRADITIONAL_CHINESE;
    public static final Locale secondFontLocaleAlt = new Locale("zh", "HK");
    public static final Locale secondFontLocaleVariant = new Locale("zh", "MO");
    public static final Locale thirdFontLocale = Locale.JAPAN;
    /**
     * Locale.JAPANESE carries only the language and no country, so it stands for a bare "ja"
     * locale. KOREAN below is the same.
     */
    public static final Locale thirdFontLocaleAlt = Locale.JAPANESE;
    public static final Locale fourthFontLocale = Locale.KOREA;
    public static final Locale fourthFontLocaleAlt = Locale.KOREAN;
}
