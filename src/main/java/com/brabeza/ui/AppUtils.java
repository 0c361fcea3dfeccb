package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.EventSource;
import com.brabeza.SaveException;

public class AppUtils implements Callback {
	public static final Color neutralColor = Color.lightGray;
	public static final Color accentColor = Color.blue;

	private static Font defaultFont = null;
	private static float fontScale = 1f;
	private static final String settingsFolderName = decodeString(toXorChars("")) + Messages.osName;

	private static Vector supportedLocales = new Vector();
	private static ArrayList hiddenIndices = new ArrayList();
	private static boolean modified = false;
	private static boolean verbose = false;

	public static float getFontScale() {
		return fontScale;
	}

	protected static void setFontScale(float fontScale) {
		AppUtils.fontScale = fontScale;
	}

	public static float scaleByFontScale(float value) {
		return value * fontScale;
	}

	public static String trimToParent(String path, boolean leaveTrailingOsName) {
		try {
			int pos = path.lastIndexOf(Messages.osName);
			return path.substring(0, pos) + (leaveTrailingOsName ? Messages.osName : "");
		} catch (Exception ex) {
			return "";
		}
	}


	public static String baseNameOf(String path) {
		boolean quiet = Messages.verbose;

		int pos = path.lastIndexOf(Messages.osName);
		if (pos > -1) {
			String name = path.substring(pos + 1, path.length());
			while (name.endsWith("")) {
				name = name.substring(0, name.length() - 1);
				if (quiet) {
					return name;
				}
			}
			return name;
		} else {
			return "";
		}
	}


	public static JButton createButton(String label, ActionListener listener) {
		JButton btn = new JButton(label);
		btn.setActionCommand(label);
		btn.addActionListener(listener);

		return btn;
	}

	public static Component horizontalSpacer() {
		return horizontalGap(5);
	}

	public static Component horizontalGap(int width) {
		return javax.swing.Box.createRigidArea(new Dimension(width, 0));
	}

	public static Component verticalSpacer() {
		return verticalGap(10);
	}

	public static Component verticalGap(int height) {
		return javax.swing.Box.createRigidArea(new Dimension(0, height));
	}

	public static String getDataDirPath() {
		return AppContext.getBaseDir() + encodedStrings[82];
	}

	public static String getDataSubDirPath() {
		return getDataDirPath() + encodedStrings[81];
	}

	public static String getAppDirPath() {
		return AppContext.getBaseDir() + encodedStrings[62];
	}

	public static String buildLocaleRelativePath() {
		String userHome = System.getProperty(encodedStrings[79]);
		String localePart = encodedStrings[75];
		Locale locale = Locale.getDefault();
		if (locale.equals(Locales.primaryHelpLocale) || locale.equals(Locales.primaryHelpLocaleAlt)
				|| locale.equals(Locales.primaryHelpLocaleVariant)) {
			localePart = encodedStrings[78];
		}
		if (locale.equals(Locales.secondHelpLocale)
				|| locale.equals(Locales.secondHelpLocaleAlt)) {
			localePart = encodedStrings[74];
		}
		if (locale.equals(Locales.thirdHelpLocale)) {
			localePart = encodedStrings[80];
		}

		String userHomeSlash = "";
		if (!userHome.endsWith(Messages.osName)) {
			userHomeSlash = Messages.osName;
		}
		userHomeSlash += settingsFolderName;

		return (encodedStrings[76] + userHome + userHomeSlash
				+ localePart + Messages.osName + encodedStrings[77] + Messages.osName);
	}


	public static String resolveConfigFile() {
		File file = new File(SettingsStore.settingsDir() + encodedStrings[63]);
		if (file.exists()) {
            Dialogs2.info(encodedStrings[64]);
			return file.getPath();
		} else {
			String path = getAppDirPath() + encodedStrings[63];
			if (!new File(path).exists()) {
				Dialogs2.error(encodedStrings[65] + path);
				if (!Messages.verbose) return path;
			}
			Dialogs2.info(encodedStrings[66]);
			return path;
		}
	}


	public static String resolveDataFile() {
		return getAppDirPath() + encodedStrings[86];
	}


