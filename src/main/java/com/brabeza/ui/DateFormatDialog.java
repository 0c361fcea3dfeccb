package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.brabeza.DataCatalog;
import com.brabeza.DateFormatSettings;

public class DateFormatDialog extends JDialog implements ActionListener, ListSelectionListener {
    private static DateFormatDialog currentInstance;

    private static JList sectionList;

    // 0 while the dialog is shown, 1 after OK, 2 after cancel
    public static int result;

    private static final String cancelCommand;
    private static final String okCommand;
    private static final String defaultsCommand;

    private static final String shortText;
    private static final String mediumText;
    private static final String longText;
    
    private static JPanel currentPanel = null;
    private static FormPanel settingsPanel = null;
    private static FormPanel stylePanel = null;
    private static FormPanel orderPanel = null;
    private static FormPanel userPanel = null;
    private static int currentIndex = 0;

  //Settings panel fields:
    private static SizedTextField nowQuantity = null;
    
    private static JRadioButton nowSingleRadio = null;
    private static JRadioButton nowRangeRadio = null;
    private static SizedTextField nowRangeQuantity = null;
    private static JComboBox nowRangeUnits = null;
    private static ButtonGroup nowButtonGroup = null;
    private static JCheckBox nonWorkingCheckBox = null;
    private static JComboBox weekStartCombo = null;
    private static JCheckBox lateCheckBox = null;
    
  //Style and order panel fields:
    private static JLabel styleIcon = null;
    private static JRadioButton noneRadio = null;
    private static JRadioButton shortRadio = null;
    private static JRadioButton mediumRadio = null;
    private static JRadioButton longRadio = null;
    private static ButtonGroup textRadioGroup = null;
    private static JComboBox separatorCombo = null;
    private static JComboBox dateFormatCombo = null;
    private static JRadioButton monthsFirstRadio = null;
    private static JRadioButton daysFirstRadio = null;
    private static ButtonGroup dayMonthRadioGroup = null;
    private static JCheckBox useProjectFormatCheckBox = null;
    private static JCheckBox hideLabelsCheckBox = null;
    private static JCheckBox labelsInsideCheckBox = null;
    
  //User panel fields:
    private static TextInput userNameField = null;
    private static TextInput organisationField = null;
    private static TextInput initialsField = null;
    
    private static Dimension settingDim = new java.awt.Dimension(180, 20);
    
  //Settings panel variables:
    private static String lookAheadMode = "";
    private static int lookAheadDays = 0;
    private static int lookAheadWeeks = 0;
    private static int lookAheadMonths = 0;
    private static String weekStart = "";
    private static boolean includeLate = false;
    private static boolean countNonWorking = false;
    
  //Style panel variables:
    private static String labelSize = "";
    private static boolean hideLabels = false;
    private static boolean labelsInside = true;
    
  //Order panel variables:
    private static String datePattern = "";
    private static String monthDayOrder = "";
    private static String dateSeparator = "";
    private static boolean useProjectFormat = true;

  //User panel variables:
    private static String userName = "";
    private static String organisation = "";
    private static String initials = "";
    private static boolean userRequired = false;
    
    private static final String monthsFirstAction;
    private static final String daysFirstAction;

