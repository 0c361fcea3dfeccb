package com.brabeza.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class PageSetupDialog {
    private static final String configPath;
    private int orientation = 0;
    private PageSetupDialog snapshot = null;
    private static ArrayList entries = null;
    private static ArrayList cachedEntries = null;

    private double printWidth = 0.0;
    private double printHeight = 0.0;
    private double topMargin = 0.0;
    private double leftMargin = 0.0;
    private double paperWidth = 0.0;
    private double paperHeight = 0.0;
    private String paperIndex = "";
    private String scaleMode = "";
    private int scalePercent = 0;
    private int pagesWide = 0;
    private int pagesTall = 0;
    private String printColour = "";
    private boolean reverseOrder = false;
    private boolean centered = false;
    private JFrame dialogFrame = null;
    private JFrame parentFrame = null;

    JComboBox paperNameBox;
    JTextField widthField;
    JTextField heightField;
    JTextField rightMarginField;
    JTextField bottomMarginField;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton percentButton;
    JRadioButton fitButton;
    JTextField scaleField;
    JTextField pagesField;
    JComboBox fitModeBox;
    JCheckBox centeredBox;
    JComboBox colourBox;
    JCheckBox reverseBox;

    private static String[] strings = new String[]{decrypt(toChars("c[P\u0013sZTD\u0013y" /* "paperIndex" */)),
            decrypt(toChars("`SZ\u0013!uSE\u001ae`\u0000\u0000" /* "size fields: " */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/c_R\u0015d}N" /* "pagesetup.percent" */)),
            decrypt(toChars("c[G\u0013r3NA\u001am)\u001a" /* "pages tall: " */)),
            decrypt(toChars("cHI\u0018uPUL\u0019ta" /* "printColour" */)), decrypt(toChars("g[L\u001a" /* "tall" */)),
            decrypt(toChars("c[G\u0013r3MI\u0012d)\u001a" /* "pages wide: " */)),
            decrypt(toChars("c[G\u0013rG[L\u001a" /* "pagesTall" */)),
            decrypt(toChars("~[R\u0011h}I\u001aV" /* "margins: " */)),
            decrypt(toChars("cHI\u0018uP_N\u0002da_D" /* "printCentered" */)), decrypt(toChars("pUL\u001adpNf\u001fd\u007f^S" /* "collectFields" */)), decrypt(toChars("c[P\u0013sDSD\u0002i" /* "paperWidth" */)),
            decrypt(toChars("gUP;`a]I\u0018" /* "topMargin" */)),
            decrypt(toChars("|HI\u0013og[T\u001fn}\u0000\u0000" /* "orientation: " */)),
            decrypt(toChars("c[G\u0013rDSD\u0013" /* "pagesWide" */)), decrypt(toChars("cHI\u0018uDSD\u0002i" /* "printWidth" */)), decrypt(toChars("3\u0017\u0000" /* " - " */)),
            decrypt(toChars("`YA\u001ad)\u001a" /* "scale: " */)),
            decrypt(toChars("|HI\u0013og[T\u001fn}" /* "orientation" */)), decrypt(toChars("c[P\u0013s[_I\u0011ig" /* "paperHeight" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/vHR\u0019s=IC\u0017mv" /* "pagesetup.error.scale" */)), decrypt(toChars("cHI\u0018u@YA\u001ad" /* "printScale" */)),
            decrypt(toChars("|JT\u001fn}I\u001aV" /* "options: " */)),
            decrypt(toChars("uST;nw_" /* "fitMode" */)), decrypt(toChars("\u007f_F\u0002LrHG\u001fo" /* "leftMargin" */)),
            decrypt(toChars("c[P\u0013s)\u001a" /* "paper: " */)),
            decrypt(toChars("cHI\u0018uA_V\u0013s`_" /* "printReverse" */)), decrypt(toChars("c[G\u0013rvNU\u0006/vHR\u0019s=MI\u0012d" /* "pagesetup.error.wide" */)), decrypt(toChars("dSD\u0013" /* "wide" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/vHR\u0019s=NA\u001am" /* "pagesetup.error.tall" */)), decrypt(toChars("cHI\u0018u[_I\u0011ig" /* "printHeight" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/vHR\u0019s=II\u000cd" /* "pagesetup.error.size" */)), decrypt(toChars("vTT\u0004hvI\u0000\u001anr^E\u0012;3" /* "entries loaded: " */)),
            decrypt(toChars("3TO\u0002!uUU\u0018e" /* " not found" */)), decrypt(toChars("dSD\u0002i" /* "width" */)), decrypt(toChars("c[P\u0013s" /* "paper" */)),
            decrypt(toChars("p[N\u0018ng\u001aR\u0013`w\u001aT\u001ed3JA\u0006da\u001aL\u001frg\u0000\u0000" /* "cannot read the paper list: " */)), decrypt(toChars("\u007f[B\u0013m" /* "label" */)), decrypt(toChars("{_I\u0011ig" /* "height" */)), decrypt(toChars("z^" /* "id" */)),
            decrypt(toChars("\u007fUA\u0012D}NR\u001fd`" /* "loadEntries" */)), decrypt(toChars("C[G\u0013RvNU\u0006Ez[L\u0019f=" /* "PageSetupDialog." */)), decrypt(toChars(")\u001a" /* ": " */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/gST\u001ad" /* "pagesetup.title" */)), decrypt(toChars("c[G\u0013rvNU\u0006/cTG" /* "pagesetup.png" */)), decrypt(toChars("c[G\u0013rvNU\u0006/pUL\u0019ta\u0014H\u001fog" /* "pagesetup.colour.hint" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/p_N\u0002da_D" /* "pagesetup.centered" */)), decrypt(toChars("pUM\u001bn}\u0014C\u0017op_L" /* "common.cancel" */)), decrypt(toChars("pUM\u001bn}\u0014P\u0004h}N" /* "common.print" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/qUT\u0002n~WA\u0004fzT" /* "pagesetup.bottommargin" */)), decrypt(toChars("c[G\u0013rvNU\u0006/rHE\u0017" /* "pagesetup.area" */)), decrypt(toChars("pUM\u001bn}\u0014P\u0004deSE\u0001" /* "common.preview" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/dSD\u0002i" /* "pagesetup.width" */)), decrypt(toChars("c[G\u0013rvNU\u0006/tHE\u000frp[L\u0013" /* "pagesetup.greyscale" */)), decrypt(toChars("c[G\u0013rvNU\u0006/r^J\u0003rg" /* "pagesetup.adjust" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/c[G\u0013" /* "pagesetup.page" */)), decrypt(toChars("c[G\u0013rvNU\u0006/|JT\u001fn}I" /* "pagesetup.options" */)), decrypt(toChars("c[G\u0013rvNU\u0006/\u007f[N\u0012rp[P\u0013" /* "pagesetup.landscape" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/pUL\u0019ta" /* "pagesetup.colour" */)), decrypt(toChars("c[G\u0013rvNU\u0006/~[R\u0011h}I" /* "pagesetup.margins" */)), decrypt(toChars("c[G\u0013rvNU\u0006/c[P\u0013s" /* "pagesetup.paper" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/aSG\u001eu~[R\u0011h}" /* "pagesetup.rightmargin" */)), decrypt(toChars("c[G\u0013rvNU\u0006/c_R\u0015d}NS\u001f{v" /* "pagesetup.percentsize" */)), decrypt(toChars("c[G\u0013rvNU\u0006/dSD\u0013" /* "pagesetup.wide" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/g[L\u001a" /* "pagesetup.tall" */)), decrypt(toChars("c[G\u0013rvNU\u0006/`YA\u001ah}]" /* "pagesetup.scaling" */)), decrypt(toChars("c[G\u0013rvNU\u0006/pUL\u0019taI" /* "pagesetup.colours" */)),
            decrypt(toChars("c[G\u0013rvNU\u0006/{_I\u0011ig" /* "pagesetup.height" */)), decrypt(toChars("c[G\u0013rvNU\u0006/cUR\u0002srST" /* "pagesetup.portrait" */)), decrypt(toChars("c[G\u0013rvNU\u0006/|HI\u0013og[T\u001fn}" /* "pagesetup.orientation" */)),
            decrypt(toChars("pUM\u001bn}\u0014O\u001d" /* "common.ok" */)), decrypt(toChars("c[G\u0013rvNU\u0006/a_V\u0013s`_" /* "pagesetup.reverse" */)), decrypt(toChars("c[G\u0013rvNU\u0006/uST" /* "pagesetup.fit" */))};

    static {
        configPath = AppUtils.getAppDirPath() + decrypt(toChars("c[P\u0013s`\u0014X\u001bm" /* "papers.xml" */));
        entries = null;
        cachedEntries = null;
    }

    public PageSetupDialog() {
        loadSettings();
    }

    public static ArrayList loadEntries() {
        boolean flag = Flags2.controlFlag;
        entries = new ArrayList();
        try {
            FileReader reader = null;
            try {
                reader = new FileReader(configPath);
            } catch (FileNotFoundException e) {
                if (null != PageSetupDialog.cachedEntries && PageSetupDialog.cachedEntries.size() > 0) {
                    entries = PageSetupDialog.cachedEntries;
                    return entries;
                }
                String path = configPath + strings[33];
                Dialogs2.showError(path);
                logError(strings[40], path);
                return entries;
            }

            InputSource source = new InputSource(reader);
            SAXBuilder builder = new SAXBuilder();
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Element root = builder.build(source).getRootElement();
            List children = root.getChildren(strings[35]);
            int count = children.size();

            parse: {
                for(int i = 0; i < count; ++i) {
                    Element child = (Element)children.get(i);
                    Attribute idAttr = child.getAttribute(strings[39]);
                    if (flag) {
                        break parse;
                    }
                    String id = "";
                    if (null != idAttr) {
                        id = idAttr.getValue();
                        if (flag) {
                            id = "";
                        }
                    }

                    Attribute labelAttr = child.getAttribute(strings[37]);
                    String label = "";
                    if (null != labelAttr) {
                        label = labelAttr.getValue();
                        if (flag) {
                            label = "";
                        }
                    }

                    Attribute widthAttr = child.getAttribute(strings[34]);
                    String widthStr = "";
                    if (null != widthAttr) {
                        widthStr = widthAttr.getValue();
                        if (flag) {
                            widthStr = "";
                        }
                    }

                    int width = Integer.parseInt(widthStr);
                    Attribute heightAttr = child.getAttribute(strings[38]);
                    String heightStr = "";
                    if (null != heightAttr) {
                        heightStr = heightAttr.getValue();
                        if (flag) {
                            heightStr = "";
                        }
                    }

                    int height = Integer.parseInt(heightStr);
                    PaperEntry entry = new PaperEntry(id, label, width, height);
                    entries.add(entry);
                    if (flag) {
                        break;
                    }
                }

                logError(strings[40], strings[32] + entries.size());
            }
        } catch (Exception e) {
            Dialogs2.showError(e.getMessage());
            logError(strings[40], strings[36] + e.getMessage() + strings[16] + e.getClass().getName());
        }

        if (null != entries && entries.size() > 0) {
            PageSetupDialog.cachedEntries = entries;
        }

        return entries;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getPrintWidth() {
        return this.printWidth;
    }

    public double getPrintHeight() {
        return this.printHeight;
    }

    public double getTopMargin() {
        return this.topMargin;
    }

    public double getLeftMargin() {
        return this.leftMargin;
    }

    public double getPaperHeight() {
        return this.paperHeight;
    }

    public double getPaperWidth() {
        return this.paperWidth;
    }

    public String getPaperIndex() {
        return this.paperIndex;
    }

    public String getScaleMode() {
        return this.scaleMode;
    }

    public int getScalePercent() {
        return this.scalePercent;
    }

    public int getPagesWide() {
        return this.pagesWide;
    }

    public int getPagesTall() {
        return this.pagesTall;
    }

    public String getPrintColour() {
        return this.printColour;
    }

    public boolean isReverseOrder() {
        return this.reverseOrder;
    }

    public boolean isCentered() {
        return this.centered;
    }

    public void close() {
        if (null != this.dialogFrame) {
            this.dialogFrame.setVisible(false);
        }

        if (null != this.parentFrame) {
            this.parentFrame.validate();
            this.parentFrame.repaint();
        }
    }

    public int show(JFrame parent) {
        this.parentFrame = parent;
        if (this.dialogFrame == null) {
            this.dialogFrame = new JFrame(Messages.getMessage(strings[43]));
            this.dialogFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            this.dialogFrame.setIconImage((new ImageIcon(AppUtils.getDataDirPath() + strings[44])).getImage());
            this.dialogFrame.addWindowListener(new DialogWindowListener(this));
            JPanel content = this.buildContentPanel();
            this.dialogFrame.setContentPane(content);
            double offset = 35.0;
            Point frameLoc = AppContext.mainFrame.getLocation();
            double frameX = frameLoc.getX();
            double frameY = frameLoc.getY();
            this.dialogFrame.setLocation((int)(frameX + offset), (int)(frameY + offset));
            double scaleFactor = 1.0;
            if (AppUtils.isLocaleSupported()) {
                scaleFactor = 1.2;
            }

            int width = (int)(350.0F * AppUtils.getFontScale() * scaleFactor);
            int height = (int)(290.0F * AppUtils.getFontScale());
            this.dialogFrame.setSize(width, height);
        }

        this.loadSettings();
        this.populateFields();
        this.dialogFrame.setVisible(true);
        this.dialogFrame.validate();
        this.snapshot = new PageSetupDialog();
        return 0;
    }

    private Vector buildPaperNames() {
        boolean flag = Flags2.controlFlag;
        Vector names = new Vector();
        int size = entries.size();

        for(int i = 0; i < size; ++i) {
            PaperEntry entry = (PaperEntry)entries.get(i);
            if (flag) {
                return names;
            }
            names.add(entry.getName());
            if (flag) {
                break;
            }
        }

        return names;
    }

    private JPanel buildContentPanel() {
        JPanel panel = new JPanel();
        GridBagLayout panelLayout = new GridBagLayout();
        GridBagConstraints panelConstraints = new GridBagConstraints();
        panel.setLayout(panelLayout);
        JTabbedPane tabbedPane = new JTabbedPane();
        JPanel pagePanel = new JPanel();
        ButtonGroup scaleGroup = new ButtonGroup();
        GridBagLayout pageLayout = new GridBagLayout();
        GridBagConstraints pageConstraints = new GridBagConstraints();
        pagePanel.setLayout(pageLayout);
        JLabel paperLabel = new JLabel(Messages.getMessage(strings[60]));
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 1;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(15, 5, 0, 0);
        pageLayout.setConstraints(paperLabel, pageConstraints);
        pagePanel.add(paperLabel);
        JLabel orientationLabel = new JLabel(Messages.getMessage(strings[69]));
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 2;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(orientationLabel, pageConstraints);
        pagePanel.add(orientationLabel);
        JLabel scalingLabel = new JLabel(Messages.getMessage(strings[65]));
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 3;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 5, 0, 0);
        pageLayout.setConstraints(scalingLabel, pageConstraints);
        pagePanel.add(scalingLabel);
        Vector paperNames = this.buildPaperNames();
        this.paperNameBox = new JComboBox(paperNames);
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 1;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(15, 0, 0, 0);
        pageLayout.setConstraints(this.paperNameBox, pageConstraints);
        pagePanel.add(this.paperNameBox);
        this.percentButton = new JRadioButton(Messages.getMessage(strings[54]) + " ");
        scaleGroup.add(this.percentButton);
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 4;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(10, 15, 0, 0);
        pageLayout.setConstraints(this.percentButton, pageConstraints);
        pagePanel.add(this.percentButton);
        this.fitButton = new JRadioButton(Messages.getMessage(strings[72]));
        this.fitButton.setSelected(true);
        scaleGroup.add(this.fitButton);
        pageConstraints.gridx = 1;
        pageConstraints.gridy = 5;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.WEST;
        pageConstraints.insets = new Insets(3, 15, 20, 0);
        pageLayout.setConstraints(this.fitButton, pageConstraints);
        pagePanel.add(this.fitButton);
        JPanel orientPanel = new JPanel();
        ButtonGroup orientationGroup = new ButtonGroup();
        GridBagLayout orientLayout = new GridBagLayout();
        GridBagConstraints orientConstraints = new GridBagConstraints();
        orientPanel.setLayout(orientLayout);
        this.portraitButton = new JRadioButton(Messages.getMessage(strings[68]));
        this.portraitButton.setSelected(true);
        orientationGroup.add(this.portraitButton);
        orientConstraints.gridx = 0;
        orientConstraints.gridy = 0;
        orientConstraints.gridwidth = 3;
        orientConstraints.gridheight = 1;
        orientConstraints.fill = GridBagConstraints.NONE;
        orientConstraints.weightx = 1.0;
        orientConstraints.weighty = 0.0;
        orientConstraints.anchor = GridBagConstraints.WEST;
        orientLayout.setConstraints(this.portraitButton, orientConstraints);
        orientPanel.add(this.portraitButton);
        this.landscapeButton = new JRadioButton(Messages.getMessage(strings[57]));
        orientationGroup.add(this.landscapeButton);
        orientConstraints.gridx = 3;
        orientConstraints.gridy = 0;
        orientConstraints.gridwidth = 2;
        orientConstraints.gridheight = 1;
        orientConstraints.fill = GridBagConstraints.NONE;
        orientConstraints.weightx = 1.0;
        orientConstraints.weighty = 0.0;
        orientConstraints.anchor = GridBagConstraints.WEST;
        orientConstraints.insets = new Insets(0, 15, 0, 0);
        orientLayout.setConstraints(this.landscapeButton, orientConstraints);
        orientPanel.add(this.landscapeButton);
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 2;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.NONE;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(10, 0, 0, 0);
        pageLayout.setConstraints(orientPanel, pageConstraints);
        pagePanel.add(orientPanel);
        JPanel scalePanel = new JPanel();
        GridBagLayout scaleLayout = new GridBagLayout();
        GridBagConstraints scaleConstraints = new GridBagConstraints();
        scalePanel.setLayout(scaleLayout);
        this.scaleField = new JTextField();
        scaleConstraints.gridx = 0;
        scaleConstraints.gridy = 0;
        scaleConstraints.gridwidth = 1;
        scaleConstraints.gridheight = 1;
        scaleConstraints.fill = GridBagConstraints.HORIZONTAL;
        scaleConstraints.weightx = 1.0;
        scaleConstraints.weighty = 0.0;
        scaleConstraints.anchor = GridBagConstraints.WEST;
        scaleConstraints.insets = new Insets(0, 5, 0, 0);
        scaleLayout.setConstraints(this.scaleField, scaleConstraints);
        scalePanel.add(this.scaleField);
        JLabel percentLabel = new JLabel(Messages.getMessage(strings[62]));
        scaleConstraints.gridx = 1;
        scaleConstraints.gridy = 0;
        scaleConstraints.gridwidth = 1;
        scaleConstraints.gridheight = 1;
        scaleConstraints.fill = GridBagConstraints.NONE;
        scaleConstraints.weightx = 0.0;
        scaleConstraints.weighty = 0.0;
        scaleConstraints.anchor = GridBagConstraints.WEST;
        scaleConstraints.insets = new Insets(0, 5, 0, 0);
        scaleLayout.setConstraints(percentLabel, scaleConstraints);
        scalePanel.add(percentLabel);
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 4;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(10, 0, 0, 0);
        pageLayout.setConstraints(scalePanel, pageConstraints);
        pagePanel.add(scalePanel);
        JPanel pagesPanel = new JPanel();
        GridBagLayout pagesLayout = new GridBagLayout();
        GridBagConstraints pagesConstraints = new GridBagConstraints();
        pagesPanel.setLayout(pagesLayout);
        this.pagesField = new JTextField();
        pagesConstraints.gridx = 0;
        pagesConstraints.gridy = 0;
        pagesConstraints.gridwidth = 1;
        pagesConstraints.gridheight = 1;
        pagesConstraints.fill = GridBagConstraints.HORIZONTAL;
        pagesConstraints.weightx = 1.0;
        pagesConstraints.weighty = 0.0;
        pagesConstraints.anchor = GridBagConstraints.WEST;
        pagesConstraints.insets = new Insets(0, 5, 20, 0);
        pagesLayout.setConstraints(this.pagesField, pagesConstraints);
        pagesPanel.add(this.pagesField);
        String[] fitModes = new String[] {Messages.getMessage(strings[63]), Messages.getMessage(strings[64])};
        this.fitModeBox = new JComboBox(fitModes);
        pagesConstraints.gridx = 1;
        pagesConstraints.gridy = 0;
        pagesConstraints.gridwidth = 1;
        pagesConstraints.gridheight = 1;
        pagesConstraints.fill = GridBagConstraints.HORIZONTAL;
        pagesConstraints.weightx = 1.0;
        pagesConstraints.weighty = 0.0;
        pagesConstraints.anchor = GridBagConstraints.WEST;
        pagesConstraints.insets = new Insets(0, 5, 20, 0);
        pagesLayout.setConstraints(this.fitModeBox, pagesConstraints);
        pagesPanel.add(this.fitModeBox);
        pageConstraints.gridx = 2;
        pageConstraints.gridy = 5;
        pageConstraints.gridwidth = 1;
        pageConstraints.gridheight = 1;
        pageConstraints.fill = GridBagConstraints.HORIZONTAL;
        pageConstraints.weightx = 0.0;
        pageConstraints.weighty = 0.0;
        pageConstraints.anchor = GridBagConstraints.NORTHWEST;
        pageConstraints.insets = new Insets(3, 0, 0, 0);
        pageLayout.setConstraints(pagesPanel, pageConstraints);
        pagePanel.add(pagesPanel);
        tabbedPane.addTab(Messages.getMessage(strings[55]), pagePanel);
        JPanel marginsPanel = new JPanel();
        GridBagLayout marginsLayout = new GridBagLayout();
        GridBagConstraints marginsConstraints = new GridBagConstraints();
        marginsPanel.setLayout(marginsLayout);
        JLabel marginsLabel = new JLabel(Messages.getMessage(strings[50]));
        marginsConstraints.gridx = 2;
        marginsConstraints.gridy = 1;
        marginsConstraints.gridwidth = 5;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 10, 10, 0);
        marginsLayout.setConstraints(marginsLabel, marginsConstraints);
        marginsPanel.add(marginsLabel);
        JLabel widthLabel = new JLabel(Messages.getMessage(strings[52]));
        marginsConstraints.gridx = 2;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.NORTH;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(widthLabel, marginsConstraints);
        marginsPanel.add(widthLabel);
        JLabel heightLabel = new JLabel(Messages.getMessage(strings[67]));
        marginsConstraints.gridx = 2;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(heightLabel, marginsConstraints);
        marginsPanel.add(heightLabel);
        this.widthField = new JTextField();
        marginsConstraints.gridx = 4;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 3;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(this.widthField, marginsConstraints);
        marginsPanel.add(this.widthField);
        this.heightField = new JTextField();
        marginsConstraints.gridx = 4;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 3;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(this.heightField, marginsConstraints);
        marginsPanel.add(this.heightField);
        JLabel rightMarginLabel = new JLabel(Messages.getMessage(strings[61]));
        marginsConstraints.gridx = 7;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(rightMarginLabel, marginsConstraints);
        marginsPanel.add(rightMarginLabel);
        JLabel bottomMarginLabel = new JLabel(Messages.getMessage(strings[49]));
        marginsConstraints.gridx = 7;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.NONE;
        marginsConstraints.weightx = 0.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 15, 0, 0);
        marginsLayout.setConstraints(bottomMarginLabel, marginsConstraints);
        marginsPanel.add(bottomMarginLabel);
        this.rightMarginField = new JTextField();
        marginsConstraints.gridx = 9;
        marginsConstraints.gridy = 2;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(this.rightMarginField, marginsConstraints);
        marginsPanel.add(this.rightMarginField);
        this.bottomMarginField = new JTextField();
        marginsConstraints.gridx = 9;
        marginsConstraints.gridy = 3;
        marginsConstraints.gridwidth = 2;
        marginsConstraints.gridheight = 1;
        marginsConstraints.fill = GridBagConstraints.HORIZONTAL;
        marginsConstraints.weightx = 1.0;
        marginsConstraints.weighty = 0.0;
        marginsConstraints.anchor = GridBagConstraints.WEST;
        marginsConstraints.insets = new Insets(10, 5, 0, 0);
        marginsLayout.setConstraints(this.bottomMarginField, marginsConstraints);
        marginsPanel.add(this.bottomMarginField);
        tabbedPane.addTab(Messages.getMessage(strings[59]), marginsPanel);
        JPanel optionsPanel = new JPanel();
        GridBagLayout optionsLayout = new GridBagLayout();
        GridBagConstraints optionsConstraints = new GridBagConstraints();
        optionsPanel.setLayout(optionsLayout);
        this.centeredBox = new JCheckBox(Messages.getMessage(strings[46]));
        this.centeredBox.setSelected(true);
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 2;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.NONE;
        optionsConstraints.weightx = 0.0;
        optionsConstraints.weighty = 0.0;
        optionsConstraints.anchor = GridBagConstraints.WEST;
        optionsConstraints.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(this.centeredBox, optionsConstraints);
        optionsPanel.add(this.centeredBox);
        JPanel colourPanel = new JPanel();
        GridBagLayout colourLayout = new GridBagLayout();
        GridBagConstraints colourConstraints = new GridBagConstraints();
        colourPanel.setLayout(colourLayout);
        JLabel colourLabel = new JLabel(Messages.getMessage(strings[66]));
        colourConstraints.gridx = 0;
        colourConstraints.gridy = 0;
        colourConstraints.gridwidth = 1;
        colourConstraints.gridheight = 1;
        colourConstraints.fill = GridBagConstraints.NONE;
        colourConstraints.weightx = 0.0;
        colourConstraints.weighty = 0.0;
        colourConstraints.anchor = GridBagConstraints.WEST;
        colourLayout.setConstraints(colourLabel, colourConstraints);
        colourPanel.add(colourLabel);
        String[] colourOptions = new String[] {Messages.getMessage(strings[58]), Messages.getMessage(strings[53])};
        this.colourBox = new JComboBox(colourOptions);
        colourConstraints.gridx = 1;
        colourConstraints.gridy = 0;
        colourConstraints.gridwidth = 1;
        colourConstraints.gridheight = 1;
        colourConstraints.fill = GridBagConstraints.NONE;
        colourConstraints.weightx = 0.0;
        colourConstraints.weighty = 0.0;
        colourConstraints.anchor = GridBagConstraints.WEST;
        colourConstraints.insets = new Insets(0, 10, 0, 0);
        colourLayout.setConstraints(this.colourBox, colourConstraints);
        colourPanel.add(this.colourBox);
        JLabel colourHint = new JLabel(Messages.getMessage(strings[45]));
        colourConstraints.gridx = 2;
        colourConstraints.gridy = 0;
        colourConstraints.gridwidth = 1;
        colourConstraints.gridheight = 1;
        colourConstraints.fill = GridBagConstraints.HORIZONTAL;
        colourConstraints.weightx = 1.0;
        colourConstraints.weighty = 1.0;
        colourConstraints.anchor = GridBagConstraints.NORTH;
        colourConstraints.insets = new Insets(0, 10, 0, 0);
        colourLayout.setConstraints(colourHint, colourConstraints);
        colourPanel.add(colourHint);
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 4;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.NONE;
        optionsConstraints.weightx = 0.0;
        optionsConstraints.weighty = 0.0;
        optionsConstraints.anchor = GridBagConstraints.NORTHWEST;
        optionsConstraints.insets = new Insets(10, 22, 0, 0);
        optionsLayout.setConstraints(colourPanel, optionsConstraints);
        optionsPanel.add(colourPanel);
        this.reverseBox = new JCheckBox(Messages.getMessage(strings[71]));
        optionsConstraints.gridx = 2;
        optionsConstraints.gridy = 3;
        optionsConstraints.gridwidth = 1;
        optionsConstraints.gridheight = 1;
        optionsConstraints.fill = GridBagConstraints.HORIZONTAL;
        optionsConstraints.weightx = 1.0;
        optionsConstraints.weighty = 0.0;
        optionsConstraints.anchor = GridBagConstraints.NORTH;
        optionsConstraints.insets = new Insets(10, 20, 0, 0);
        optionsLayout.setConstraints(this.reverseBox, optionsConstraints);
        optionsPanel.add(this.reverseBox);
        tabbedPane.addTab(Messages.getMessage(strings[56]), optionsPanel);
        panelConstraints.gridx = 0;
        panelConstraints.gridy = 0;
        panelConstraints.gridwidth = 1;
        panelConstraints.gridheight = 1;
        panelConstraints.fill = GridBagConstraints.NONE;
        panelConstraints.weightx = 0.0;
        panelConstraints.weighty = 0.0;
        panelConstraints.anchor = GridBagConstraints.WEST;
        panelLayout.setConstraints(tabbedPane, panelConstraints);
        panel.add(tabbedPane);
        JPanel buttonPanel = new JPanel();
        GridBagLayout buttonLayout = new GridBagLayout();
        GridBagConstraints buttonConstraints = new GridBagConstraints();
        buttonPanel.setLayout(buttonLayout);
        JButton printButton = new JButton(Messages.getMessage(strings[48]));
        buttonConstraints.gridx = 0;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(printButton, buttonConstraints);
        buttonPanel.add(printButton);
        JButton previewButton = new JButton(Messages.getMessage(strings[51]));
        buttonConstraints.gridx = 1;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(previewButton, buttonConstraints);
        buttonPanel.add(previewButton);
        JButton okButton = new JButton(Messages.getMessage(strings[70]));
        buttonConstraints.gridx = 2;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(okButton, buttonConstraints);
        buttonPanel.add(okButton);
        JButton cancelButton = new JButton(Messages.getMessage(strings[47]));
        buttonConstraints.gridx = 3;
        buttonConstraints.gridy = 0;
        buttonConstraints.gridwidth = 1;
        buttonConstraints.gridheight = 1;
        buttonConstraints.fill = GridBagConstraints.NONE;
        buttonConstraints.weightx = 0.0;
        buttonConstraints.weighty = 0.0;
        buttonConstraints.anchor = GridBagConstraints.NORTH;
        buttonConstraints.insets = new Insets(10, 7, 0, 7);
        buttonLayout.setConstraints(cancelButton, buttonConstraints);
        buttonPanel.add(cancelButton);
        panelConstraints.gridx = 0;
        panelConstraints.gridy = 1;
        panelConstraints.gridwidth = 1;
        panelConstraints.gridheight = 1;
        panelConstraints.fill = GridBagConstraints.HORIZONTAL;
        panelConstraints.weightx = 0.0;
        panelConstraints.weighty = 0.0;
        panelConstraints.anchor = GridBagConstraints.NORTH;
        panelLayout.setConstraints(buttonPanel, panelConstraints);
        panel.add(buttonPanel);
        okButton.addActionListener(new ReloadListener(this));
        cancelButton.addActionListener(new CancelButtonListener(this));
        previewButton.addActionListener(new ResetButtonListener(this));
        printButton.addActionListener(new OkButtonListener(this));
        this.scaleField.setInputVerifier(new RangeInputVerifier(1, 100));
        this.populateFields();
        return panel;
    }

    private void populateFields() {
        boolean flag = Flags2.controlFlag;
        if (this.paperIndex == null || this.paperIndex.length() == 0) {
            this.paperIndex = "0";
        }
        int index = Integer.parseInt(this.paperIndex);
        if (index < this.paperNameBox.getItemCount()) this.paperNameBox.setSelectedIndex(index);
        double widthInches = this.printWidth / 72.0;
        double heightInches = this.printHeight / 72.0;
        double rightMargin = this.paperWidth == 0.0 ? 0.0 : (this.paperWidth - this.leftMargin - this.printWidth) / 72.0;
        double bottomMargin = (this.paperHeight - this.topMargin - this.printHeight) / 72.0;
        DecimalFormat fmt = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.ENGLISH));
        fmt.setMaximumFractionDigits(2);
        fmt.setMinimumFractionDigits(0);
        String widthStr = fmt.format(widthInches);
        String heightStr = fmt.format(heightInches);
        String rightMarginText = fmt.format(rightMargin);
        String bottomMarginText = fmt.format(bottomMargin);
        this.widthField.setText(widthStr);
        this.heightField.setText(heightStr);
        this.rightMarginField.setText(rightMarginText);
        this.bottomMarginField.setText(bottomMarginText);
        if (this.paperWidth > this.paperHeight) {
            this.landscapeButton.setSelected(true);
            this.portraitButton.setSelected(false);
            if (flag) {
                this.portraitButton.setSelected(true);
                this.landscapeButton.setSelected(false);
            }
        } else {
            this.portraitButton.setSelected(true);
            this.landscapeButton.setSelected(false);
        }

        boolean percentMode = this.scaleMode.equals(Messages.getMessage(strings[2]));
        this.percentButton.setSelected(percentMode);
        this.fitButton.setSelected(!percentMode);
        this.scaleField.setText(Integer.toString(this.scalePercent));
        if (this.scaleMode.equals(strings[5])) {
            this.pagesField.setText(Integer.toString(this.pagesTall));
            this.fitModeBox.setSelectedIndex(1);
            if (flag) {
                this.pagesField.setText(Integer.toString(this.pagesWide));
                this.fitModeBox.setSelectedIndex(0);
            }
        } else {
            this.pagesField.setText(Integer.toString(this.pagesWide));
            this.fitModeBox.setSelectedIndex(0);
        }

        this.centeredBox.setSelected(this.centered);
        this.colourBox.setSelectedItem(this.printColour);
        if (this.printColour.length() == 0) this.colourBox.setSelectedIndex(0);
        this.reverseBox.setSelected(this.reverseOrder);
    }

    private int collectFields() {
        boolean flag = Flags2.controlFlag;
        boolean errorFlag = false;
        int selectedIndex = 0;

        try {
            selectedIndex = this.paperNameBox.getSelectedIndex();
            if (PageSetupDialog.entries.size() > 0) {
                PaperEntry entry = (PaperEntry)PageSetupDialog.entries.get(selectedIndex);
                this.paperWidth = entry.getWidth();
                this.paperHeight = entry.getHeight();
            }
        } catch (Exception e) {
            logError(strings[10], strings[25] + e.getClass().getName() + strings[16] + e.getMessage());
        }

        try {
            if (this.landscapeButton.isSelected() && this.paperWidth > 0.0) {
                double temp = this.paperWidth;
                this.paperWidth = this.paperHeight;
                this.paperHeight = temp;
                this.setOrientation(PageFormat.LANDSCAPE);
                if (flag) {
                    this.setOrientation(PageFormat.PORTRAIT);
                }
            } else {
                this.setOrientation(PageFormat.PORTRAIT);
            }
        } catch (Exception e) {
            logError(strings[10], strings[13] + e.getClass().getName() + strings[16] + e.getMessage());
        }

        double widthIn = 0.0;
        double rightMarginIn = 0.0;
        double heightIn = 0.0;
        double bottomMarginIn = 0.0;

        try {
            String widthStr = this.widthField.getText();
            String rightMarginText = this.rightMarginField.getText();
            String heightStr = this.heightField.getText();
            String bottomMarginText = this.bottomMarginField.getText();
            widthIn = 0.0;
            rightMarginIn = 0.0;
            heightIn = 0.0;
            bottomMarginIn = 0.0;

            try {
                widthIn = Double.parseDouble(widthStr);
                rightMarginIn = Double.parseDouble(rightMarginText);
                heightIn = Double.parseDouble(heightStr);
                bottomMarginIn = Double.parseDouble(bottomMarginText);
            } catch (NumberFormatException e) {
                Dialogs2.showWarning(Messages.getMessage(strings[31]));
                errorFlag = true;
            }
        } catch (Exception e) {
            logError(strings[10], strings[1] + e.getClass().getName() + strings[16] + e.getMessage());
        }

        try {
            // inches to points
            double pt = 72.0;
            this.printWidth = widthIn * pt;
            this.printHeight = heightIn * pt;
            this.leftMargin = this.paperWidth <= 0.0 ? 0.0 : this.paperWidth - widthIn * pt - rightMarginIn * pt;
            this.topMargin = this.paperHeight - heightIn * pt - bottomMarginIn * pt;
        } catch (Exception e) {
            logError(strings[10], strings[8] + e.getClass().getName() + strings[16] + e.getMessage());
        }

        scaling: {
            if (this.percentButton.isSelected()) {
                try {
                    this.scaleMode = Messages.getMessage(strings[2]);
                    String scaleStr = this.scaleField.getText();

                    try {
                        this.scalePercent = Integer.parseInt(scaleStr);
                        break scaling;
                    } catch (NumberFormatException e) {
                        Dialogs2.showWarning(Messages.getMessage(strings[20]));
                        errorFlag = true;
                        break scaling;
                    }
                } catch (Exception e) {
                    logError(strings[10], strings[17] + e.getClass().getName() + strings[16] + e.getMessage());
                    if (!flag) {
                        break scaling;
                    }
                }
            }

            String pagesStr = this.pagesField.getText();
            int fitIndex = this.fitModeBox.getSelectedIndex();
            if (fitIndex == 0) {
                try {
                    this.scaleMode = strings[28];

                    try {
                        this.pagesWide = Integer.parseInt(pagesStr);
                        break scaling;
                    } catch (NumberFormatException e) {
                        Dialogs2.showWarning(Messages.getMessage(strings[27]));
                        errorFlag = true;
                        break scaling;
                    }
                } catch (Exception e) {
                    logError(strings[10], strings[6] + e.getClass().getName() + strings[16] + e.getMessage());
                    if (!flag) {
                        break scaling;
                    }
                }
            }

            try {
                this.scaleMode = strings[5];

                try {
                    this.pagesTall = Integer.parseInt(pagesStr);
                } catch (NumberFormatException e) {
                    Dialogs2.showWarning(Messages.getMessage(strings[29]));
                    errorFlag = true;
                }
            } catch (Exception e) {
                logError(strings[10], strings[3] + e.getClass().getName() + strings[16] + e.getMessage());
            }
        }

        this.centered = this.centeredBox.isSelected();

        try {
            this.printColour = (String)this.colourBox.getSelectedItem();
            this.reverseOrder = this.reverseBox.isSelected();
        } catch (Exception e) {
            logError(strings[10], strings[22] + e.getClass().getName() + strings[16] + e.getMessage());
        }

        if (!errorFlag) {
            SettingsStore.setValue(strings[23], this.scaleMode);
            SettingsStore.setValue(strings[21], Integer.toString(this.scalePercent));
            SettingsStore.setValue(strings[14], Integer.toString(this.pagesWide));
            SettingsStore.setValue(strings[7], Integer.toString(this.pagesTall));
            SettingsStore.setValue(strings[9], this.centered ? "true" : "false");
            SettingsStore.setValue(strings[4], this.printColour);
            SettingsStore.setValue(strings[26], this.reverseOrder ? "true" : "false");
            SettingsStore.setValue(strings[11], Double.toString(this.paperWidth));
            SettingsStore.setValue(strings[19], Double.toString(this.paperHeight));
            SettingsStore.setValue(strings[15], Double.toString(this.printWidth));
            SettingsStore.setValue(strings[30], Double.toString(this.printHeight));
            SettingsStore.setValue(strings[24], Double.toString(this.leftMargin));
            SettingsStore.setValue(strings[12], Double.toString(this.topMargin));
            SettingsStore.setValue(strings[18], Integer.toString(this.orientation));
            SettingsStore.setValue(strings[0], Integer.toString(selectedIndex));
        }

        return errorFlag ? -1 : 0;
    }

    private void applyChanges() {
        if (this.collectFields() == 0) {
            this.close();
            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.updateLayout();
                AppContext.previewWindow.updateContent();
                AppContext.previewWindow.setVisible(true);
            }
        }
    }

    private void revertChanges() {
        this.printWidth = this.snapshot.getPrintWidth();
        this.printHeight = this.snapshot.getPrintHeight();
        this.topMargin = this.snapshot.getTopMargin();
        this.leftMargin = this.snapshot.getLeftMargin();
        this.paperWidth = this.snapshot.getPaperWidth();
        this.paperHeight = this.snapshot.getPaperHeight();
        this.paperIndex = this.snapshot.getPaperIndex();
        this.scaleMode = this.snapshot.getScaleMode();
        this.scalePercent = this.snapshot.getScalePercent();
        this.pagesWide = this.snapshot.getPagesWide();
        this.pagesTall = this.snapshot.getPagesTall();
        this.printColour = this.snapshot.getPrintColour();
        this.reverseOrder = this.snapshot.isReverseOrder();
        this.centered = this.snapshot.isCentered();
        this.populateFields();
        this.applyChanges();
    }

    private void applyAndPreview() {
        if (this.collectFields() == 0) {
            if (AppContext.previewWindow != null && AppContext.previewWindow.isVisible()) {
                AppContext.previewWindow.setPage(0);
                AppContext.previewWindow.updateLayout();
                AppContext.previewWindow.updateContent();
                AppContext.previewWindow.setVisible(true);
                if (!Flags2.controlFlag) {
                    return;
                }
            }

            AppContext.mainFrame.refreshView();
        }
    }

    private void applyAndExecute() {
        if (this.collectFields() == 0) {
            Printer.print();
        }
    }

    private void loadSettings() {
        entries = loadEntries();
        this.paperIndex = SettingsStore.getValue(strings[0]);
        this.paperWidth = Double.parseDouble(SettingsStore.getValue(strings[11]));
        this.paperHeight = Double.parseDouble(SettingsStore.getValue(strings[19]));
        this.printWidth = Double.parseDouble(SettingsStore.getValue(strings[15]));
        this.printHeight = Double.parseDouble(SettingsStore.getValue(strings[30]));
        this.leftMargin = Double.parseDouble(SettingsStore.getValue(strings[24]));
        this.topMargin = Double.parseDouble(SettingsStore.getValue(strings[12]));
        this.scaleMode = SettingsStore.getValue(strings[23]);
        this.scalePercent = Integer.parseInt(SettingsStore.getValue(strings[21]));
        this.pagesWide = Integer.parseInt(SettingsStore.getValue(strings[14]));
        this.pagesTall = Integer.parseInt(SettingsStore.getValue(strings[7]));
        this.printColour = SettingsStore.getValue(strings[4]);
        this.reverseOrder = SettingsStore.getValue(strings[26]).equals("true");
        this.centered = SettingsStore.getValue(strings[9]).equals("true");
        this.orientation = Integer.parseInt(SettingsStore.getValue(strings[18]));
    }

    private static void logError(String tag, String message) {
        AppContext.logMessage(strings[41] + tag + strings[42] + message);
    }

    static void applyTo(PageSetupDialog dialog) {
        dialog.applyChanges();
    }

    static void revertTo(PageSetupDialog dialog) {
        dialog.revertChanges();
    }

    static void previewTo(PageSetupDialog dialog) {
        dialog.applyAndPreview();
    }

    static void executeTo(PageSetupDialog dialog) {
        dialog.applyAndExecute();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 1;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key
    private static String decrypt(char[] chars) {
        for(int i = 0; i < chars.length; ++i) {
            char keyChar;
            switch(i % 5) {
                case 0:
                    keyChar = 19;
                    break;
                case 1:
                    keyChar = 58;
                    break;
                case 2:
                    keyChar = 32;
                    break;
                case 3:
                    keyChar = 118;
                    break;
                default:
                    keyChar = 1;
            }

            chars[i] ^= keyChar;
        }

        return new String(chars).intern();
    }
}