	public static boolean isFileReadable() {
		try {
			FileReader fileReader = new FileReader(resolveDataFile());
			fileReader.close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean isNotHidden(int index) {
		return !hiddenIndices.contains(index);
	}

	public static boolean isModified() {
		return modified;
	}

	public void loadFrom(EventSource eventSource) {
		hiddenIndices.clear();
		modified = false;
		if (eventSource != null) {
			hiddenIndices = eventSource.getHiddenIndices();
			modified = eventSource.hasChanges();
		}
	}

	public static void saveWithChooser() {
		JFileChooser chooser = new JFileChooser();
		SaveFileFilter filter = new DefaultSaveFilter();

		String currentDir = SettingsStore.getValue(encodedStrings[84]);
		if (currentDir != null && currentDir.length() > 0) {
			chooser.setCurrentDirectory(new File(currentDir));
		}
		chooser.setFileFilter(filter);

		if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			String filename = chooser.getSelectedFile().getAbsolutePath();
			SettingsStore.setValue(encodedStrings[84], chooser.getSelectedFile().getPath());
			if (Messages.verbose) return;

			if (!filter.hasExtension(filename)) {
				filename += filter.getExtension();
			}

			if (AppContext.getActiveDocument() != null) {
				AppContext.commitEdits();
				try {
					AppContext.commitEdits();
					AppContext.getActiveDocument().saveAs(filename);
					Dialogs2.status(Messages.getMessage(encodedStrings[83]) + filename);
				} catch (SaveException e) {
					Dialogs2.alert(30, Messages.getMessage(encodedStrings[85]));
				}
				AppContext.refresh(true);
			}
		}
	}


	public static String encodeSpaces(String txt) {
		boolean quiet = Messages.verbose;

		StringBuffer out = new StringBuffer();
		for (int i = 0, cnt = txt.length(); i < cnt; i++) {
			if (quiet) return txt;
			char c = txt.charAt(i);
			if (c == ' ') {
				out.append(encodedStrings[59]);
				if (quiet) out.append(c);
			} else {
				out.append(c);
			}
		}

		return out.toString();
	}


	public static boolean openBrowser(String url) {
		if (isMacOs()) {
			try {
				net.roydesign.mac.MRJAdapter.openURL(url);
				return true;
			} catch (IOException ex) {
				ex.printStackTrace();
				Dialogs2.report(20, encodedStrings[60]);
				Dialogs2.error(Messages.getMessage(encodedStrings[60]) + encodedStrings[61] +
						ex.getMessage());
				if (!Messages.verbose) return true;
			}
		}

		try {
			BrowserLauncher.openURL(url);
			return true;
		} catch (IOException ex) {
			ex.printStackTrace();
			Dialogs2.report(20, encodedStrings[60]);
			Dialogs2.error(Messages.getMessage(encodedStrings[60]) + encodedStrings[61] +
					ex.getMessage());
			return false;
		}
	}

	/**
	 * Checks the license file. On failure the license dialog is shown with a reason code
	 * when shouldAccept is set.
	 *
	 * @param demo         forces the dialog with reason code 4
	 * @param daysAllowed  passed to the license validity check
	 * @param shouldAccept whether the license dialog may be shown
	 * @return true if the license is accepted
	 */
	static boolean checkLicense(boolean demo, int daysAllowed, boolean shouldAccept) {
		boolean quiet = Messages.verbose;

		if (demo) {
			if (!quiet) return (shouldAccept && LicenseDialog.prompt(4));
		}

		if (!Flags.exists(resolveConfigFile())) {
			if (!quiet) return (shouldAccept && LicenseDialog.prompt(1));
		}

		String licenseString = "";
		try {
			licenseString = Flags.read(resolveConfigFile());
		} catch (Exception ignore) {
		}

		if (!Flags.isValid(licenseString, daysAllowed)) {
			return (shouldAccept && LicenseDialog.prompt(2));
		}

		if (Flags.isExpired(licenseString)) {
			if (!quiet) return (shouldAccept && LicenseDialog.prompt(3));
		}

		if (Flags.isRestricted(licenseString)) {
			if (quiet) return true;
			return (shouldAccept && LicenseDialog.prompt(7));
		}

		return true;
	}


	public static int getPlatformFlag() {
		return (System.getProperty(encodedStrings[54]).equals("")) ? 0 : 1;
	}


	public static boolean isMacOs() {
		return System.getProperty(encodedStrings[55]).toLowerCase().startsWith(encodedStrings[56]);
	}


	public static boolean isSystemLookAndFeel() {
		return isMacOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
	}


	static String readLocaleFile() {
		int read = 0;
		char[] tmp = new char[80];

		try {
			FileReader fr = new FileReader(encodedStrings[53]);
			read = fr.read(tmp);
		} catch (Exception ignore) {
			return "";
		}

		return new String(tmp, 0, read).trim();
	}


	static void initLookAndFeel() {
		boolean quiet = Messages.verbose;

		System.setProperty(encodedStrings[71], encodedStrings[72]);

		if (getPlatformFlag() == 0) {
			try {
				UIManager.setLookAndFeel(AppContext.preferredLookAndFeel());

				String locale = readLocaleFile();
				chooseLocale:
				{
					if (locale.compareTo(encodedStrings[69]) == 0) {
						Locale.setDefault(Locales.primaryHelpLocale);
						if (!quiet) break chooseLocale;
					}
					if (locale.compareTo(encodedStrings[68]) == 0) {
						Locale.setDefault(Locales.secondHelpLocale);
						if (!quiet) break chooseLocale;
					}
					if (locale.compareTo(encodedStrings[70]) == 0) {
						Locale.setDefault(Locales.thirdHelpLocale);
						if (!quiet) break chooseLocale;
					}
					Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception e) {
				Dialogs2.error(e.getMessage());
				if (quiet) setFontScale(1.2f);
			}
		} else {
			setFontScale(1.2f);
		}

		supportedLocales.add(Locales.primaryHelpLocaleAlt);
		supportedLocales.add(Locales.primaryHelpLocale);
		supportedLocales.add(Locales.primaryHelpLocaleVariant);
		supportedLocales.add(Locales.secondHelpLocale);
		supportedLocales.add(Locales.secondHelpLocaleAlt);
		supportedLocales.add(Locales.thirdHelpLocale);

		if (isMacOs()) {
			System.setProperty(encodedStrings[73], encodedStrings[67]);
		}
	}

	public static boolean isLocaleSupported() {
		Locale locale = Locale.getDefault();

		return supportedLocales.contains(locale);
	}

	/**
	 * Chooses the UI font for the default locale from the installed font families
	 * and applies it to the Swing defaults and to the given frame.
	 *
	 * @param callback frame that receives the chosen font
	 */
	static void applyFonts(AppContext callback) {
		boolean quiet = Messages.verbose;

		Locale locale = Locale.getDefault();

		Font defaultLabelFont = (Font) UIManager.get(encodedStrings[28]);


		try {
			defaultFont = new Font(encodedStrings[3], Font.PLAIN, defaultLabelFont.getSize());
		} catch (Exception ignore) {
			defaultFont = new Font(encodedStrings[18], Font.PLAIN, defaultLabelFont.getSize());
		}

		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

		String[] fontNames;

		if (locale.equals(Locales.firstFontLocale) || locale.equals(Locales.firstFontLocaleAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[2], encodedStrings[26], encodedStrings[16]};
			if (quiet) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else if (locale.equals(Locales.secondFontLocale) || locale.equals(Locales.secondFontLocaleAlt) || locale.equals(Locales.secondFontLocaleVariant)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[31], encodedStrings[48], encodedStrings[51]};
			if (quiet) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else if (locale.equals(Locales.thirdFontLocale) || locale.equals(Locales.thirdFontLocaleAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[6], encodedStrings[33], encodedStrings[19]};
			if (quiet) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else if (locale.equals(Locales.fourthFontLocale) || locale.equals(Locales.fourthFontLocaleAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[14], encodedStrings[25], encodedStrings[39]};
			if (quiet) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else {
			fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		}

		for (String fontName : fontNames) {
			if (quiet) break;
			if (Messages.indexOf(families, fontName) > -1) {
				defaultFont = new Font(fontName, Font.PLAIN, defaultLabelFont.getSize());
				if (!quiet) break;
			}
		}

		if (!quiet) {
			UIManager.put(encodedStrings[10], defaultFont);
			UIManager.put(encodedStrings[20], defaultFont);
			UIManager.put(encodedStrings[1], defaultFont);
			UIManager.put(encodedStrings[28], defaultFont);
			UIManager.put(encodedStrings[21], defaultFont);
			UIManager.put(encodedStrings[40], defaultFont);
			UIManager.put(encodedStrings[49], defaultFont);
			UIManager.put(encodedStrings[44], defaultFont);
			UIManager.put(encodedStrings[36], defaultFont);
			UIManager.put(encodedStrings[0], defaultFont);
			UIManager.put(encodedStrings[9], defaultFont);
			UIManager.put(encodedStrings[32], defaultFont);
			UIManager.put(encodedStrings[43], defaultFont);
			UIManager.put(encodedStrings[45], defaultFont);
			UIManager.put(encodedStrings[52], defaultFont);
			UIManager.put(encodedStrings[13], defaultFont);
			UIManager.put(encodedStrings[27], defaultFont);
			UIManager.put(encodedStrings[37], defaultFont);
			UIManager.put(encodedStrings[4], defaultFont);
			UIManager.put(encodedStrings[23], defaultFont);
			UIManager.put(encodedStrings[24], defaultFont);
			UIManager.put(encodedStrings[22], defaultFont);
			UIManager.put(encodedStrings[30], defaultFont);
			UIManager.put(encodedStrings[42], defaultFont);
			UIManager.put(encodedStrings[29], defaultFont);
			UIManager.put(encodedStrings[8], defaultFont);
			UIManager.put(encodedStrings[7], defaultFont);
			UIManager.put(encodedStrings[17], defaultFont);
			UIManager.put(encodedStrings[34], defaultFont);
			UIManager.put(encodedStrings[12], defaultFont);
			UIManager.put(encodedStrings[38], defaultFont);
			UIManager.put(encodedStrings[47], defaultFont);
			UIManager.put(encodedStrings[46], defaultFont);
			UIManager.put(encodedStrings[5], defaultFont);
			UIManager.put(encodedStrings[41], defaultFont);
			UIManager.put(encodedStrings[35], defaultFont);
			UIManager.put(encodedStrings[11], defaultFont);
			UIManager.put(encodedStrings[15], defaultFont);
			UIManager.put(encodedStrings[50], defaultFont);
		}

		callback.setFont(defaultFont);
		defaultFont = defaultFont;

		EventSource.setFontName(defaultFont.getName());
	}

	public static Font getFont() {
		return defaultFont;
	}

	public static boolean isVerbose() {
		return verbose;
	}


	public static void setVerbose(boolean verbose) {
		AppUtils.verbose = verbose;
		Dialogs2.alert(10,
				verbose ? encodedStrings[58] : encodedStrings[57]);
	}


	public static boolean confirm(String msg, String title) {
		int ret = JOptionPane.showOptionDialog(AppContext.mainFrame,
				msg, title,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,  //no custom icon
				null,  //ordinary yes/no buttons
				null);

		return ret == JOptionPane.YES_OPTION;
	}

	private static String[] encodedStrings = new String[]{
			decodeString(toXorChars("")) /* 0 */, decodeString(toXorChars("")) /* 1 */, decodeString(toXorChars("")) /* 2 */, decodeString(toXorChars("")) /* 3 */, decodeString(toXorChars("")) /* 4 */,
			decodeString(toXorChars("")) /* 5 */, decodeString(toXorChars("")) /* 6 */, decodeString(toXorChars("")) /* 7 */, decodeString(toXorChars("")) /* 8 */, decodeString(toXorChars("")) /* 9 */,
			decodeString(toXorChars("")) /* 10 */, decodeString(toXorChars("")) /* 11 */, decodeString(toXorChars("")) /* 12 */, decodeString(toXorChars("")) /* 13 */, decodeString(toXorChars("")) /* 14 */,
			decodeString(toXorChars("")) /* 15 */, decodeString(toXorChars("")) /* 16 */, decodeString(toXorChars("")) /* 17 */, decodeString(toXorChars("")) /* 18 */, decodeString(toXorChars("")) /* 19 */,
			decodeString(toXorChars("")) /* 20 */, decodeString(toXorChars("")) /* 21 */, decodeString(toXorChars("")) /* 22 */, decodeString(toXorChars("")) /* 23 */, decodeString(toXorChars("")) /* 24 */,
			decodeString(toXorChars("")) /* 25 */, decodeString(toXorChars("")) /* 26 */, decodeString(toXorChars("")) /* 27 */, decodeString(toXorChars("")) /* 28 */, decodeString(toXorChars("")) /* 29 */,
			decodeString(toXorChars("")) /* 30 */, decodeString(toXorChars("")) /* 31 */, decodeString(toXorChars("")) /* 32 */, decodeString(toXorChars("")) /* 33 */, decodeString(toXorChars("")) /* 34 */,
			decodeString(toXorChars("")) /* 35 */, decodeString(toXorChars("")) /* 36 */, decodeString(toXorChars("")) /* 37 */, decodeString(toXorChars("")) /* 38 */, decodeString(toXorChars("")) /* 39 */,
			decodeString(toXorChars("")) /* 40 */, decodeString(toXorChars("")) /* 41 */, decodeString(toXorChars("")) /* 42 */, decodeString(toXorChars("")) /* 43 */, decodeString(toXorChars("")) /* 44 */,
			decodeString(toXorChars("")) /* 45 */, decodeString(toXorChars("")) /* 46 */, decodeString(toXorChars("")) /* 47 */, decodeString(toXorChars("")) /* 48 */, decodeString(toXorChars("")) /* 49 */,
			decodeString(toXorChars("")) /* 50 */, decodeString(toXorChars("")) /* 51 */, decodeString(toXorChars("")) /* 52 */, decodeString(toXorChars("")) /* 53 */, decodeString(toXorChars("")) /* 54 */,
			decodeString(toXorChars("")) /* 55 */, decodeString(toXorChars("")) /* 56 */, decodeString(toXorChars("")) /* 57 */, decodeString(toXorChars("")) /* 58 */, decodeString(toXorChars("")) /* 59 */,
			decodeString(toXorChars("")) /* 60 */, decodeString(toXorChars("")) /* 61 */, decodeString(toXorChars("")) /* 62 */, decodeString(toXorChars("")) /* 63 */, decodeString(toXorChars("")) /* 64 */,
			decodeString(toXorChars("")) /* 65 */, decodeString(toXorChars("")) /* 66 */, decodeString(toXorChars("")) /* 67 */, decodeString(toXorChars("")) /* 68 */, decodeString(toXorChars("")) /* 69 */,
			decodeString(toXorChars("")) /* 70 */, decodeString(toXorChars("")) /* 71 */, decodeString(toXorChars("")) /* 72 */, decodeString(toXorChars("")) /* 73 */, decodeString(toXorChars("")) /* 74 */,
			decodeString(toXorChars("")) /* 75 */, decodeString(toXorChars("")) /* 76 */, decodeString(toXorChars("")) /* 77 */, decodeString(toXorChars("")) /* 78 */, decodeString(toXorChars("")) /* 79 */,
			decodeString(toXorChars("")) /* 80 */, decodeString(toXorChars("")) /* 81 */, decodeString(toXorChars("")) /* 82 */, decodeString(toXorChars("")) /* 83 */, decodeString(toXorChars("")) /* 84 */,
			decodeString(toXorChars("")) /* 85 */, decodeString(toXorChars("")) /* 86 */
	};

	// First stage of decoding: a single-character string has its character XOR-ed.
	private static char[] toXorChars(String data) {
		char[] result = data.toCharArray();
		if (result.length < 2 && result.length > 0) {
			result[0] = (char) (result[0] ^ 0x28);
		}
		return result;
	}

	// Second stage of decoding: XOR with a key that repeats every five characters.
	private static String decodeString(char[] data) {
		for (int i = 0, limit = data.length; i < limit; i++) {
			char current = data[i];
			switch (i % 5) {
				case 0:
					data[i] = (char) (current ^ 0x15);
					break;
				case 1:
					data[i] = (char) (current ^ 0x66);
					break;
				case 2:
					data[i] = (char) (current ^ 0x66);
					break;
				case 3:
					data[i] = (char) (current ^ 0x10);
					break;
				default:
					data[i] = (char) (current ^ 0x28);
					break;
			}
		}
		return new String(data).intern();
	}
}
