package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.Amount;

public class EntryPanel extends FormPanel implements ActionListener {

    public static int flag = 2;

    private static final String firstChoiceCommand;
    private static final String secondChoiceCommand;
    private static final String thirdChoiceCommand;
    private static final String backCommand;
    private static final String okCommand;
    private static final String helpCommand;
    private static final String minutesText;
    private static final String hoursText;
    private static final String daysText;
    private static final String weeksText;
    private static final String monthsText;
    private static final String addNoteText;
    private static final String changeNoteText;

    private static Vector options;
    private static EntryPanel panel = null;
    private static FormPanel choicePanel = null;
    private static FormPanel stepPanelOne = null;
    private static FormPanel stepPanelTwo = null;
    private static FormPanel stepPanelThree = null;
    private static FormPanel buttonPanel = null;
    private static ButtonGroup choiceGroup = null;
    private static JButton okButton = null;
    private static JButton backButton = null;
    private static JButton helpButton = null;
    private static JButton noteButton = null;

    private static Account account = null;
    private static int step = 1;

    private static Dimension rowSize = new Dimension(680, 22);
    private static FormPanel dateRow = null;
    private static FormPanel headerRow = null;
    private static FormPanel amountRow = null;
    private static FormPanel valueRow = null;
    private static FormPanel footerRow = null;
    private static FormPanel titleRow = null;

    private static TextInput2 dateField = null;
    private static TextInput2 secondDateField = null;
    private static SizedTextField amountField = null;
    private static SizedTextField valueField = null;
    private static JComboBox currencyBox = new JComboBox();
    private static JLabel infoLabel = null;
    private static JLabel hintLabel = null;

    private static final Dimension labelSize = new Dimension((int) AppUtils.scaleByFontScale(180.0F), 22);
    private static final Dimension buttonWidth = new Dimension((int) AppUtils.scaleByFontScale(60.0F), 22);
    private static final Dimension spacerSize = new Dimension(0, 3);

