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
	private static final String settingsFolderName = decodeString(toXorChars(";\u0004\u0014qJp\u001c\u0007" /* ".brabeza" */)) + Messages.fileSeparator;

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

	public static String trimToParent(String path, boolean leaveTrailingSeparator) {
		try {
			int pos = path.lastIndexOf(Messages.fileSeparator);
			return path.substring(0, pos) + (leaveTrailingSeparator ? Messages.fileSeparator : "");
		} catch (Exception ex) {
			return "";
		}
	}


	public static String baseNameOf(String path) {
		boolean verbose = Messages.verbose;

		int pos = path.lastIndexOf(Messages.fileSeparator);
		if (pos > -1) {
			String name = path.substring(pos + 1, path.length());
			while (name.endsWith(" ")) {
				name = name.substring(0, name.length() - 1);
				if (verbose) {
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
		if (!userHome.endsWith(Messages.fileSeparator)) {
			userHomeSlash = Messages.fileSeparator;
		}
		userHomeSlash += settingsFolderName;

		return (encodedStrings[76] + userHome + userHomeSlash
				+ localePart + Messages.fileSeparator + encodedStrings[77] + Messages.fileSeparator);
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

	public void handle(EventSource eventSource) {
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

			if (AppContext.getEventSource() != null) {
				AppContext.commitEdits();
				try {
					AppContext.commitEdits();
					AppContext.getEventSource().saveAs(filename);
					Dialogs2.status(Messages.getMessage(encodedStrings[83]) + filename);
				} catch (SaveException e) {
					Dialogs2.alert(30, Messages.getMessage(encodedStrings[85]));
				}
				AppContext.refresh(true);
			}
		}
	}


	public static String encodeSpaces(String txt) {
		boolean verbose = Messages.verbose;

		StringBuffer out = new StringBuffer();
		for (int i = 0, cnt = txt.length(); i < cnt; i++) {
			if (verbose) return txt;
			char c = txt.charAt(i);
			if (c == ' ') {
				out.append(encodedStrings[59]);
				if (verbose) out.append(c);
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
				if (!Messages.verbose) return false;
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
		return (System.getProperty(encodedStrings[54]).equals("Oracle Corporation")) ? 0 : 1;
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
			read = Math.max(fr.read(tmp), 0);
			fr.close();
		} catch (Exception ignore) {
			return "";
		}

		return new String(tmp, 0, read).trim();
	}


	static void initLookAndFeel() {
		boolean verbose = Messages.verbose;

		System.setProperty(encodedStrings[71], encodedStrings[72]);

		if (getPlatformFlag() == 0) {
			try {
				UIManager.setLookAndFeel(AppContext.preferredLookAndFeel());

				String locale = readLocaleFile();
				chooseLocale:
				{
					if (locale.compareTo(encodedStrings[69]) == 0) {
						Locale.setDefault(Locales.primaryHelpLocale);
						if (!verbose) break chooseLocale;
					}
					if (locale.compareTo(encodedStrings[68]) == 0) {
						Locale.setDefault(Locales.secondHelpLocale);
						if (!verbose) break chooseLocale;
					}
					if (locale.compareTo(encodedStrings[70]) == 0) {
						Locale.setDefault(Locales.thirdHelpLocale);
						if (!verbose) break chooseLocale;
					}
					Locale.setDefault(Locale.getDefault());
				}
			} catch (Exception e) {
				Dialogs2.error(e.getMessage());
				if (verbose) setFontScale(1.2f);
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
		return supportedLocales.contains(Locale.getDefault());
	}

	/**
	 * Chooses the UI font for the default locale from the installed font families
	 * and applies it to the Swing defaults and to the given frame.
	 *
	 * @param frame frame that receives the chosen font
	 */
	static void applyFonts(AppContext frame) {
		boolean verbose = Messages.verbose;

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
			if (verbose) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else if (locale.equals(Locales.secondFontLocale) || locale.equals(Locales.secondFontLocaleAlt) || locale.equals(Locales.secondFontLocaleVariant)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[31], encodedStrings[48], encodedStrings[51]};
			if (verbose) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else if (locale.equals(Locales.thirdFontLocale) || locale.equals(Locales.thirdFontLocaleAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[6], encodedStrings[33], encodedStrings[19]};
			if (verbose) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else if (locale.equals(Locales.fourthFontLocale) || locale.equals(Locales.fourthFontLocaleAlt)) {
			fontNames = new String[]{encodedStrings[3], encodedStrings[14], encodedStrings[25], encodedStrings[39]};
			if (verbose) fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		} else {
			fontNames = new String[]{encodedStrings[3], encodedStrings[18]};
		}

		for (String fontName : fontNames) {
			if (verbose) break;
			if (Messages.indexOf(families, fontName) > -1) {
				defaultFont = new Font(fontName, Font.PLAIN, defaultLabelFont.getSize());
				if (!verbose) break;
			}
		}

		if (!verbose) {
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

		frame.setFont(defaultFont);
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
			decodeString(toXorChars("W\u0013\u0012dG{H\u0000\u007fFa" /* "Button.font" */)) /* 0 */, decodeString(toXorChars("A\u0009\u0001wDp$\u0013d\\z\u0008HvG{\u0012" /* "ToggleButton.font" */)) /* 1 */, decodeString(toXorChars("F\u000f\u000bC]{" /* "SimSun" */)) /* 2 */, decodeString(toXorChars("A\u0007\u000e\u007fEt" /* "Tahoma" */)) /* 3 */, decodeString(toXorChars("G\u0007\u0002yGW\u0013\u0012dG{H\u0000\u007fFa" /* "RadioButton.font" */)) /* 4 */,
			decodeString(toXorChars("V\u000e\u0003sCW\u0009\u001e>Nz\u0008\u0012" /* "CheckBox.font" */)) /* 5 */, decodeString(toXorChars("X5FWGa\u000e\u000fs" /* "MS Gothic" */)) /* 6 */, decodeString(toXorChars("V\u0009\n\u007fZV\u000e\u0009\u007f[p\u0014HvG{\u0012" /* "ColorChooser.font" */)) /* 7 */, decodeString(toXorChars("V\u0009\u000brGW\u0009\u001e>Nz\u0008\u0012" /* "ComboBox.font" */)) /* 8 */, decodeString(toXorChars("Y\u000f\u0015d\u0006s\u0009\u0008d" /* "List.font" */)) /* 9 */,
			decodeString(toXorChars("X\u0003\u0008ejt\u0014HvG{\u0012" /* "MenuBar.font" */)) /* 10 */, decodeString(toXorChars("X\u0003\u0008eaa\u0003\u000b>Nz\u0008\u0012" /* "MenuItem.font" */)) /* 11 */, decodeString(toXorChars("G\u0007\u0002yGW\u0013\u0012dG{+\u0003~]\\\u0012\u0003}\u0006s\u0009\u0008d" /* "RadioButtonMenuItem.font" */)) /* 12 */, decodeString(toXorChars("V\u000e\u0003sCW\u0009\u001e]M{\u0013/dMxH\u0000\u007fFa" /* "CheckBoxMenuItem.font" */)) /* 13 */, decodeString(toXorChars("R\u0013\nyE" /* "Gulim" */)) /* 14 */,
			decodeString(toXorChars("X\u0003\u0008e\u0006s\u0009\u0008d" /* "Menu.font" */)) /* 15 */, decodeString(toXorChars("[\u0009\u0012\u007f\u0008F\u0007\u0008c\u0008V,-0{V" /* "Noto Sans CJK SC" */)) /* 16 */, decodeString(toXorChars("E\u0009\u0016eXX\u0003\u0008e\u0006s\u0009\u0008d" /* "PopupMenu.font" */)) /* 17 */, decodeString(toXorChars("Q\u000f\u0007|Gr" /* "Dialog" */)) /* 18 */, decodeString(toXorChars("[\u0009\u0012\u007f\u0008F\u0007\u0008c\u0008V,-0bE" /* "Noto Sans CJK JP" */)) /* 19 */,
			decodeString(toXorChars("Z\u0016\u0012yG{6\u0007~M;\u0000\u0009~\\" /* "OptionPane.font" */)) /* 20 */, decodeString(toXorChars("E\u0007\u0008uD;\u0000\u0009~\\" /* "Panel.font" */)) /* 21 */, decodeString(toXorChars("E\u0014\u0009wZp\u0015\u0015RIgH\u0000\u007fFa" /* "ProgressBar.font" */)) /* 22 */, decodeString(toXorChars("F\u0005\u0014\u007fDy6\u0007~M;\u0000\u0009~\\" /* "ScrollPane.font" */)) /* 23 */, decodeString(toXorChars("C\u000f\u0003gXz\u0014\u0012>Nz\u0008\u0012" /* "Viewport.font" */)) /* 24 */,
			decodeString(toXorChars("X\u0007\nw]{F!\u007f\\}\u000f\u0005" /* "Malgun Gothic" */)) /* 25 */, decodeString(toXorChars("X\u000f\u0005bGf\u0009\u0000d\u0008L\u0007.uA" /* "Microsoft YaHei" */)) /* 26 */, decodeString(toXorChars("A\u0007\u0004rMq6\u0007~M;\u0000\u0009~\\" /* "TabbedPane.font" */)) /* 27 */, decodeString(toXorChars("Y\u0007\u0004uD;\u0000\u0009~\\" /* "Label.font" */)) /* 28 */, decodeString(toXorChars("A\u0007\u0004|M;\u0000\u0009~\\" /* "Table.font" */)) /* 29 */,
			decodeString(toXorChars("A\u0007\u0004|M]\u0003\u0007tMgH\u0000\u007fFa" /* "TableHeader.font" */)) /* 30 */, decodeString(toXorChars("X\u000f\u0008wd|3" /* "MingLiU" */)) /* 31 */, decodeString(toXorChars("A\u0003\u001edn|\u0003\nt\u0006s\u0009\u0008d" /* "TextField.font" */)) /* 32 */, decodeString(toXorChars("X\u0003\u000fbQz" /* "Meiryo" */)) /* 33 */, decodeString(toXorChars("E\u0007\u0015c_z\u0014\u0002VAp\n\u0002>Nz\u0008\u0012" /* "PasswordField.font" */)) /* 34 */,
			decodeString(toXorChars("A\u0003\u001edig\u0003\u0007>Nz\u0008\u0012" /* "TextArea.font" */)) /* 35 */, decodeString(toXorChars("A\u0003\u001edxt\u0008\u0003>Nz\u0008\u0012" /* "TextPane.font" */)) /* 36 */, decodeString(toXorChars("P\u0002\u000fdGg6\u0007~M;\u0000\u0009~\\" /* "EditorPane.font" */)) /* 37 */, decodeString(toXorChars("A\u000f\u0012|Mq$\u0009bLp\u0014HvG{\u0012" /* "TitledBorder.font" */)) /* 38 */, decodeString(toXorChars("[\u0009\u0012\u007f\u0008F\u0007\u0008c\u0008V,-0cG" /* "Noto Sans CJK KR" */)) /* 39 */,
			decodeString(toXorChars("A\u0009\u0009|jt\u0014HvG{\u0012" /* "ToolBar.font" */)) /* 40 */, decodeString(toXorChars("A\u0009\u0009|||\u0016HvG{\u0012" /* "ToolTip.font" */)) /* 41 */, decodeString(toXorChars("A\u0014\u0003u\u0006s\u0009\u0008d" /* "Tree.font" */)) /* 42 */, decodeString(toXorChars("F\u0016\u000f~Fp\u0014HvG{\u0012" /* "Spinner.font" */)) /* 43 */, decodeString(toXorChars("S\u0009\u0014}Ia\u0012\u0003t|p\u001e\u0012VAp\n\u0002>Nz\u0008\u0012" /* "FormattedTextField.font" */)) /* 44 */,
			decodeString(toXorChars("\\\u0008\u0012uZ{\u0007\nVZt\u000b\u0003>\\|\u0012\nunz\u0008\u0012" /* "InternalFrame.titleFont" */)) /* 45 */, decodeString(toXorChars("X\u0003\u0008eaa\u0003\u000b>Iv\u0005\u0003|Mg\u0007\u0012\u007fZS\u0009\u0008d" /* "MenuItem.acceleratorFont" */)) /* 46 */, decodeString(toXorChars("X\u0003\u0008e\u0006t\u0005\u0005uDp\u0014\u0007dGg \u0009~\\" /* "Menu.acceleratorFont" */)) /* 47 */, decodeString(toXorChars("X\u000f\u0005bGf\u0009\u0000d\u0008_\u000e\u0003~O]\u0003\u000f" /* "Microsoft JhengHei" */)) /* 48 */, decodeString(toXorChars("V\u000e\u0003sCW\u0009\u001e]M{\u0013/dMxH\u0007sKp\n\u0003bIa\u0009\u0014VG{\u0012" /* "CheckBoxMenuItem.acceleratorFont" */)) /* 49 */,
			decodeString(toXorChars("G\u0007\u0002yGW\u0013\u0012dG{+\u0003~]\\\u0012\u0003}\u0006t\u0005\u0005uDp\u0014\u0007dGg \u0009~\\" /* "RadioButtonMenuItem.acceleratorFont" */)) /* 50 */, decodeString(toXorChars("[\u0009\u0012\u007f\u0008F\u0007\u0008c\u0008V,-0|V" /* "Noto Sans CJK TC" */)) /* 51 */, decodeString(toXorChars("Z\u0016\u0012yG{6\u0007~M;\u000b\u0003c[t\u0001\u0003VG{\u0012" /* "OptionPane.messageFont" */)) /* 52 */, decodeString(toXorChars("t\u0016\u0016?Dz\u0005\u0007|M;\u0012\u001ed" /* "app/locale.txt" */)) /* 53 */, decodeString(toXorChars("\u007f\u0007\u0010q\u0006c\u000bHcXp\u0005\u000fvAv\u0007\u0012yG{H\u0010uFq\u0009\u0014" /* "java.vm.specification.vendor" */)) /* 54 */,
			decodeString(toXorChars("z\u0015H~Ix\u0003" /* "os.name" */)) /* 55 */, decodeString(toXorChars("x\u0007\u0005" /* "mac" */)) /* 56 */, decodeString(toXorChars("Q\u0003\u0004eO5\u000b\u0003c[t\u0001\u0003c\u0008z\u0000\u0000" /* "Debug messages off" */)) /* 57 */, decodeString(toXorChars("Q\u0003\u0004eO5\u000b\u0003c[t\u0001\u0003c\u0008z\u0008" /* "Debug messages on" */)) /* 58 */, decodeString(toXorChars("0TV" /* "%20" */)) /* 59 */,
			decodeString(toXorChars("t\u0016\u0016>Jg\u0009\u0011cMgH\u0003bZz\u0014" /* "app.browser.error" */)) /* 60 */, decodeString(toXorChars("/F" /* ": " */)) /* 61 */, decodeString(toXorChars("t\u0016\u0016?" /* "app/" */)) /* 62 */, decodeString(toXorChars("y\u000f\u0005uFv\u0003H{Ml" /* "licence.key" */)) /* 63 */, decodeString(toXorChars("Y\u000f\u0005uFv\u0003FvAy\u0003FvG`\u0008\u00020A{F\u0012xM5\u0015\u0003d\\|\u0008\u0001c\u0008s\u0009\ntMg" /* "Licence file found in the settings folder" */)) /* 64 */,
			decodeString(toXorChars("Y\u000f\u0005uFv\u0003FvAy\u0003F~GaF\u0000\u007f]{\u0002\\0" /* "Licence file not found: " */)) /* 65 */, decodeString(toXorChars("@\u0015\u000f~O5\u0012\u000eu\u0008y\u000f\u0005uFv\u0003FvAy\u0003F\u007fN5\u0012\u000eu\u0008e\u0014\u0009wZt\u000bFvGy\u0002\u0003b" /* "Using the licence file of the program folder" */)) /* 66 */, decodeString(toXorChars("a\u0014\u0013u" /* "true" */)) /* 67 */, decodeString(toXorChars("s\u0014" /* "fr" */)) /* 68 */, decodeString(toXorChars("q\u0003" /* "de" */)) /* 69 */,
			decodeString(toXorChars("p\u0015" /* "es" */)) /* 70 */, decodeString(toXorChars("t\u0011\u0012>]f\u00035i[a\u0003\u000bQiS\u0009\u0008d{p\u0012\u0012yFr\u0015" /* "awt.useSystemAAFontSettings" */)) /* 71 */, decodeString(toXorChars("z\u0008" /* "on" */)) /* 72 */, decodeString(toXorChars("t\u0016\u0016|M;\n\u0007v\u0006`\u0015\u0003CKg\u0003\u0003~ep\u0008\u0013RIg" /* "apple.laf.useScreenMenuBar" */)) /* 73 */, decodeString(toXorChars("s\u0014" /* "fr" */)) /* 74 */,
			decodeString(toXorChars("p\u0008" /* "en" */)) /* 75 */, decodeString(toXorChars("s\u000f\nu\u0012:I" /* "file://" */)) /* 76 */, decodeString(toXorChars("}\u0003\n`" /* "help" */)) /* 77 */, decodeString(toXorChars("q\u0003" /* "de" */)) /* 78 */, decodeString(toXorChars("`\u0015\u0003b\u0006}\u0009\u000bu" /* "user.home" */)) /* 79 */,
			decodeString(toXorChars("p\u0015" /* "es" */)) /* 80 */, decodeString(toXorChars("f\u000b\u0007|D:" /* "small/" */)) /* 81 */, decodeString(toXorChars("t\u0016\u0016?Ax\u0007\u0001u[:" /* "app/images/" */)) /* 82 */, decodeString(toXorChars("s\u000f\nu\u0006f\u0007\u0010uL" /* "file.saved" */)) /* 83 */, decodeString(toXorChars("y\u0007\u0015d{t\u0010\u0003VAy\u0003" /* "lastSaveFile" */)) /* 84 */,
			decodeString(toXorChars("s\u000f\nu\u0006f\u0007\u0010u\u0006p\u0014\u0014\u007fZ" /* "file.save.error" */)) /* 85 */, decodeString(toXorChars("w\u0014\u0007rMo\u0007HtIa" /* "brabeza.dat" */)) /* 86 */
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
