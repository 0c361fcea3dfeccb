package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SettingsStore {

    private static Properties props = null;
    private static boolean saveWarned = false;
    private static String fileBase = decode( encode("" ) );
    private static String fileSuffix = decode( encode("" ) );
    public static final String fileSeparator = System.getProperty( decode( encode("" ) ) );

    private static String[] strings = {
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) ),
            decode( encode("" ) )
    };

    public static final String[] keyGroup = new String[] { strings[54], strings[36], strings[20], strings[6] };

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
            String s = Messages.getMessage(strings[3]);
            throw new Exception(s);
        }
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

    public static final String defaultLocalizedText = Messages.getMessage(decode( encode("" ) ));
    public static final String defaultLocalizedName = Messages.getMessage(decode( encode("" ) ));
    public static final String defaultLocalizedLabel = Messages.getMessage(decode( encode("" ) ));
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
            return defaultLocalizedLabel;
        if ((key.equals(strings[53])) || (key.equals(strings[24])))
            return "";
        if (key.equals(strings[56]))
            return defaultLocalizedText;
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
        String defaultValue = defaultValue(key);
        props.setProperty(key, defaultValue);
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
        props.load(new FileInputStream(settingsPath));
    }

    private static void saveFile()
            throws IOException {
        String settingsPath = settingsPath(false);
        FileOutputStream stream = new FileOutputStream(settingsPath);
        props.store(stream, "");
    }

    public static void save() {
        try {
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
        String hostOnWindows = SettingsStore.strings[79];
        try {
            hostOnWindows = System.getProperty(SettingsStore.strings[78]);
        } catch (Exception e) {
        }
        String settingsDir = settingsDir();
        String prefix = strings[77] + fileSeparator;
        String filename = stripSpaces(hostOnWindows) + fileSuffix;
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
