/*
 * Panel with a caption line on top and a GridBagLayout grid below it, used by every card. The
 * cards place their components with addConstrained and advance the row counter nRow themselves.
 * The tagged helpers write and read the simple line format of the settings files: a block opens
 * with a line <Name> and closes with </Name>, and each value stands on its own line as
 * <tag>value</tag>. Numbers are written with a point as decimal separator and read back in the
 * current locale's number format.
 */
package MH.AeroTools.Util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class LayoutPanel extends Panel {
	/** the next free grid row; row 0 holds the caption */
	protected int nRow = 1;
	private final Label theCaption;
	private final boolean hasBorder;

	public LayoutPanel(String name, String caption, int columns, boolean hasBorder) {
		setName(name);
		this.hasBorder = hasBorder;
		setLayout(new GridBagLayout());
		theCaption = new Label(caption == null ? "" : caption);
		theCaption.setFont(new Font("SansSerif", Font.BOLD, 14));
		addConstrained(theCaption, 0, 0, Math.max(1, columns));
	}

	public void setCaption(String caption) {
		theCaption.setText(caption == null ? "" : caption);
	}

	public void addConstrained(Component c, int x, int y) {
		addConstrained(c, x, y, 1, 1, 0.0, 0.0);
	}

	public void addConstrained(Component c, int x, int y, int width) {
		addConstrained(c, x, y, width, 1, 0.0, 0.0);
	}

	public void addConstrained(Component c, int x, int y, int width, int height) {
		addConstrained(c, x, y, width, height, 0.0, 0.0);
	}

	public void addConstrained(Component c, int x, int y, int width, int height, double weightX, double weightY) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = x;
		gc.gridy = y;
		gc.gridwidth = width;
		gc.gridheight = height;
		gc.weightx = weightX;
		gc.weighty = weightY;
		gc.fill = (width > 1 || height > 1) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets(2, 4, 2, 4);
		add(c, gc);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (hasBorder) {
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}

	/** Reads the next line and tells whether it opens the block Name. */
	public boolean beginTag(BufferedReader in, String name) {
		return ("<" + name + ">").equals(nextLine(in));
	}

	/** Skips lines up to and including the line that closes the block Name. */
	public void endTag(BufferedReader in, String name) {
		String s;
		while ((s = nextLine(in)) != null && !s.equals("</" + name + ">")) {
		}
	}

	/** Reads the value of the next line, which must hold the given tag; otherwise "". */
	public String readTagged(BufferedReader in, String tag) {
		String s = nextLine(in);
		String open = "<" + tag + ">", close = "</" + tag + ">";
		if (s == null || !s.startsWith(open) || !s.endsWith(close)) {
			return "";
		}
		return s.substring(open.length(), s.length() - close.length());
	}

	/** Reads a number saved by saveTaggedDouble and returns it in the current locale's format. */
	public String readTaggedDouble(BufferedReader in, String tag) {
		String s = readTagged(in, tag);
		try {
			return localFormat().format(Double.parseDouble(s));
		} catch (NumberFormatException e) {
			return s;
		}
	}

	public void saveTagged(PrintWriter out, String tag, String value) {
		out.println("      <" + tag + ">" + value + "</" + tag + ">");
	}

	/** Saves a number given in the current locale's format with a point as separator. */
	public void saveTaggedDouble(PrintWriter out, String tag, String value) {
		String s = value;
		try {
			s = Double.toString(localFormat().parse(value.trim()).doubleValue());
		} catch (ParseException e) {
			// not a number: keep the text as it is
		}
		saveTagged(out, tag, s);
	}

	private static NumberFormat localFormat() {
		NumberFormat f = NumberFormat.getInstance(MH.MHPackageGlobals.getLocale());
		f.setGroupingUsed(false);
		f.setMaximumFractionDigits(12);
		return f;
	}

	private static String nextLine(BufferedReader in) {
		try {
			String s;
			do {
				s = in.readLine();
			} while (s != null && s.trim().isEmpty());
			return s == null ? null : s.trim();
		} catch (IOException e) {
			return null;
		}
	}
}