    public static int initialMode;
    private static String[] texts = {decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u000fK\u0016\u001doD]\u0005\u0006x" /* "wizard.error.date" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0009Q\u000b\u001dn\u000f" /* "wizard.choose" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0018\\\u0017\u0011u\u000f]\u0011\u001exD]\u0011\u0000|\u001eP\u000b\u001c" /* "wizard.reschedule.duration" */)),
                                     decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0018\\\u0017\u0011u\u000f]\u0011\u001exDJ\u0010\u0013o\u001e" /* "wizard.reschedule.start" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0018\\\u0017\u0011u\u000f]\u0011\u001exD_\r\u001ct\u0019Q" /* "wizard.reschedule.finish" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0018\\\u0007\u001do\u000e\\\u0000" /* "wizard.recorded" */)),
                                     decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0009V\u0009\u0002q\u000fM\r\u001dsD_\r\u001ct\u0019Q" /* "wizard.completion.finish" */)), decodeString(stringToChars("\"q\u000fX\u0017\u0017=\u000fW\u0010\u0017oJM\u000c\u0017=\u001a\\\u0016\u0011x\u0004MD\u0011r\u0007I\u0008\u0017i\u000f\u0017" /* "Please enter the percent complete." */)), decodeString(stringToChars("\"q\u000fX\u0017\u0017=\u000fW\u0010\u0017oJM\u000c\u0017=\u001eV\u0010\u0013qJ]\u0011\u0000|\u001eP\u000b\u001c3" /* "Please enter the total duration." */)),
                                     decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001aK\u000b\u0015o\u000fJ\u0017\\m\u000fK\u0007\u0017s\u001e" /* "wizard.progress.percent" */)), decodeString(stringToChars("\"q\u000fX\u0017\u0017=\u000fW\u0010\u0017oJXD\u0016h\u0018X\u0010\u001br\u0004\u0017" /* "Please enter a duration." */)), decodeString(stringToChars("\"q\u000fX\u0017\u0017=\u0009Q\u000b\u001dn\u000f\u0019\u000b\u001cxJV\u0002Ri\u0002\\D\u001dm\u001eP\u000b\u001cnD" /* "Please choose one of the options." */)),
                                     decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u000bZ\u0010\u0007|\u0006J\u0010\u0013o\u001e" /* "wizard.actualstart" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0009V\u0009\u0002q\u000fM\r\u001dsDM\u000b\u0006|\u0006" /* "wizard.completion.total" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001eP\u0010\u001ex" /* "wizard.title" */)),
                                     decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0009V\n\u0006t\u0004L\u0001" /* "wizard.continue" */)), decodeString(stringToChars("\u0002o\u0005^\u0016\u0017n\u0019\u0017\u000c\u0006p\u0006" /* "progress.html" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001aK\u000b\u0015o\u000fJ\u0017\\j\u0005K\u000f\u001bs\r" /* "wizard.progress.working" */)),
                                     decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001aK\u000b\u0015o\u000fJ\u0017\\j\u0005K\u000f\u0017y" /* "wizard.progress.worked" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001aK\u000b\u0015o\u000fJ\u0017\\n\u0005_\u0005\u0000" /* "wizard.progress.sofar" */)), decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001aK\u000b\u0015o\u000fJ\u0017\\m\u000fK\u0007\u0017s\u001eJ\r\u0015s" /* "wizard.progress.percentsign" */)),
                                     decodeString(stringToChars("?" /* ")" */)), decodeString(stringToChars(">" /* "(" */)), decodeString(stringToChars("\u001dm\u001eP\u000b\u001cnDL\u0017\u0017oDK\u0001\u0003h\u0003K\u0001\u0016" /* "options.user.required" */)),
                                     decodeString(stringToChars("\u0007n\u000fK*\u0013p\u000f" /* "userName" */))};

    static {
        firstChoiceCommand = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0009Q\u000b\u001b~\u000f\u0017\u0016\u0017n\u0009Q\u0001\u0016h\u0006\\" /* "wizard.choice.reschedule" */)));
        secondChoiceCommand = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0009Q\u000b\u001b~\u000f\u0017\u0014\u0000r\rK\u0001\u0001n" /* "wizard.choice.progress" */)));
        thirdChoiceCommand = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0009Q\u000b\u001b~\u000f\u0017\u0007\u001dp\u001aU\u0001\u0006t\u0005W" /* "wizard.choice.completion" */)));
        backCommand = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0008X\u0007\u0019" /* "wizard.back" */)));
        okCommand = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0005R" /* "wizard.ok" */)));
        helpCommand = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0002\\\u0008\u0002" /* "wizard.help" */)));
        minutesText = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001fW\r\u00063\u0007P\n\u0007i\u000fJ" /* "wizard.unit.minutes" */)));
        hoursText = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001fW\r\u00063\u0002V\u0011\u0000n" /* "wizard.unit.hours" */)));
        daysText = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001fW\r\u00063\u000eX\u001d\u0001" /* "wizard.unit.days" */)));
        weeksText = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001fW\r\u00063\u001d\\\u0001\u0019n" /* "wizard.unit.weeks" */)));
        monthsText = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u001fW\r\u00063\u0007V\n\u0006u\u0019" /* "wizard.unit.months" */)));
        addNoteText = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0004V\u0010\u00173\u000b]\u0000" /* "wizard.note.add" */)));
        changeNoteText = Messages.getMessage(decodeString(stringToChars("\u0005t\u0010X\u0016\u00163\u0004V\u0010\u00173\u0009Q\u0005\u001cz\u000f" /* "wizard.note.change" */)));
        options = new Vector();
        options.add(minutesText);
        options.add(hoursText);
        options.add(daysText);
        options.add(weeksText);
        options.add(monthsText);
    }

    public EntryPanel(Dimension preferredSize, int orientation, int border) {
        super(preferredSize, orientation, border);

        choicePanel = new FormPanel(new Dimension(1000, (int) preferredSize.getHeight()), orientation, border);
        stepPanelOne = new FormPanel(preferredSize, orientation, border);
        stepPanelTwo = new FormPanel(preferredSize, orientation, border);
        stepPanelThree = new FormPanel(preferredSize, orientation, border);

        panel = this;
        dateField = new TextInput2(this, null);
        secondDateField = new TextInput2(this, null);
        buildLayout();
    }

    private void buildLayout() {
        dateRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        headerRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        amountRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        valueRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        footerRow = new FormPanel(rowSize, BoxLayout.X_AXIS);
        titleRow = new FormPanel(rowSize, BoxLayout.X_AXIS);

        okButton = AppUtils.createButton(okCommand, this);
        buttonPanel = new FormPanel(rowSize, BoxLayout.X_AXIS);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        noteButton = new JButton(new ShowDialogAction(this, addNoteText));
        helpButton = AppUtils.createButton(helpCommand, this);
        backButton = AppUtils.createButton(backCommand, this);

        step = 0;
        refreshStep();

        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(helpButton);
    }

    private static String patternHint() {
        String pattern = DateFormats.getDateFormat().toPattern();
        return texts[22] + pattern.toLowerCase() + texts[21];
    }

    private static void refreshStep() {
        showStep(step);
    }

    public static void showStep(int stepNum) {
        int i = initialMode;
        step = stepNum;
        panel.setVisible(false);
        panel.removeAll();

        String pattern = DateFormats.getDateFormat().toPattern();
        infoLabel = new JLabel(texts[22] + pattern.toLowerCase() + texts[21]);
        hintLabel = new JLabel(texts[22] + pattern.toLowerCase() + texts[21]);

        titleRow.removeAll();
        dateRow.removeAll();
        headerRow.removeAll();
        amountRow.removeAll();
        valueRow.removeAll();
        footerRow.removeAll();
        clearStatus();

        switch (stepNum) {
            case 0:
                buildChoiceStep();
                if (i == 0) {
                    refreshButtons();
                    panel.add(buttonPanel);
                    panel.setVisible(true);
                    return;
                }
            case 1:
                buildRescheduleStep();
                if (i == 0) {
                    refreshButtons();
                    panel.add(buttonPanel);
                    panel.setVisible(true);
                    return;
                }
            case 2:
                buildProgressStep();
                if (i == 0) {
                    refreshButtons();
                    panel.add(buttonPanel);
                    panel.setVisible(true);
                    return;
                }
            case 3:
                buildCompletionStep();
            default:
                refreshButtons();
                panel.add(buttonPanel);
                panel.setVisible(true);
        }
    }

    private Date parseDate(String value) {
        Date date = null;

        if (null != value && value.length() != 0) {
            SimpleDateFormat pattern = DateFormats.getDateFormat();
            pattern.setLenient(false);

            try {
                date = pattern.parse(value);
            } catch (ParseException e) {
                Dialogs2.showError(Messages.getMessage(texts[0]));
            }
            return date;
        } else {
            Dialogs2.showError(Messages.getMessage(texts[0]));
            return null;
        }
    }

    private static void clearStatus() {
        noteButton.setText(addNoteText);
        Dialogs.setNote("");
    }

    public static void checkRegistration() {
        String userName = SettingsStore.getValue(texts[24]);

        if (userName.equals(SettingsStore.defaultValue(texts[24])) || userName.equals("")) {
            Dialogs2.showMessage(20, texts[23]);
            DateFormatDialog.run(AppContext.mainFrame, 3);
        }
    }

    private static void buildChoiceStep() {
        choicePanel.removeAll();

        titleRow.addLabel(Messages.getMessage(texts[14]));
        titleRow.addSpacer();

        Font font = titleRow.getFont();
        Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
        String fileName = AppContext.getCurrentFile().getName();
        StyledLabel nameLabel = new StyledLabel(fileName, labelSize, boldFont);

        titleRow.addComponent(nameLabel);

        Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
        StyledLabel label = new StyledLabel(Messages.getMessage(texts[1]), labelSize, italicFont);

        dateRow.addComponent(label);

        JRadioButton optionOne = headerRow.addRadioButton(firstChoiceCommand, false);
        JRadioButton optionTwo = amountRow.addRadioButton(secondChoiceCommand, false);
        JRadioButton optionThree = valueRow.addRadioButton(thirdChoiceCommand, false);

        choiceGroup = new ButtonGroup();
        choiceGroup.add(optionOne);
        choiceGroup.add(optionTwo);
        choiceGroup.add(optionThree);

        choicePanel.setLayout(new BoxLayout(choicePanel, BoxLayout.Y_AXIS));
        choicePanel.add(titleRow);
        choicePanel.add(dateRow);
        choicePanel.add(headerRow);
        choicePanel.add(amountRow);
        choicePanel.add(valueRow);

        okButton.setText(Messages.getMessage(texts[15]));
        buttonPanel.add(backButton);

        panel.add(choicePanel);
    }

    private static void buildRescheduleStep() {
        FormPanel panel = stepPanelOne;

        dateRow.addLabel(Messages.getMessage(texts[3]));
        dateRow.add(AppUtils.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(AppUtils.horizontalSpacer());
        dateRow.addLabel(patternHint());

        headerRow.addLabel(Messages.getMessage(texts[1]));

        JRadioButton optionOne = amountRow.addRadioButton(Messages.getMessage(texts[2]), false);

        amountRow.add(AppUtils.horizontalSpacer());
        amountField = amountRow.addTextField("", 0, Short.MAX_VALUE, 3);
        amountRow.add(AppUtils.horizontalSpacer());
        currencyBox = amountRow.addComboBox(options, hoursText);

        JRadioButton optionTwo = valueRow.addRadioButton(Messages.getMessage(texts[4]), false);

        valueField = new SizedTextField("", 6);
        valueRow.add(AppUtils.horizontalSpacer());
        valueRow.add(valueField);
        valueRow.add(AppUtils.horizontalSpacer());
        valueRow.add(hintLabel);

        choiceGroup = new ButtonGroup();
        choiceGroup.add(optionOne);
        choiceGroup.add(optionTwo);

        footerRow.add(noteButton);

        panel.add(dateRow);
        panel.add(headerRow);
        panel.add(amountRow);
        panel.add(valueRow);
        panel.add(Box.createRigidArea(spacerSize));
        panel.add(footerRow);

        okButton.setText(okCommand);
        buttonPanel.remove(backButton);

        EntryPanel.panel.add(panel);
    }

    private static void buildProgressStep() {
        /* First row */
        dateRow.addLabel(Messages.getMessage(texts[12]));
        dateRow.add(AppUtils.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(AppUtils.horizontalSpacer());
        dateRow.add(infoLabel);

        /* Second row */
        headerRow.addLabel(Messages.getMessage(texts[1]));

        /* Third row */
        JRadioButton optionOne = amountRow.addRadioButton(Messages.getMessage(texts[9]), false);
        amountRow.add(AppUtils.horizontalSpacer());
        amountField = amountRow.addTextField("", 0, 100, 10);
        amountRow.add(AppUtils.horizontalSpacer());
        amountRow.addLabel(Messages.getMessage(texts[20]));

        /* Fourth row */
        JRadioButton optionTwo = valueRow.addRadioButton(Messages.getMessage(texts[18]), false);

        valueRow.add(AppUtils.horizontalSpacer());
        valueField = valueRow.addTextField("", 0, Short.MAX_VALUE, 10);
        valueRow.add(AppUtils.horizontalSpacer());
        valueRow.addLabel(Messages.getMessage(texts[17]));
        valueRow.add(AppUtils.horizontalSpacer());
        currencyBox = valueRow.addComboBox(options, EntryPanel.hoursText);
        valueRow.add(AppUtils.horizontalSpacer());
        valueRow.addLabel(Messages.getMessage(texts[19]));

        choiceGroup = new ButtonGroup();
        choiceGroup.add(optionOne);
        choiceGroup.add(optionTwo);

        footerRow.add(noteButton);

        stepPanelTwo.add(dateRow);
        stepPanelTwo.add(headerRow);
        stepPanelTwo.add(amountRow);
        stepPanelTwo.add(valueRow);
        stepPanelTwo.add(Box.createRigidArea(spacerSize));
        stepPanelTwo.add(footerRow);

        okButton.setText(okCommand);
        buttonPanel.add(backButton);

        panel.add(stepPanelTwo);
    }

    private static void buildCompletionStep() {
        dateRow.addLabel(Messages.getMessage(texts[12]));
        dateRow.add(AppUtils.horizontalSpacer());
        dateRow.add(dateField);
        dateRow.add(AppUtils.horizontalSpacer());
        dateRow.add(infoLabel);

        headerRow.addLabel(Messages.getMessage(texts[1]));

        JRadioButton optionOne = amountRow.addRadioButton(Messages.getMessage(texts[6]), false);

        amountRow.add(AppUtils.horizontalSpacer());
        amountRow.add(secondDateField);
        amountRow.add(AppUtils.horizontalSpacer());
        amountRow.add(hintLabel);

        JRadioButton optionTwo = valueRow.addRadioButton(Messages.getMessage(texts[13]), false);

        valueRow.add(AppUtils.horizontalSpacer());
        valueField = valueRow.addTextField("", 0, Short.MAX_VALUE, 10);
        valueRow.add(AppUtils.horizontalSpacer());
        currencyBox = valueRow.addComboBox(options, EntryPanel.hoursText);

        choiceGroup = new ButtonGroup();
        choiceGroup.add(optionOne);
        choiceGroup.add(optionTwo);

        footerRow.add(noteButton);

        stepPanelThree.add(dateRow);
        stepPanelThree.add(headerRow);
        stepPanelThree.add(amountRow);
        stepPanelThree.add(valueRow);
        stepPanelThree.add(Box.createRigidArea(spacerSize));
        stepPanelThree.add(footerRow);

        okButton.setText(okCommand);
        buttonPanel.add(backButton);

        panel.add(stepPanelThree);
    }

    public static void reset() {
        step = 0;
        clearInputs();
        refreshStep();
    }

    public static void setAccount(Account currentAccount) {
        account = currentAccount;
    }

    private static void clearInputs() {
        if (null != dateField) dateField.setText("");
        if (null != secondDateField) secondDateField.setText("");
        if (null != amountField) amountField.setText("");
        if (null != valueField) valueField.setText("");
        if (null != currencyBox) {
            if (currencyBox.getItemCount() > 0)
                currencyBox.setSelectedIndex(0);
        }
    }

    private boolean saveEntry() {
        int i = initialMode;
        Date date;
        String status;
        ArrayList errors;

        TransactionBuilder builder = new TransactionBuilder();

        builder.setAccount(account);
        date = parseDate(dateField.getText());
        ButtonModel selection = choiceGroup.getSelection();

        if (null == selection) {
            Dialogs2.showWarning(texts[11]);
            return false;
        }

        String selected = selection.getActionCommand();

        if (null == selected) {
            return false;
        }

        if (null == date) {
            dateField.requestFocusInWindow();
            return false;
        }

        builder.setNote(Dialogs.getNote());
        switch (step) {
            case 1:
                builder.setDate(date);
                if (selected.equals(Messages.getMessage(texts[2]))) {
                    com.brabeza.Currency currency = com.brabeza.Currency.getInstance(currencyBox.getSelectedIndex());
                    String amountValue = amountField.getText();

                    if (amountValue.length() == 0) {
                        Dialogs2.showWarning(texts[10]);
                        amountField.requestFocusInWindow();
                        return false;
                    } else {
                        double amount = Double.parseDouble(amountValue);
                        builder.setAmount(new Amount(amount, currency, AppContext.getCurrentFile()));
                    }
                    if (i == 0) break;
                }
                date = parseDate(valueField.getText());
                if (null == date) {
                    valueField.requestFocusInWindow();
                    return false;
                }
                builder.setEndDate(date);
                if (i == 0) break;
            case 2: {
                builder.setStartDate(date);
                if (selected.equals(Messages.getMessage(texts[9]))) {
                    String percentText = amountField.getText();

                    if (percentText.length() == 0) {
                        Dialogs2.showWarning(texts[7]);
                        amountField.requestFocusInWindow();
                        return false;
                    }

                    builder.setPercentComplete(Integer.parseInt(percentText));

                    if (i == 0) break;
                }
                com.brabeza.Currency currency = com.brabeza.Currency.getInstance(currencyBox.getSelectedIndex());
                String value = valueField.getText();

                if (value.length() == 0) {
                    Dialogs2.showWarning(texts[10]);
                    valueField.requestFocusInWindow();
                    return false;
                } else {
                    double count = Double.parseDouble(value);

                    builder.setTimeWorked(new Amount(count, currency, AppContext.getCurrentFile()));
                }
                if (i == 0) break;
            }
            case 3: {
                builder.setStartDate(date);
                if (selected.equals(Messages.getMessage(texts[6]))) {
                    date = parseDate(secondDateField.getText());
                    if (null == date) {
                        secondDateField.requestFocusInWindow();
                        return false;
                    }
                    builder.setLastDate(date);
                    if (i == 0) break;
                }
                com.brabeza.Currency currency = com.brabeza.Currency.getInstance(currencyBox.getSelectedIndex());
                String value = valueField.getText();

                if (value.length() == 0) {
                    Dialogs2.showWarning(texts[8]);
                    valueField.requestFocusInWindow();
                    return false;
                } else {
                    double count = Double.parseDouble(value);

                    builder.setTotalAmount(new Amount(count, currency, AppContext.getCurrentFile()));
                }
                break;
            }
        }
        errors = builder.validate(account);

        if (errors.isEmpty()) {
            status = Messages.getMessage(texts[5]) + " " + builder.getSummary();
            Dialogs2.showStatus(10, status);
            clearStatus();
            return true;
        } else {
            Dialogs2.showStatus(10, (String) errors.get(0));
        }

        return false;
    }

    public void actionPerformed(ActionEvent event) {
        int i = initialMode;
        AppContext.beginBusy();

        String command = event.getActionCommand();

        if (command.equals(okCommand)) {
            confirm:
            {
                switch (step) {
                    case 0:
                        ButtonModel selection = choiceGroup.getSelection();
                        if (null == selection) {
                            break confirm;
                        }
                        String selected = selection.getActionCommand();
                        chosen:
                        {
                            if (selected.equals(firstChoiceCommand)) {
                                step = 1;
                                if (i == 0) break chosen;
                            }
                            if (selected.equals(secondChoiceCommand)) {
                                step = 2;
                                if (i == 0) break chosen;
                            }
                            if (!selected.equals(thirdChoiceCommand)) {
                                break confirm;
                            }
                            step = 3;
                        }
                        refreshStep();
                        if (i == 0) break confirm;
                }
                try {
                    if (saveEntry()) {
                        reset();
                    }
                } catch (NumberFormatException e) {
                    Dialogs2.showError(Messages.getMessage(NumericFieldVerifier.errorMessage));
                }
            }

            if (i == 0) {
                AppContext.endBusy();
                return;
            }
        }

        if (command.equals(backCommand)) {
            showStep(0);
            if (i == 0) {
                AppContext.endBusy();
                return;
            }
        }

        if (command.equals(helpCommand)) {
            AppUtils.openBrowser(AppUtils.buildLocaleRelativePath() + texts[16]);
        }
        AppContext.endBusy();
    }

    private static void refreshButtons() {
        buttonPanel.removeAll();
        buttonPanel.add(Box.createHorizontalGlue());

        switch (step) {
            case 1:
            case 2:
            case 3:
                buttonPanel.add(backButton);
                buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        }
        buttonPanel.add(helpButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(okButton);
    }

    static void setNoteButtonText(boolean hasNote) {
        if (hasNote) {
            noteButton.setText(changeNoteText);
        } else {
            noteButton.setText(addNoteText);
        }
    }

    static Dimension getButtonWidth() {
        return buttonWidth;
    }

    static void reload() {
        reset();
    }

    static void relayout() {
        panel.revalidate();
        panel.repaint();
    }

    // First pass of the literal decoding: strings shorter than two characters get their first character flipped.
    private static char[] stringToChars(String text) {
        char[] textChars = text.toCharArray();
        int letterCount;
        do {
            letterCount = textChars.length;
            if (letterCount >= 2) {
                return textChars;
            }
        } while (letterCount == 0);
        textChars[0] ^= 0x64;
        return textChars;
    }

    // Second pass: XORs every character with a five-value repeating key.
    private static String decodeString(char[] codedTextChars) {
        int charCount = codedTextChars.length;
        int codedPartIndex = 0;

        do {
            int index;
            switch (codedPartIndex % 5) {
                case 0:
                    index = 'r';
                    break;
                case 1:
                    index = '\u001D';
                    break;
                case 2:
                    index = 'j';
                    break;
                case 3:
                    index = '9';
                    break;
                default:
                    index = 'd';
            }
            codedTextChars[codedPartIndex] = (char) (codedTextChars[codedPartIndex] ^ index);
            codedPartIndex++;
        } while (codedPartIndex < charCount);

        return new String(codedTextChars).intern();
    }
}
