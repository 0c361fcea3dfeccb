package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SettingsStore {

    private static Properties props = null;
    private static boolean saveWarned = false;
    private static String fileBase = decode( encode("\u0010\u007f(])\u0018n" /* "default" */ ) );
    private static String fileSuffix = decode( encode("Zj<S,\u0011h:U9\u0007" /* ".properties" */ ) );
    public static final String fileSeparator = System.getProperty( decode( encode("\u0012s\"Yr\u0007\u007f>].\u0015n!N" /* "file.separator" */ ) ) );

    private static String[] strings = {
            decode( encode("\u0007\u007f:H5\u001a}=\u00129\u0006h!N" /* "settings.error" */ ) ),
            decode( encode("N:" /* ": " */ ) ),
            decode( encode("\u0015j>\u00138\u0011|/I0\u00004>N3\u0004\u007f<H5\u0011i" /* "app/default.properties" */ ) ),
            decode( encode("\u0007\u007f:H5\u001a}=\u0012)\u001aq S+\u001a" /* "settings.unknown" */ ) ),
            decode( encode("\u0018{=H\u000f\u0015l+z5\u0018\u007f" /* "lastSaveFile" */ ) ),
            decode( encode("\u0001i/[97u\"I1\u001ai" /* "usageColumns" */ ) ),
            decode( encode("\u0006\u007f-Y2\u0000\\'P9@" /* "recentFile4" */ ) ),
            decode( encode("\u0004{>Y.=t*Y$" /* "paperIndex" */ ) ),
            decode( encode("\u0010{:Y\u000f\u0011j/N=\u0000u<" /* "dateSeparator" */ ) ),
            decode( encode("\u0018{=H\u0013\u0004\u007f x5\u0006" /* "lastOpenDir" */ ) ),
            decode( encode("\u0007r+Y(#s*H4\u0007" /* "sheetWidths" */ ) ),
            decode( encode("\u0010{:Y\u0009\u001as:" /* "dateUnit" */ ) ),
            decode( encode("\u0004h'R('y/P9" /* "printScale" */ ) ),
            decode( encode("\u0003\u007f+W\u000f\u0000{<H" /* "weekStart" */ ) ),
            decode( encode("\u0001i+N\u0013\u0006}/R5\u0007{:U3\u001a" /* "userOrganisation" */ ) ),
            decode( encode("\u0018u!W\u001d\u001c\u007f/X\u0011\u001bt:T/" /* "lookAheadMonths" */ ) ),
            decode( encode("\u0018{,Y0\u0007S O5\u0010\u007f" /* "labelsInside" */ ) ),
            decode( encode("\u0018{=H\u001a\u001dv:Y." /* "lastFilter" */ ) ),
            decode( encode("\u0004{)Y/#s*Y" /* "pagesWide" */ ) ),
            decode( encode("\u0018\u007f(H\u0011\u0015h)U2" /* "leftMargin" */ ) ),
            decode( encode("\u0006\u007f-Y2\u0000\\'P9G" /* "recentFile3" */ ) ),
            decode( encode("\u0018u!W\u001d\u001c\u007f/X\u0018\u0015c=" /* "lookAheadDays" */ ) ),
            decode( encode("\u0018u!W\u001d\u001c\u007f/X\u000b\u0011\u007f%O" /* "lookAheadWeeks" */ ) ),
            decode( encode("\u0004h'R(<\u007f'[4\u0000" /* "printHeight" */ ) ),
            decode( encode("\u0003s X3\u0003X!I2\u0010i" /* "windowBounds" */ ) ),
            decode( encode("\u0018s=H\u000b\u001d~:T/" /* "listWidths" */ ) ),
            decode( encode("\u0001i+l.\u001bp+_(0{:Y\u001a\u001bh#](" /* "useProjectDateFormat" */ ) ),
            decode( encode("\u0001i+N\u0012\u0015w+" /* "userName" */ ) ),
            decode( encode("\u0004h'R(7\u007f H9\u0006\u007f*" /* "printCentered" */ ) ),
            decode( encode("\u0018s=H\u001f\u001bv;Q2\u0007" /* "listColumns" */ ) ),
            decode( encode("\u001dt-P)\u0010\u007f\u0002](\u0011" /* "includeLate" */ ) ),
            decode( encode("\u001cs*Y\u0010\u0015x+P/" /* "hideLabels" */ ) ),
            decode( encode("\u0004h'R(7u\"S)\u0006" /* "printColour" */ ) ),
            decode( encode("\u0005o'_72s\"H9\u0006" /* "quickFilter" */ ) ),
            decode( encode("\u0007r+Y(7u\"I1\u001ai" /* "sheetColumns" */ ) ),
            decode( encode("\u0007j\"U(8u-](\u001du " /* "splitLocation" */ ) ),
            decode( encode("\u0006\u007f-Y2\u0000\\'P9F" /* "recentFile2" */ ) ),
            decode( encode("\u0017u;R(:u k3\u0006q'R;" /* "countNonWorking" */ ) ),
            decode( encode("\u0002s+K\u000b\u001d~:T/" /* "viewWidths" */ ) ),
            decode( encode("\u0002s+K\u001f\u001bv;Q2\u0007" /* "viewColumns" */ ) ),
            decode( encode("\u0000u>q=\u0006}'R" /* "topMargin" */ ) ),
            decode( encode("\u0001i+N\u0015\u001as:U=\u0018i" /* "userInitials" */ ) ),
            decode( encode("\u0004{>Y.<\u007f'[4\u0000" /* "paperHeight" */ ) ),
            decode( encode("\u0018{,Y0's4Y" /* "labelSize" */ ) ),
            decode( encode("\u0004{>Y.#s*H4" /* "paperWidth" */ ) ),
            decode( encode("\u0010s/[.\u0015w\u0014S3\u0019" /* "diagramZoom" */ ) ),
            decode( encode("\u0019u H4\u0007\\'N/\u0000" /* "monthsFirst" */ ) ),
            decode( encode("\u001bh'Y2\u0000{:U3\u001a" /* "orientation" */ ) ),
            decode( encode("\u0004h'R(#s*H4" /* "printWidth" */ ) ),
            decode( encode("\u0012s:q3\u0010\u007f" /* "fitMode" */ ) ),
            decode( encode("\u0004{)Y/ {\"P" /* "pagesTall" */ ) ),
            decode( encode("\u0010{:Y\u000c\u0015n:Y.\u001a" /* "datePattern" */ ) ),
            decode( encode("\u0004h'R(&\u007f8Y.\u0007\u007f" /* "printReverse" */ ) ),
            decode( encode("\u0004\u007f<U3\u0010W!X9" /* "periodMode" */ ) ),
            decode( encode("\u0006\u007f-Y2\u0000\\'P9E" /* "recentFile1" */ ) ),
            decode( encode("\u0018{=H\u0011\u0015j" /* "lastMap" */ ) ),
            decode( encode("\u0018u!W\u001d\u001c\u007f/X\u0011\u001b~+" /* "lookAheadMode" */ ) ),
            decode( encode("\u0001i/[9#s*H4\u0007" /* "usageWidths" */ ) ),
            decode( encode("\u0019" /* "1" */ ) ),
            decode( encode("G," /* "36" */ ) ),
            decode( encode("C#|" /* "792" */ ) ),
            decode( encode("B+|" /* "612" */ ) ),
            decode( encode("\u001f" /* "7" */ ) ),
            decode( encode("E*~" /* "100" */ ) ),
            decode( encode("A.~" /* "540" */ ) ),
            decode( encode("D6\u007f\u0010nX)b\u0008pA6x\u0010kX\"" /* "0,1,2,3,4,5,6,7,8" */ ) ),
            decode( encode("\u0019" /* "1" */ ) ),
            decode( encode("\u0019" /* "1" */ ) ),
            decode( encode("\u0007" /* "/" */ ) ),
            decode( encode("C(~" /* "720" */ ) ),
            decode( encode("\u0019" /* "1" */ ) ),
            decode( encode("\u0000h;Y" /* "true" */ ) ),
            decode( encode("\u0000h;Y" /* "true" */ ) ),
            decode( encode("F/b\rdD6x\u000cpB*b\nlX,~\u0010jD6x\u000cpB*" /* "25,180,60,60,60,60,60,60,60" */ ) ),
            decode( encode("\u0001i+Nr\u001cu#Y" /* "user.home" */ ) ),
            decode( encode("Zx<]>\u0011`/" /* ".brabeza" */ ) ),
            decode( encode("\u0007\u007f:H5\u001a}=\u0012/\u0015l+\u00129\u0006h!N" /* "settings.save.error" */ ) ),
            decode( encode("\u0015j>" /* "app" */ ) ),
            decode( encode("\u0001i+Nr\u001a{#Y" /* "user.name" */ ) ),
            decode( encode("\u0001i+N" /* "user" */ ) )
    };

    public static final String[] recentFileKeys = new String[] { strings[54], strings[36], strings[20], strings[6] };

    public static String getValue(String key) {
        String stringValue = "";
        try {
            stringValue = readValue(key);
        } catch (Exception e) {
            Dialogs2.showError(Messages.getMessage(strings[0]) + strings[1] + key);
        }
        return stringValue;
    }

    public static void setValue(String key, String value) {
        try {
            writeValue(key, value);
        } catch (IOException e) {
            if (!saveWarned) {
                Dialogs2.showWarning(Messages.getMessage(strings[76]));
                saveWarned = true;
            }
        } catch (Exception e) {
            Dialogs2.showError(Messages.getMessage(strings[0]) + strings[1] + key);
        }
    }

    private static String readValue(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(Messages.getMessage(strings[3]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        if (props == null) {
            props = new Properties();
            try {
                loadFile();
            } catch (IOException e) {
            }
        }
        if (!props.containsKey(key)) {
            storeDefault(key);
        }
        return props.getProperty(key);
    }

    private static void writeValue(String key, String value) throws Exception {
        if (!isKnownKey(key)) {
            throw new Exception(Messages.getMessage(strings[3]));
        }
        if (props == null)
            readValue(key);
        props.setProperty(key, value);
        saveFile();
    }

    private static boolean isKnownKey(String key) {
        return key.equals(strings[9]) || key.equals(strings[4]) || key.equals(strings[13])
                || key.equals(strings[15]) || key.equals(strings[30]) || key.equals(strings[51])
                || key.equals(strings[37]) || key.equals(strings[31]) || key.equals(strings[16])
                || key.equals(strings[46]) || key.equals(strings[14]) || key.equals(strings[41])
                || key.equals(strings[55]) || key.equals(strings[11]) || key.equals(strings[21])
                || key.equals(strings[53]) || key.equals(strings[24]) || key.equals(strings[27])
                || key.equals(strings[35]) || key.equals(strings[45]) || key.equals(strings[43])
                || key.equals(strings[56]) || key.equals(strings[54]) || key.equals(strings[36])
                || key.equals(strings[20]) || key.equals(strings[6]) || key.equals(strings[44])
                || key.equals(strings[42]) || key.equals(strings[19]) || key.equals(strings[40])
                || key.equals(strings[48]) || key.equals(strings[23]) || key.equals(strings[7])
                || key.equals(strings[29]) || key.equals(strings[25]) || key.equals(strings[39])
                || key.equals(strings[38]) || key.equals(strings[5]) || key.equals(strings[57])
                || key.equals(strings[12]) || key.equals(strings[18]) || key.equals(strings[50])
                || key.equals(strings[47]) || key.equals(strings[8]) || key.equals(strings[26])
                || key.equals(strings[49]) || key.equals(strings[22]) || key.equals(strings[32])
                || key.equals(strings[33]) || key.equals(strings[28]) || key.equals(strings[52])
                || key.equals(strings[34]) || key.equals(strings[10]) || key.equals(strings[17]);
    }

    public static final String defaultLookAheadMode = Messages.getMessage(decode( encode("\u001bj:U3\u001ai`P3\u001bq/T9\u0015~`Z5\u000c\u007f*" /* "options.lookahead.fixed" */ ) ));
    public static final String defaultLocalizedName = Messages.getMessage(decode( encode("\u001bj:U3\u001ai`I/\u0011h`X9\u0012{;P(" /* "options.user.default" */ ) ));
    public static final String defaultLabelSize = Messages.getMessage(decode( encode("\u001bj:U3\u001ai`P=\u0016\u007f\"Or\u0019\u007f*U)\u0019" /* "options.labels.medium" */ ) ));
    public static final String zeroString = Integer.toString(0);

    public static boolean featureFlag = false;

    public static String defaultValue(String key) {
        String defaultValue = "";
        if ((key.equals(strings[30])) || (key.equals(strings[55])))
            return "";
        if (key.equals(strings[22]))
            return strings[67];
        if (key.equals(strings[34]))
            return "";
        if (key.equals(strings[15]))
            return zeroString;
        if (key.equals(strings[37]))
            return "";
        if (key.equals(strings[51]))
            return DateFormats.defaultFormat(false);
        if ((key.equals(strings[11])) || (key.equals(strings[35])) || (key.equals(strings[10]))
                || (key.equals(strings[17])))
            return "";
        if (key.equals(strings[21]))
            return strings[62];
        if (key.equals(strings[27]))
            return defaultLocalizedName;
        if (key.equals(strings[43]))
            return defaultLabelSize;
        if ((key.equals(strings[53])) || (key.equals(strings[24])))
            return "";
        if (key.equals(strings[56]))
            return defaultLookAheadMode;
        if (key.equals(strings[29]))
            return strings[65];
        if (key.equals(strings[25]))
            return strings[73];
        if (key.equals(strings[39]))
            return strings[65];
        if (key.equals(strings[38]))
            return strings[73];
        if (key.equals(strings[5]))
            return strings[65];
        if (key.equals(strings[57]))
            return strings[73];
        if (key.equals(strings[44]))
            return strings[61];
        if (key.equals(strings[42]))
            return strings[60];
        if (key.equals(strings[19]))
            return strings[59];
        if (key.equals(strings[40]))
            return strings[59];
        if (key.equals(strings[48]))
            return strings[64];
        if (key.equals(strings[23]))
            return strings[69];
        if (key.equals(strings[7]))
            return "";
        if (key.equals(strings[12]))
            return strings[63];
        if (key.equals(strings[18]))
            return strings[58];
        if (key.equals(strings[50]))
            return strings[66];
        if (key.equals(strings[47]))
            return strings[70];
        if (key.equals(strings[8]))
            return strings[68];
        if (key.equals(strings[26]))
            return strings[72];
        if (key.equals(strings[45]))
            return "";
        if (key.equals(strings[49]))
            return "";
        if (key.equals(strings[33]))
            return strings[71];
        return defaultValue;
    }

    static void storeDefault(String key) {
        props.setProperty(key, defaultValue(key));
    }

    private static void loadFile()
            throws IOException {
        String settingsPath = settingsPath(true);
        File settingsFile = new File(settingsPath);
        if (!settingsFile.exists()) {
            File oldSettingsFile = new File(strings[2]);
            if (oldSettingsFile.exists())
                oldSettingsFile.renameTo(settingsFile);
        }
        FileInputStream stream = new FileInputStream(settingsPath);
        props.load(stream);
        stream.close();
    }

    private static void saveFile()
            throws IOException {
        FileOutputStream stream = new FileOutputStream(settingsPath(false));
        props.store(stream, "Brabeza settings");
        stream.close();
    }

    public static void save() {
        try {
            if (props != null)
                saveFile();
        } catch (IOException e) {
            Dialogs2.showWarning(Messages.getMessage(strings[76]));
        }
    }

    private static String stripSpaces(String toStrip) {
        StringBuffer stripped = new StringBuffer();
        int toStripLength = toStrip.length();
        for (int i = 0; i < toStripLength; i++) {
            char c = toStrip.charAt(i);
            if (c != ' ')
                stripped.append(c);
        }
        return stripped.toString();
    }

    private static String settingsPath(boolean check) {
        String userName = SettingsStore.strings[79];
        try {
            userName = System.getProperty(SettingsStore.strings[78]);
        } catch (Exception e) {
        }
        String settingsDir = settingsDir();
        String prefix = strings[77] + fileSeparator;
        String filename = stripSpaces(userName) + fileSuffix;
        String settingsPath = (settingsDir.equals("") ? prefix : settingsDir) + filename;
        File settings = new File(settingsPath);
        if ((check) && (!settings.exists())) {
            settings = new File(prefix + fileBase + fileSuffix);
            if (!settings.exists())
                return "";
        }
        return settingsPath;
    }

    public static String settingsDir() {
        String dir = System.getProperty(strings[74]) + fileSeparator + strings[75] + fileSeparator;
        File d = new File(dir);
        if (!d.exists())
            if (!d.mkdir())
                dir = "";
        return dir;
    }

    // First stage of the string constant decoding: a single character is masked separately
    private static char[] encode(String value) {
        char[] encoded = value.toCharArray();
        if ((encoded.length < 2) && (encoded.length != 0))
            encoded[0] = ((char) (encoded[0] ^ 0x5C));
        return encoded;
    }

    // XORs each character with a key that repeats every five positions
    private static String decode(char[] decoded) {
        int valueByte = 0;
        do {
            decoded[valueByte] = ((char) (decoded[valueByte]
                    ^ (valueByte % 5 == 0 ? 116 : valueByte % 5 == 1 ? 26 : valueByte % 5 == 2 ? 78 : valueByte % 5 == 3 ? 60 : 92)));
            valueByte++;
        } while (valueByte < decoded.length);
        return new String(decoded).intern();
    }
}
