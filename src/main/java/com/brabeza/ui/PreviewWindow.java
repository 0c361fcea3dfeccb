/*
 * Shows a print preview one page at a time. updateLayout builds a fresh Printer.Pages from the
 * page setup, sizes the sheet to the page plus a margin, and re-clamps the current page. setPage
 * keeps the index in range and updates the buttons and the "page n / count" label. The sheet
 * paints a white page with a grey border, then has the Pages print the current page onto it.
 * Before updateLayout runs, nothing is drawn and the label reads "1 / 0".
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

/** The print preview: the pages of the shown view as the page setup lays them out, one at a time. */
public class PreviewWindow extends JFrame {
    private Printer.Pages pages;
    private int page;
    private final JLabel pageLabel = new JLabel();
    private final JButton previous = new JButton(new AbstractAction(Messages.getMessage("preview.previous")) {
        public void actionPerformed(ActionEvent e) {
            setPage(page - 1);
        }
    });
    private final JButton next = new JButton(new AbstractAction(Messages.getMessage("preview.next")) {
        public void actionPerformed(ActionEvent e) {
            setPage(page + 1);
        }
    });
    private final JPanel sheet = new JPanel() {
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (pages == null) {
                return;
            }
            PageFormat format = pages.format;
            // A copy is used so the translation does not carry over into the panel's later
            // painting; it is disposed below.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(10, 10);
            g2.setColor(Color.white);
            g2.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
            g2.setColor(Color.gray);
            g2.drawRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
            // The page content is drawn in page coordinates, because the copy is already shifted
            // by the 10-unit margin.
            pages.print(g2, format, page);
            g2.dispose();
        }
    };

    public PreviewWindow() {
        super(Messages.getMessage("preview.title"));
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(previous);
        bar.add(next);
        bar.addSeparator();
        bar.add(pageLabel);
        sheet.setBackground(Color.darkGray);
        getContentPane().add(bar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(sheet), BorderLayout.CENTER);
        setSize(700, 850);
    }

    /** Lays the shown view out on pages again from the page setup. */
    public void updateLayout() {
        pages = new Printer.Pages();
        // The extra 20 leaves the 10-unit margin on both sides of the page.
        sheet.setPreferredSize(new Dimension((int) pages.format.getWidth() + 20, (int) pages.format.getHeight() + 20));
        sheet.revalidate();
        setPage(page);
    }

    public void updateContent() {
        sheet.repaint();
    }

    public void setPage(int page) {
        int count = pages == null ? 0 : pages.getPageCount();
        // Clamps to 0 through count-1: with 5 pages, setPage(7) gives 4 and setPage(-1) gives 0.
        // With no pages the index is 0.
        this.page = Math.max(0, Math.min(page, count - 1));
        previous.setEnabled(this.page > 0);
        next.setEnabled(this.page < count - 1);
        pageLabel.setText(" " + Messages.getMessage("preview.page") + " " + (this.page + 1) + " / " + count);
        sheet.repaint();
    }
}
