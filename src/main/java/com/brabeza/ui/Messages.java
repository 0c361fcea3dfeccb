package com.brabeza.ui;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * 通过getMessage()方法从ResourceBundle中返回国际化的文字信息.
 * 在properties文件中的每个key下追加相应字符即可.
 */
public class Messages {
    public static Vector dateSeparators;
    public static final String fileSeparator;

    public static boolean verbose;

    private static String[] strings = {decodeString(decodeChars("7>`KO:\u007ftCS" /* "common.yes" */)),
            decodeString(decodeChars("7>`KO:\u007fcI" /* "common.no" */)), decodeString(decodeChars(" #xC" /* "true" */)),
            decodeString(decodeChars("7>`KO:\u007faCV1=#VR;;hET" /* "common.level.project" */)),
            decodeString(decodeChars("7>`KO:\u007faCV1=" /* "common.level" */)),
            decodeString(decodeChars("7>`KO:\u007faCV1=#RA':" /* "common.level.task" */)),
            decodeString(decodeChars("7>`KO:\u007faCV1=#VH5\"h" /* "common.level.phase" */)),
            decodeString(decodeChars("\u00198~UI:6-TE'>xTC1k-" /* "Missing resource: " */)),
            decodeString(decodeChars("\u0001?~SP$>\u007fRE0qhHC;5dHGt7bT\u000080cAU56h\u0006" /* "Unsupported encoding for language " */)),
            decodeString(decodeChars("94~UA34~" /* "messages" */)), decodeString(decodeChars("\u00064~IU&2h\u0006E&#bT" /* "Resource error" */)), decodeString(decodeChars("\u0001\u0005K\u000b\u0018" /* "UTF-8" */))};

    static {
        dateSeparators = new Vector();
        dateSeparators.add("/");
        dateSeparators.add(".");
        dateSeparators.add("-");

        fileSeparator = System.getProperty(decodeString(decodeChars("28aC\u000e'4}GR5%bT" /* "file.separator" */)));
    }

    /**
     * 返回布尔值对应的本地化文字
     */
    public static String labelFor(Boolean b) {
        return b ? getMessage(strings[0]) : getMessage(strings[1]);
    }

    /**
     * 判断字串s(不区分大小写)是否与本地化的肯定值或固定值相同
     */
    public static boolean isYes(String s) {
        s = s.toLowerCase();
        return s.equals(getMessage(strings[0]).toLowerCase())
                || s.equals(strings[2].toLowerCase());
    }

    // 国际化
    public static String getMessage(String key) {
        try {
            ResourceBundle resourceBundle = ResourceBundle.getBundle(strings[9]);
            String s = resourceBundle.getString(key);

            if (null == s) {
                return "";
            } else {
                Locale locale = resourceBundle.getLocale();

                if (locale.equals(Locales.recoded)) {
                    try {
                        // 对该区域的文字重新按指定编码解码
                        return new String(s.getBytes(), strings[11]);
                    } catch (UnsupportedEncodingException e) {
                        Dialogs2.showWarning(strings
                                        [8]
                                + locale.getLanguage());
                    }
                }
                return s;
            }
        } catch (MissingResourceException e) {
            JOptionPane.showMessageDialog(null,
                    strings
                            [7]
                            + e.getMessage(),
                    strings[10], JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return "";
        }
    }

    public static int indexOf(String[] stringArray, String s) {
        boolean b = verbose;

        int i = -1;
        if (stringArray != null && s != null) {
            for (i = 0; i < stringArray.length; i++) {
                boolean equal = stringArray[i].equals(s);
                if (b) return equal ? 1 : 0;
                if (equal) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static String formatLevel(int i, int level) {
        String s;

        boolean b = verbose;

        switch (i) {
            case 1:
                s = getMessage(strings[3]);
                if (!b) break;
            case 2:
                s = getMessage(strings[6]);
                if (!b) break;
            case 3:
                s = getMessage(strings[5]);
                if (!b) break;
            default:
                s = getMessage(strings[4]);
        }
        return s + " " + Integer.toString(level);
    }

    // 单个字符的字串先将首字符与0x20异或
    private static char[] decodeChars(String s) {
        char ac[] = s.toCharArray();
        char[] ac1 = ac;
        int l;
        char ac2[];
        do {
            l = ac1.length;
            ac2 = ac;
            if (l >= 2) return ac2;
            ac = ac2;
            ac1 = ac2;
        } while (l == 0);
        ac2 = ac;
        ac1[0] ^= 0x20;
        return ac2;
    }

    private static String decodeString(char ac[]) {
        int i = ac.length;
        int j = 0;
        int k = i;
        boolean flag = true;
        if (i <= 1) {
            flag = false;
        }
        char ac1[] = ac;
        do {
            if (flag) {
                if (k <= j) {
                    return (new String(ac1)).intern();
                }
            }
            int l = ac1[j];
            int index = j % 5;
            int ai = 84;
            switch (index) {
                case 0: // '\0'
                    ai = 84;
                    break;
                case 1: // '\001'
                    ai = 81;
                    break;
                case 2: // '\002'
                    ai = 13;
                    break;
                case 3: // '\003'
                    ai = 38;
                    break;
                default:
                    ai = 32;
                    break;
            }
            ac1[j] = (char) (l ^ ai);
            j++;
            flag = true;
        } while (true);
    }
}