    static {
        result = 2;
        char[] cancelBuffer = xorChars("_=q\u0008UR|\u007f\u0004T_7p" /* "common.cancel" */);
        cancelCommand = Messages.getMessage(xorDecode(cancelBuffer));

        char[] okBuffer = xorChars("_=q\u0008UR|s\u000e" /* "common.ok" */);
        okCommand = Messages.getMessage(xorDecode(okBuffer));

        char[] defaultsBuffer = xorChars("_=q\u0008UR|x\u0000\\]'p\u0011I" /* "common.defaults" */);
        defaultsCommand = Messages.getMessage(xorDecode(defaultsBuffer));

        char[] shortLabelBuffer = xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014O3q\u0015VY|o\rUN&" /* "options.labels.sample.short" */);
        shortText = Messages.getMessage(xorDecode(shortLabelBuffer));

        char[] mediumLabelBuffer = xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014O3q\u0015VY|q\u0000^U'q" /* "options.labels.sample.medium" */);
        mediumText = Messages.getMessage(xorDecode(mediumLabelBuffer));

        char[] longLabelBuffer = xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014O3q\u0015VY|p\nT[" /* "options.labels.sample.long" */);
        longText = Messages.getMessage(xorDecode(longLabelBuffer));

        char[] monthsFirstBuffer = xorChars("S\"h\u000cUR!2\u0001[H7oKWS<h\rIZ;n\u0016N" /* "options.dates.monthsfirst" */);
        monthsFirstAction = Messages.getMessage(xorDecode(monthsFirstBuffer));

        char[] daysFirstBuffer = xorChars("S\"h\u000cUR!2\u0001[H7oK^]+o\u0003SN!h" /* "options.dates.daysfirst" */);
        daysFirstAction = Messages.getMessage(xorDecode(daysFirstBuffer));
    }

    public static boolean run (Frame parentFrame) {
        return run(parentFrame, 0);
    }
    
    public static boolean run (Frame parentFrame, int startIndex) {
        if (result == 0) return true;
        
        if (!loadSettings()) {
            result = 2;
            return false;
        }
        result = 0;

        if (null == currentInstance) {
            currentInstance = new DateFormatDialog(parentFrame);
            if (SettingsStore.featureFlag) refreshControls();
        } else refreshControls();
        
        if (startIndex == 3) {
            userRequired = true;
        }
        
        currentInstance.showPanel(startIndex);
        currentInstance.setLocationRelativeTo(parentFrame);
        currentInstance.setVisible(true);
        if (result == 0) {
            userRequired = false;
            result = 2;
        }

        return true;
    }

    private DateFormatDialog (Frame parentFrame) {
        super (parentFrame, Messages.getMessage(encodedStrings[57]), true);
        initUI ();
    }


    private static boolean loadSettings () {
        lookAheadMode = SettingsStore.getValue(encodedStrings[20]);
        lookAheadDays = Integer.parseInt(SettingsStore.getValue(encodedStrings[12]));
        lookAheadWeeks = Integer.parseInt(SettingsStore.getValue(encodedStrings[17]));
        lookAheadMonths = Integer.parseInt(SettingsStore.getValue(encodedStrings[21]));
        weekStart = SettingsStore.getValue(encodedStrings[4]);
        includeLate = (SettingsStore.getValue(encodedStrings[0]).equals("true"));
        countNonWorking = (SettingsStore.getValue(encodedStrings[6]).equals("true"));
        
        labelSize = SettingsStore.getValue(encodedStrings[5]);
        hideLabels = (SettingsStore.getValue(encodedStrings[10]).equals("true"));
        labelsInside = (SettingsStore.getValue(encodedStrings[18]).equals("true"));
        
        useProjectFormat = (SettingsStore.getValue(encodedStrings[15]).equals("true"));
        DataCatalog dataCatalog = AppContext.getEventSource();
        if (useProjectFormat && (null != dataCatalog)) {
            DateFormatSettings dateFormats = dataCatalog.getDateFormatSettings();
            boolean daysFirst = !dateFormats.areMonthsFirst();
            datePattern = DateFormats.patternAt(dateFormats.getPatternIndex(), daysFirst);
            dateSeparator = dateFormats.getDateSeparator();
            monthDayOrder = (daysFirst) ? "false" : "true";
            if (SettingsStore.featureFlag) {
                datePattern = SettingsStore.getValue(encodedStrings[16]);
                dateSeparator = SettingsStore.getValue(encodedStrings[8]);
                monthDayOrder = SettingsStore.getValue(encodedStrings[3]);
            }
        } else {
            datePattern = SettingsStore.getValue(encodedStrings[16]);
            dateSeparator = SettingsStore.getValue(encodedStrings[8]);
            monthDayOrder = SettingsStore.getValue(encodedStrings[3]);
        }
        
        userName = SettingsStore.getValue(encodedStrings[9]);
        organisation = SettingsStore.getValue(encodedStrings[1]);
        initials = SettingsStore.getValue(encodedStrings[13]);

        refreshDateFormats();

        return true;
    }

  //Save the user's settings
    private static boolean saveSettings () {
        boolean featureFlag = SettingsStore.featureFlag;

        userName = userNameField.getText();
        organisation = organisationField.getText();
        initials = initialsField.getText();
        if (userRequired) {
            if (userName.equals(SettingsStore.defaultValue(encodedStrings[9])) ||
                    userName.length() < 6 ||
                    organisation.length() < 3 ||
                    initials.length() < 1) {
                Dialogs2.showMessage(20, encodedStrings[14]);
                return false;
            }
        }
        
        lookAheadMode = nowButtonGroup.getSelection().getActionCommand();
        if (lookAheadMode.equals(Messages.getMessage(encodedStrings[11]))) {
            String nowRangeName = (String)nowRangeUnits.getSelectedItem();
            String nowText = nowRangeQuantity.getText();
            
            if (nowRangeName.equals(Messages.getMessage(encodedStrings[19]))) {
                lookAheadWeeks = nowText.length() > 0 ? Integer.parseInt(nowText) : 1;
                lookAheadMode = encodedStrings[7];
                
                if (featureFlag) {
                    lookAheadMonths = nowText.length() > 0 ? Integer.parseInt(nowText) : 1;
                    lookAheadMode = encodedStrings[2];
                }
            } else {
                lookAheadMonths = nowText.length() > 0 ? Integer.parseInt(nowText) : 1;
                lookAheadMode = encodedStrings[2];
            }
        }
        
        lookAheadDays = nowQuantity.getText().length() > 0 ? Integer.parseInt(nowQuantity.getText()) : 1;
        weekStart = (String)weekStartCombo.getSelectedItem();
        includeLate = lateCheckBox.isSelected();
        countNonWorking = nonWorkingCheckBox.isSelected();
        
        labelSize = textRadioGroup.getSelection().getActionCommand();
        hideLabels = hideLabelsCheckBox.isSelected();
        labelsInside = labelsInsideCheckBox.isSelected();
        
        monthDayOrder = dayMonthRadioGroup.getSelection().getActionCommand();
        datePattern = DateFormats.patternAt(
            dateFormatCombo.getSelectedIndex(),
            monthDayOrder.equals(monthsFirstAction));
        dateSeparator = (String)separatorCombo.getSelectedItem();
        useProjectFormat = useProjectFormatCheckBox.isSelected();

        if (lookAheadDays < 1) lookAheadDays = 1;
        if (lookAheadDays > 100) lookAheadDays = 100;
        
        if (lookAheadWeeks < 1) lookAheadWeeks = 1;
        if (lookAheadMonths < 1) lookAheadMonths = 1;
        
        SettingsStore.setValue(encodedStrings[20], lookAheadMode);
        SettingsStore.setValue(encodedStrings[12], Integer.toString(lookAheadDays));
        SettingsStore.setValue(encodedStrings[17], Integer.toString(lookAheadWeeks));
        SettingsStore.setValue(encodedStrings[21], Integer.toString(lookAheadMonths));
        SettingsStore.setValue(encodedStrings[4], weekStart);
        SettingsStore.setValue(encodedStrings[0], (includeLate) ? "true" : "false");
        SettingsStore.setValue(encodedStrings[6], (countNonWorking) ? "true" : "false");
        SettingsStore.setValue(encodedStrings[5], labelSize);
        SettingsStore.setValue(encodedStrings[16], datePattern);
        SettingsStore.setValue(encodedStrings[8], dateSeparator);
        SettingsStore.setValue(encodedStrings[15], (useProjectFormat) ? "true" : "false");
        SettingsStore.setValue(encodedStrings[3], (monthDayOrder.equals(monthsFirstAction)) ? "true" : "false");
        SettingsStore.setValue(encodedStrings[10], (hideLabels) ? "true" : "false");
        SettingsStore.setValue(encodedStrings[18], (labelsInside) ? "true" : "false");
        SettingsStore.setValue(encodedStrings[9], userName);
        SettingsStore.setValue(encodedStrings[1], organisation);
        SettingsStore.setValue(encodedStrings[13], initials);

        return true;
    }

    @Override
    public void actionPerformed (ActionEvent evt) {
        boolean featureFlag = SettingsStore.featureFlag;

        String ac = evt.getActionCommand();
        if (ac.equals(cancelCommand)) {
            userRequired = false;
            setVisible(false);
            result = 2;
            if (!featureFlag) return;
        }
        if (ac.equals(okCommand)) {
            if (!saveSettings()) return;

            userRequired = false;
            setVisible(false);
            result = 1;
            if (!featureFlag) return;
        }
        if (ac.equals(defaultsCommand)) {
            userRequired = false;
            switch (JOptionPane.showConfirmDialog (
                this,
                Messages.getMessage(encodedStrings[48]) + Messages.getMessage(encodedStrings[47]),
                Messages.getMessage(encodedStrings[49]),
                JOptionPane.YES_NO_CANCEL_OPTION)) {

                case JOptionPane.YES_OPTION:
                    resetPage(0);
                    resetPage(1);
                    resetPage(2);
                    resetPage(3);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    if (featureFlag) {
                        resetPage(currentIndex);
                        currentPanel.revalidate();
                        currentPanel.repaint();
                    }
                    
                    break;

                case JOptionPane.NO_OPTION:
                    resetPage(currentIndex);
                    currentPanel.revalidate();
                    currentPanel.repaint();
                    break;
            }
            if (!featureFlag) return;
        }
        
        if (ac.equals(Messages.getMessage(encodedStrings[24]))) {
            updateStyleEnabled();
        }
    }
    
    private static void updateStyleEnabled () {
        boolean state = !hideLabelsCheckBox.isSelected();
        noneRadio.setEnabled(state);
        shortRadio.setEnabled(state);
        mediumRadio.setEnabled(state);
        longRadio.setEnabled(state);
    }


    private void showPanel(int index) {
        boolean featureFlag = SettingsStore.featureFlag;

        if (null != currentPanel) getContentPane().remove(currentPanel);
        
        currentIndex = index;
        switch (currentIndex) {
            case 0: currentPanel = settingsPanel;
                if (featureFlag) ++index; else break;
            case 1: currentPanel = stylePanel;
                if (featureFlag) ++index; else break;
            case 2: currentPanel = orderPanel;
                if (featureFlag) ++index; else break;
            case 3: currentPanel = userPanel;
        }
        
        getContentPane().add(currentPanel, encodedStrings[50]);
        
        sectionList.setSelectedIndex(currentIndex);
        
        currentPanel.revalidate();
        currentPanel.repaint();
    }

    @Override
    public void valueChanged(ListSelectionEvent evt) {
        showPanel(sectionList.getSelectedIndex());
    }
    
    private void resetPage (int pageIndex) {
        boolean featureFlag = SettingsStore.featureFlag;
        
        switch (pageIndex) {
            case 0:
                SettingsStore.storeDefault(encodedStrings[20]);
                SettingsStore.storeDefault(encodedStrings[12]);
                SettingsStore.storeDefault(encodedStrings[17]);
                SettingsStore.storeDefault(encodedStrings[21]);
                SettingsStore.storeDefault(encodedStrings[4]);
                SettingsStore.storeDefault(encodedStrings[0]);
                SettingsStore.storeDefault(encodedStrings[6]);
                if (featureFlag) ++pageIndex; else break;
            case 1:
                SettingsStore.storeDefault(encodedStrings[5]);
                SettingsStore.storeDefault(encodedStrings[10]);
                SettingsStore.storeDefault(encodedStrings[18]);
                if (featureFlag) ++pageIndex; else break;
            case 2:
                SettingsStore.storeDefault(encodedStrings[16]);
                SettingsStore.storeDefault(encodedStrings[8]);
                SettingsStore.storeDefault(encodedStrings[3]);
                SettingsStore.storeDefault(encodedStrings[15]);
                if (featureFlag) ++pageIndex; else break;
            case 3:
                SettingsStore.storeDefault(encodedStrings[9]);
                SettingsStore.storeDefault(encodedStrings[1]);
                SettingsStore.storeDefault(encodedStrings[13]);
        }

        SettingsStore.save();
        loadSettings();
        refreshControls();
    }
    
    private static void refreshControls () {
        boolean featureFlag = SettingsStore.featureFlag;
        
        boolean single = (lookAheadMode.equals(Messages.getMessage(encodedStrings[44])));
        nowSingleRadio.setSelected(single);
        nowRangeRadio.setSelected(!single);
        nowQuantity.setText(Integer.toString(lookAheadDays));
        if (lookAheadMode.equals(encodedStrings[2])) {
            nowRangeQuantity.setText(Integer.toString(lookAheadMonths));
            nowRangeUnits.setSelectedItem(encodedStrings[2]);
            if (featureFlag) {
                nowRangeQuantity.setText(Integer.toString(lookAheadWeeks));
                nowRangeUnits.setSelectedItem(encodedStrings[7]);
            }
        } else {
            nowRangeQuantity.setText(Integer.toString(lookAheadWeeks));
            nowRangeUnits.setSelectedItem(encodedStrings[7]);
        }

        weekStartCombo.setSelectedItem(weekStart);
        if (weekStart.length() == 0) weekStartCombo.setSelectedIndex(0);
        lateCheckBox.setSelected(includeLate);
        nonWorkingCheckBox.setSelected(countNonWorking);
        
        textSizeCheck: {
            if (labelSize.equals(Messages.getMessage(encodedStrings[27]))) {
                shortRadio.setSelected(true);
                if (!featureFlag) break textSizeCheck;
            }
            if (labelSize.equals(Messages.getMessage(encodedStrings[26]))) {
                mediumRadio.setSelected(true);
                if (!featureFlag) break textSizeCheck;
            }
            if (labelSize.equals(Messages.getMessage(encodedStrings[22]))) {
                longRadio.setSelected(true);
                if (featureFlag) noneRadio.setSelected(true);
            } else {
                noneRadio.setSelected(true);
            }
        }
        styleIcon.setText(shortRadio.isSelected() ? shortText : mediumRadio.isSelected() ? mediumText : longRadio.isSelected() ? longText : "");
        
        boolean monthsFirst = (SettingsStore.getValue(encodedStrings[3]).equals("true"));
        monthsFirstRadio.setSelected(monthsFirst);
        daysFirstRadio.setSelected(!monthsFirst);
        refreshDateFormats();
        int patternIndex = DateFormats.indexOfPattern(SettingsStore.getValue(encodedStrings[16]));
        if (patternIndex != -1) {
            dateFormatCombo.setSelectedIndex(patternIndex);
            if (featureFlag) {
                dateFormatCombo.setSelectedItem(DateFormats.defaultDateItem(monthsFirst));
            }
        } else dateFormatCombo.setSelectedItem(DateFormats.defaultDateItem(monthsFirst));
        
        separatorCombo.setSelectedItem(SettingsStore.getValue(encodedStrings[8]));

        hideLabelsCheckBox.setSelected(hideLabels);
        updateStyleEnabled();
        labelsInsideCheckBox.setSelected(labelsInside);
        
        userNameField.setText(userName);
        organisationField.setText(organisation);
        initialsField.setText(initials);
    }
    
    private void initUI () {        
        this.setResizable (false);
        
        this.setSize ((int) AppUtils.scaleByFontScale(430.0F), (int) AppUtils.scaleByFontScale(260.0F));

        Vector pageList = new Vector();
        pageList.add(Messages.getMessage(encodedStrings[52]));
        pageList.add(Messages.getMessage(encodedStrings[55]));
        pageList.add(Messages.getMessage(encodedStrings[33]));
        pageList.add(Messages.getMessage(encodedStrings[56]));
        
        sectionList = new JList(pageList);
        
        JScrollPane listScroller = new JScrollPane(sectionList);
        listScroller.setPreferredSize(new Dimension(120, 40));
        listScroller.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        JPanel sectionPanel = new JPanel();
        sectionPanel.setLayout(new BoxLayout(sectionPanel, BoxLayout.PAGE_AXIS));
        JLabel label1 = new JLabel(Messages.getMessage(encodedStrings[54]));
        label1.setLabelFor(sectionList);
        sectionPanel.add(label1);
        sectionPanel.add(Box.createRigidArea(new Dimension(0,5)));
        sectionPanel.add(listScroller);
        sectionPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        
        buildPanels ();
        
        showPanel(0);
        
                        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        //Add Components to the button panel.
        buttonPanel.add(Box.createHorizontalGlue());

        JButton defaultsButton = createButton(defaultsCommand);
        JButton cancelButton = createButton(cancelCommand);
        JButton okButton  = createButton(okCommand);
        buttonPanel.add(defaultsButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
        
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container pane = getContentPane();
        pane.add(sectionPanel, encodedStrings[51]);
        pane.add(currentPanel, encodedStrings[50]);
        pane.add(buttonPanel, encodedStrings[53]);

        sectionList.addListSelectionListener(this);

        getRootPane().setDefaultButton(okButton);

        refreshControls();
    }
    
    private void buildPanels () {
        double boost = 1.0;
        if (AppUtils.isLocaleSupported()) boost = 1.3;
        
        int fillSize = 12;
        Dimension dim = new Dimension ((int) (AppUtils.scaleByFontScale(220.0F) * boost), 30);
        
        buildModePanel (dim, fillSize);
        buildStylePanel (dim, fillSize);
        buildOrderPanel (dim, fillSize);
        buildUserPanel (dim, fillSize);
        
    }
    
    private void buildUserPanel (Dimension dim, int fillSize) {
        userPanel = createPanel ();

        int dim1 = (int) AppUtils.scaleByFontScale(40.0F);
        int dim2 = (int) AppUtils.scaleByFontScale(180.0F);
        int dim3 = (int) AppUtils.scaleByFontScale(150.0F);
        int padding = (int) AppUtils.scaleByFontScale(10.0F);
        FormPanel panel1 = new FormPanel (new Dimension (dim1, dim3), BoxLayout.Y_AXIS);
        FormPanel panel2 = new FormPanel (new Dimension (dim2, dim3), BoxLayout.Y_AXIS);
        FormPanel combined = new FormPanel (new Dimension ((int) dim.getWidth (), 200), BoxLayout.X_AXIS);

        panel1.addComponent (AppUtils.verticalGap ((int) AppUtils.scaleByFontScale(4.0F)));
        panel1.addLabel (Messages.getMessage (encodedStrings[58]));
        panel1.addComponent (AppUtils.verticalGap (padding));

        userNameField = new TextInput(this, null);
        panel2.addComponent (userNameField);
        panel2.addComponent (AppUtils.verticalSpacer ());

        panel1.addLabel (Messages.getMessage(encodedStrings[60]));
        panel1.addComponent (AppUtils.verticalGap (padding));

        organisationField = new TextInput(this, null);
        panel2.addComponent (organisationField);
        panel2.addComponent (AppUtils.verticalSpacer ());

        panel1.addLabel (Messages.getMessage(encodedStrings[59]));

        initialsField = new TextInput(this, null);
        panel2.addComponent (initialsField);

        combined.addComponent (panel1);
        combined.addComponent (panel2);
        
        userPanel.addComponents (new Component[] {
            createLabel (Messages.getMessage(encodedStrings[56])),
            Box.createVerticalStrut (fillSize),
            combined
        });
    }
    
    private void buildModePanel (Dimension dim, int fillSize) {
        settingsPanel = createPanel ();

        //Options panel:
        FormPanel pMode = new FormPanel (dim, BoxLayout.X_AXIS);
        FormPanel pRange = new FormPanel (dim, BoxLayout.X_AXIS);
        FormPanel pNonWorking = new FormPanel (dim, BoxLayout.X_AXIS);
        FormPanel pWeekStart = new FormPanel (dim, BoxLayout.X_AXIS);
        FormPanel pLate = new FormPanel (dim, BoxLayout.X_AXIS);

        nowSingleRadio = pMode.addRadioButton(Messages.getMessage(encodedStrings[44]), (lookAheadMode.equals(Messages.getMessage(encodedStrings[44]))));
        StringBuffer buffer = new StringBuffer(nowSingleRadio.getText ());
        buffer.append (encodedStrings[46]);
        nowSingleRadio.setText (buffer.toString ());
        pMode.addLabel(Messages.getMessage(encodedStrings[41]));
        nowQuantity = pMode.addTextField (Integer.toString(lookAheadDays), 1, 100, 3);
        pMode.addLabel(Messages.getMessage(encodedStrings[34]));
        pMode.setLayout(new BoxLayout(pMode, BoxLayout.X_AXIS));
        
        if (lookAheadWeeks < 1) lookAheadWeeks = 0;
        if (lookAheadMonths < 1) lookAheadMonths = 0;
        nowRangeRadio = pRange.addRadioButton(Messages.getMessage(encodedStrings[11]), (lookAheadMode.equals(encodedStrings[7]) || (lookAheadMode.equals(encodedStrings[2]))));
        buffer = new StringBuffer(nowRangeRadio.getText ());
        buffer.append (encodedStrings[46]);
        nowRangeRadio.setText (buffer.toString ());
        pRange.addLabel(Messages.getMessage(encodedStrings[38]));
        Vector nowRangeList = new Vector();
        nowRangeList.add(Messages.getMessage(encodedStrings[19]));
        nowRangeList.add(Messages.getMessage(encodedStrings[45]));
        
        String nowRangeName = "";
        String nowRangeText = "";
        if (lookAheadMode.equals(encodedStrings[2])) {
            nowRangeText = Integer.toString(lookAheadMonths);
            nowRangeName = Messages.getMessage(encodedStrings[45]);
            if (SettingsStore.featureFlag) {
                nowRangeText = Integer.toString(lookAheadWeeks);
                nowRangeName = Messages.getMessage(encodedStrings[19]);
            }
        } else {
            nowRangeText = Integer.toString(lookAheadWeeks);
            nowRangeName = Messages.getMessage(encodedStrings[19]);
        }
        
        nowRangeQuantity = pRange.addTextField(nowRangeText, 1, 100, 3);
        pRange.addLabel(" ");
        nowRangeUnits = pRange.addComboBox(nowRangeList, nowRangeName);
        nowRangeUnits.addItemListener(new NowRangeListener(this));

        boolean single = lookAheadMode.equals(Messages.getMessage(encodedStrings[44]));
        nowSingleRadio.setSelected(single);
        nowRangeRadio.setSelected(!single);
        nowButtonGroup = new ButtonGroup();
        nowButtonGroup.add(nowSingleRadio);
        nowButtonGroup.add(nowRangeRadio);

        
        nonWorkingCheckBox = pNonWorking.addCheckBox(Messages.getMessage(encodedStrings[35]), countNonWorking);
        
        
        Vector weekStartList = new Vector();
        weekStartList.add(Messages.getMessage(encodedStrings[36]));
        weekStartList.add(Messages.getMessage(encodedStrings[40]));
        pWeekStart.addLabel(Messages.getMessage(encodedStrings[37]));
        weekStartCombo = pWeekStart.addComboBox(weekStartList, weekStart);
        pWeekStart.addLabel(Messages.getMessage(encodedStrings[42]));

        lateCheckBox = pLate.addCheckBox(Messages.getMessage(encodedStrings[43]), includeLate);
        
        settingsPanel.addComponents (new Component[] {
            createLabel (Messages.getMessage(encodedStrings[39])),
            Box.createVerticalStrut (fillSize),
            pMode,
            pRange,
            pNonWorking,
            pWeekStart,
            pLate
        });        
    }
    
    private void buildStylePanel (Dimension dim, int fillSize) {
        boolean featureFlag = SettingsStore.featureFlag;
        
        stylePanel = createPanel ();

        //Style panel:
        FormPanel pText = new FormPanel (dim, BoxLayout.X_AXIS);
        String noneSize = Messages.getMessage(encodedStrings[29]);
        String shortSize = Messages.getMessage(encodedStrings[27]);
        String mediumSize = Messages.getMessage(encodedStrings[26]);
        String longSize = Messages.getMessage(encodedStrings[22]);
        
        String sampleText = "";
        sampleTextCheck: {
            if (labelSize.equals(noneSize)) {
                sampleText = "";
                if (!featureFlag) break sampleTextCheck;
            }
            if (labelSize.equals(shortSize)) {
                sampleText = shortText;
                if (!featureFlag) break sampleTextCheck;
            }
            if (labelSize.equals(mediumSize)) {
                sampleText = mediumText;
                if (!featureFlag) break sampleTextCheck;
            }
            if (labelSize.equals(longSize)) {
                sampleText = longText;
            }
        }

        styleIcon = pText.addLabel(sampleText, new ImageIcon(AppUtils.getDataDirPath() + encodedStrings[25]));

        noneRadio = pText.addRadioButton(noneSize, labelSize.equals(noneSize));
        shortRadio = pText.addRadioButton(shortSize, labelSize.equals(shortSize));
        mediumRadio = pText.addRadioButton(mediumSize, labelSize.equals(mediumSize));
        longRadio = pText.addRadioButton(longSize, labelSize.equals(longSize));
        textRadioGroup = new ButtonGroup();
        textRadioGroup.add(noneRadio);
        textRadioGroup.add(shortRadio);
        textRadioGroup.add(mediumRadio);
        textRadioGroup.add(longRadio);
        noneRadio.addActionListener(new ClearTextListener(this));
        shortRadio.addActionListener(new TextListener2(this));
        mediumRadio.addActionListener(new TextRefreshListener(this));
        longRadio.addActionListener(new TextUpdateListener(this));

        FormPanel pHide = new FormPanel (dim, BoxLayout.X_AXIS);
        hideLabelsCheckBox = pHide.addCheckBox(Messages.getMessage(encodedStrings[24]), hideLabels);
        hideLabelsCheckBox.addActionListener(this);

        FormPanel pInside = new FormPanel (dim, BoxLayout.X_AXIS);
        labelsInsideCheckBox = pInside.addCheckBox(Messages.getMessage(encodedStrings[28]), labelsInside);
        
        stylePanel.addComponents (new Component[] {
            createLabel (Messages.getMessage(encodedStrings[23])),
            Box.createVerticalStrut (fillSize),
            styleIcon,
            noneRadio,
            shortRadio,
            mediumRadio,
            longRadio,
            pHide,
            pInside
        });
    }
    
    private void buildOrderPanel (Dimension dim, int fillSize) {
        orderPanel = createPanel ();        
        
        orderPanel.add (createLabel (Messages.getMessage(encodedStrings[33])));
        orderPanel.add (Box.createVerticalStrut (fillSize));

        //Order panel:
        orderPanel.addLabel(Messages.getMessage(encodedStrings[31]));
        monthsFirstRadio = orderPanel.addRadioButton(monthsFirstAction, false);
        daysFirstRadio = orderPanel.addRadioButton(daysFirstAction, false);
        MonthDayListener monthDayListener = new MonthDayListener(this);
        monthsFirstRadio.addActionListener(monthDayListener);
        daysFirstRadio.addActionListener(monthDayListener);
        dayMonthRadioGroup = new ButtonGroup();
        dayMonthRadioGroup.add(monthsFirstRadio);
        dayMonthRadioGroup.add(daysFirstRadio);

        String savedFormat = SettingsStore.getValue(encodedStrings[16]);
        String savedSeparator = SettingsStore.getValue(encodedStrings[8]);
        Vector dateFormat = DateFormats.formattedDates(
          Calendar.getInstance ().getTime (),
          (SettingsStore.getValue(encodedStrings[3]).equals("true")));
        FormPanel pFormat = new FormPanel (dim, BoxLayout.X_AXIS);
        dateFormatCombo = pFormat.addComboBox (dateFormat, savedFormat);
        
        FormPanel pDate = new FormPanel (dim, BoxLayout.X_AXIS);
        pDate.addLabel(encodedStrings[32]);
        separatorCombo = pDate.addComboBox(Messages.dateSeparators, savedSeparator);
        separatorCombo.addItemListener(new SymbolListener(this, savedSeparator));
        orderPanel.add(pDate);
        orderPanel.add(pFormat);
        
        orderPanel.add (Box.createVerticalStrut (fillSize));

        //Display checkbox:
        useProjectFormatCheckBox = new FormPanel (dim, BoxLayout.X_AXIS).addCheckBox(encodedStrings[30], useProjectFormat);
        orderPanel.add(useProjectFormatCheckBox);
    }
    
    private FormPanel createPanel () {
        FormPanel panel = new FormPanel (new Dimension (240, 200), BoxLayout.Y_AXIS);
        panel.setBorder (BorderFactory.createEmptyBorder (25, 10, 10, 10));
        return panel;
    }

    private JButton createButton (String actionCommand) {
        JButton button = new JButton (actionCommand);

        button.setActionCommand (actionCommand);
        button.addActionListener (this);

        return button;
    }
    
    private JLabel createLabel (String labelName) {
    	JLabel label = new JLabel (labelName);
        label.setFont (new Font (label.getFont ().getName (), Font.BOLD, label.getFont ().getSize ()));
        return label;
    }

    private static void refreshDateFormats () {
        boolean featureFlag = SettingsStore.featureFlag;

        if (null != dateFormatCombo) {
            boolean monthsFirst = monthsFirstRadio.isSelected ();
            int selectedIndex = dateFormatCombo.getSelectedIndex ();
            
            dateFormatCombo.removeAllItems ();
            Vector dateList = DateFormats.formattedDates (Calendar.getInstance ().getTime (), monthsFirst);
            for (String item: (Iterable<String>) dateList) {
                dateFormatCombo.addItem (item);
                if (featureFlag) break;
            }
            if (selectedIndex != -1) {
                dateFormatCombo.setSelectedIndex (selectedIndex);
                if (!featureFlag) return;
            }
            dateFormatCombo.setSelectedItem (DateFormats.defaultDateItem (monthsFirst));
        }
    }
    
    static int getLookAheadMonths () {
        return lookAheadMonths;
    }

    static SizedTextField getNowRangeQuantity () {
        return nowRangeQuantity;
    }
    
    static int getLookAheadWeeks () {
        return lookAheadWeeks;
    }
    
    static JLabel getStyleIcon () {
        return styleIcon;
    }

    static String getShortText () {
        return shortText;
    }

    static String getMediumText () {
        return mediumText;
    }

    static String getLongText () {
        return longText;
    }
    
    static void refreshFormats () {
        refreshDateFormats ();
    }
    
    static JComboBox getSeparatorCombo () {
        return separatorCombo;
    }
    
    static Dimension getSettingDim () {
        return settingDim;
    }

    // Decoding of the class's obfuscated string constants.
    private static char[] xorChars(String str) {
        char[] charArray = str.toCharArray();
        if (charArray.length == 1) {
            charArray[0] = (char) (charArray[0] ^ 58);
        }
        return charArray;
    }

    private static String xorDecode(char[] input) {
        for (int i = 0; i < input.length; i++) {
            int i2 = i;
            input[i2] = (char) (input[i2] ^ (i % 5 == 0 ? 60 : i % 5 == 1 ? 82 : i % 5 == 2 ? 28 : i % 5 == 3 ? 101 : 58));
        }
        return new String(input).intern();
    }


    private final static String[] encodedStrings = new String[]{
        xorDecode(xorChars("U<\u007f\u0009OX7P\u0004NY" /* "includeLate" */)),
        xorDecode(xorChars("I!y\u0017uN5}\u000bSO3h\u000cUR" /* "userOrganisation" */)),
        xorDecode(xorChars("Q=r\u0011RO" /* "months" */)),
        xorDecode(xorChars("Q=r\u0011RO\u0014u\u0017IH" /* "monthsFirst" */)),
        xorDecode(xorChars("K7y\u000eiH3n\u0011" /* "weekStart" */)),
        xorDecode(xorChars("P3~\u0000Vo;f\u0000" /* "labelSize" */)),
        xorDecode(xorChars("_=i\u000bNr=r2UN9u\u000b]" /* "countNonWorking" */)),
        xorDecode(xorChars("K7y\u000eI" /* "weeks" */)),
        xorDecode(xorChars("X3h\u0000iY\"}\u0017[H=n" /* "dateSeparator" */)),
        xorDecode(xorChars("I!y\u0017t]?y" /* "userName" */)),
        xorDecode(xorChars("T;x\u0000v]0y\u0009I" /* "hideLabels" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u0006[P7r\u0001[N" /* "options.lookahead.calendar" */)),
        xorDecode(xorChars("P=s\u000e{T7}\u0001~]+o" /* "lookAheadDays" */)),
        xorDecode(xorChars("I!y\u0017sR;h\u000c[P!" /* "userInitials" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0010IY 2\u0017_M'u\u0017_X" /* "options.user.required" */)),
        xorDecode(xorChars("I!y5HS8y\u0006Nx3h\u0000|S q\u0004N" /* "useProjectDateFormat" */)),
        xorDecode(xorChars("X3h\u0000j]&h\u0000HR" /* "datePattern" */)),
        xorDecode(xorChars("P=s\u000e{T7}\u0001mY7w\u0016" /* "lookAheadWeeks" */)),
        xorDecode(xorChars("P3~\u0000VO\u001br\u0016SX7" /* "labelsInside" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u0012_Y9o" /* "options.lookahead.weeks" */)),
        xorDecode(xorChars("P=s\u000e{T7}\u0001wS6y" /* "lookAheadMode" */)),
        xorDecode(xorChars("P=s\u000e{T7}\u0001wS<h\rI" /* "lookAheadMonths" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014P=r\u0002" /* "options.labels.long" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014H;h\u0009_" /* "options.labels.title" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014T;x\u0000" /* "options.labels.hide" */)),
        xorDecode(xorChars("P3~\u0000VO|l\u000b]" /* "labels.png" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014Q7x\u000cOQ" /* "options.labels.medium" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014O:s\u0017N" /* "options.labels.short" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014U<o\u000c^Y" /* "options.labels.inside" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016\u0014R=r\u0000" /* "options.labels.none" */)),
        xorDecode(xorChars("i!yENT7<\u0015HS8y\u0006N\u001b!<\u0001[H7<\u0003UN?}\u0011" /* "Use the project's date format" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0001[H7oKUN6y\u0017" /* "options.dates.order" */)),
        xorDecode(xorChars("o7l\u0004H]&s\u0017\u0000\u001c" /* "Separator: " */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0001[H7oKNU&p\u0000" /* "options.dates.title" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u0001[E!" /* "options.lookahead.days" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u000bUR%s\u0017QU<{" /* "options.lookahead.nonworking" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0012_Y9o\u0011[N&2\u0016OR6}\u001c" /* "options.weekstart.sunday" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0012_Y9o\u0011[N&2\u0009[^7p" /* "options.weekstart.label" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u000b_D&" /* "options.lookahead.next" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u0011SH>y" /* "options.lookahead.title" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0012_Y9o\u0011[N&2\u0008UR6}\u001c" /* "options.weekstart.monday" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u000b_D&" /* "options.lookahead.next" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0012_Y9o\u0011[N&2\u000bUH7" /* "options.weekstart.note" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u0009[H7" /* "options.lookahead.late" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u0003SD7x" /* "options.lookahead.fixed" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009US9}\r_]62\u0008UR&t\u0016" /* "options.lookahead.months" */)),
        xorDecode(xorChars("<" /* ":" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0001_Z3i\u0009NO|o\u0006UL7" /* "options.defaults.scope" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0001_Z3i\u0009NO|m\u0010_O&u\nT" /* "options.defaults.question" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0001_Z3i\u0009NO|h\u000cNP7" /* "options.defaults.title" */)),
        xorDecode(xorChars("\u007f7r\u0011_N" /* "Center" */)),
        xorDecode(xorChars("k7o\u0011" /* "West" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0002_R7n\u0004V" /* "options.general" */)),
        xorDecode(xorChars("o=i\u0011R" /* "South" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0015[[7o" /* "options.pages" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0009[^7p\u0016" /* "options.labels" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0010IY 2\u0011SH>y" /* "options.user.title" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0011SH>y" /* "options.title" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0010IY 2\u000b[Q7" /* "options.user.name" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0010IY 2\u000cTU&u\u0004VO" /* "options.user.initials" */)),
        xorDecode(xorChars("S\"h\u000cUR!2\u0010IY 2\nH[3r\u000cI]&u\nT" /* "options.user.organisation" */)),
    };
}
