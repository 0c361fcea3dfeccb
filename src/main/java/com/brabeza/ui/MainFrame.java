/*
 * Non-resizable window that puts a Flags2 panel beside a scrolled TableView, both built from the
 * same project. Its size is taken from the two panels' preferred sizes and capped. It is placed
 * relative to AppContext.mainFrame when built, and resized again on every validate(). The mode,
 * refresh, relayout and project calls are forwarded to whichever panels exist.
 */
package com.brabeza.ui;

import java.awt.HeadlessException;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class MainFrame extends JFrame {
	com.brabeza.EventSource project = null;

	TableView sidebar = null;

	Flags2 panel = null;

	private static String iconPath;

	static {
		// XORs each character with a key that repeats every five positions and interns the result
		// as the icon file name, which is appended to the data directory path.
		char[] value = "'+0|i4-qfb0".toCharArray(); /* "project.png" */
		int bound = value.length;
		int i = 0;
		boolean flag = bound > 1;
		while (true) {
			if (flag && bound <= i) {
				iconPath = new String(value).intern();
				break;
			}
			int k;
			switch (i % 5) {
				case 0 -> k = 87;
				case 1 -> k = 89;
				case 2 -> k = 95;
				case 3 -> k = 22;
				default -> k = 12;
			}
			value[i] = (char) (value[i] ^ k);
			i++;
			flag = true;
		}
	}


	public MainFrame(String title, com.brabeza.EventSource project) throws HeadlessException {
		super(title);

		setResizable(false);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		// 设置窗口图标
		setIconImage(new ImageIcon(AppUtils.getDataDirPath() + iconPath).getImage());

		// Both panels are created before rootBox exists, because fitWindow needs the sidebar's
		// preferred size.
		panel = new Flags2(project);

		sidebar = new TableView(project);

		/*
		 * 用水平Box放置左、右两个面板
		 */
		Box rootBox = Box.createHorizontalBox();
		setContentPane(rootBox);

		rootBox.add(panel);
		// Sizing happens here, between adding the panel and the scrolled sidebar, so the frame
		// already has its size when the constructor returns.
		fitWindow(panel, sidebar);
		rootBox.add(new JScrollPane(sidebar));
	}

	/**
	 * 设置窗口的自适应, 并将窗口放在主窗口的右下方
	 */
	private void fitWindow(Flags2 panel1, JPanel panel2) {
		// Width is the sum of both preferred widths and height is the taller of the two. For
		// example, widths 700 + 600 = 1300 are capped to 1100 and heights up to 900 are capped to
		// 800, giving setSize(1120, 840).
		double w = panel1.getPreferredSize().getWidth()
				+ panel2.getPreferredSize().getWidth();
		double h = Math.max(panel1.getPreferredSize().getHeight(), panel2.getPreferredSize().getHeight());

		if (h > 800) {
			h = 800;
		}

		if (w > 1100) {
			w = 1100;
		}

		double overlap = 25.0D;

		// AppContext.mainFrame must already be set, because the new window is offset 25 pixels
		// right and down from its location.
		Point p = AppContext.mainFrame.getLocation();

		setLocation((int) (p.getX() + overlap), (int) (p.getY() + overlap));

		setSize((int) (w + 20), (int) h + 40);
	}

	/**
	 * 设置窗口的自适应, 与上一方法不同的是不改变窗口的位置
	 */
	private void sizeWindow(Flags2 panel1, JPanel panel2) {
		double w = panel1.getPreferredSize().getWidth() + panel2.getPreferredSize().getWidth();
		double h = Math.max(panel1.getPreferredSize().getHeight(), panel2.getPreferredSize().getHeight());

		if (h > 800) {
			h = 800;
		}

		if (w > 1100) {
			w = 1100;
		}

		setSize((int) w + 20, (int) h + 40);
	}

	/*
	 * 重新布局前先进行窗口的自适应调整
	 */
	@Override
	public void validate() {
		// Resizing before super.validate() means every relayout shrinks or grows the frame to
		// match the panels' current preferred sizes, without moving it.
		sizeWindow(panel, sidebar);
		super.validate();
	}

	public void setMode(int mode) {
		if (panel != null) {
			panel.setMode(mode);
		}
	}

	public void refreshAll() {
		if (panel != null) {
			panel.refreshAll();
        }
	}

	public void relayout() {
		if (panel != null) {
			panel.relayout();
			panel.revalidate();
			panel.repaint();
		}
	}

	public void setProject(com.brabeza.EventSource project) {
		if (panel != null) {
			panel.setProject(project);
		}

		if (sidebar != null) {
			sidebar.setProject(project);
		}
	}
}
