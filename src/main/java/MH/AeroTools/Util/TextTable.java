/*
 * Shows rows of tab-separated text in aligned columns. Caption rows are drawn in bold. The column
 * width is the tab step in pixels; a tab step below 1 makes it the width of the widest cell. The
 * rows can be had as tab-separated text and as an HTML table, and set back from that HTML.
 */
package MH.AeroTools.Util;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Point;
import java.util.ArrayList;

public class TextTable extends Canvas {
	private final ArrayList<String> theRows = new ArrayList<>();
	private final ArrayList<Boolean> isCaption = new ArrayList<>();
	private int nTabStep = -1;
	private int nAlignment = Label.LEFT;

	public void addRow(String row) {
		theRows.add(row);
		isCaption.add(Boolean.FALSE);
		changed();
	}

	public void addCaptionRow(String row) {
		theRows.add(row);
		isCaption.add(Boolean.TRUE);
		changed();
	}

	public void removeAll() {
		theRows.clear();
		isCaption.clear();
		changed();
	}

	/** @return the rows as tab-separated text, one line each */
	public String getText() {
		StringBuilder sb = new StringBuilder();
		for (String row : theRows) {
			sb.append(row).append(System.lineSeparator());
		}
		return sb.toString();
	}

	/** Replaces the rows by the lines of the tab-separated text. */
	public void setText(String text) {
		removeAll();
		for (String line : text.split("\r?\n")) {
			addRow(line);
		}
	}

	/** @return the rows as HTML table, caption rows with th cells */
	public String getHTML() {
		StringBuilder sb = new StringBuilder("<table>\n");
		for (int i = 0; i < theRows.size(); i++) {
			String cell = isCaption.get(i) ? "th" : "td";
			sb.append("<tr>");
			for (String s : theRows.get(i).split("\t", -1)) {
				sb.append('<').append(cell).append('>').append(s).append("</").append(cell).append('>');
			}
			sb.append("</tr>\n");
		}
		return sb.append("</table>\n").toString();
	}

	/** Replaces the rows by those of an HTML table as getHTML writes it. */
	public void setHTML(String html) {
		removeAll();
		for (String tr : html.split("<tr>")) {
			int end = tr.indexOf("</tr>");
			if (end < 0) {
				continue;
			}
			String row = tr.substring(0, end);
			boolean caption = row.startsWith("<th>");
			row = replaceAll(row, caption ? "</th><th>" : "</td><td>", "\t");
			row = row.replaceFirst("^<t[hd]>", "").replaceFirst("</t[hd]>$", "");
			if (caption) {
				addCaptionRow(row);
			} else {
				addRow(row);
			}
		}
	}

	/** @return the column width in pixels */
	public int getTabStep() {
		if (nTabStep > 0) {
			return nTabStep;
		}
		FontMetrics fm = getFontMetrics(getTableFont(true));
		int w = 10;
		for (String row : theRows) {
			for (String s : row.split("\t")) {
				w = Math.max(w, fm.stringWidth(s) + 10);
			}
		}
		return w;
	}

	/** Sets the column width in pixels; below 1 the widest cell sets it. */
	public void setTabStep(int tabStep) {
		nTabStep = tabStep;
		changed();
	}

	/** Aligns the cells in their columns: Label.LEFT, Label.CENTER or Label.RIGHT. */
	public void setAlignment(int alignment) {
		nAlignment = alignment;
		repaint();
	}

	public void onLocaleChanged() {
		changed();
	}

	/** Replaces every occurrence of from in text by to. */
	public static String replaceAll(String text, String from, String to) {
		if (text == null || from == null || from.isEmpty()) {
			return text;
		}
		return text.replace(from, to == null ? "" : to);
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getTableFont(false));
		int columns = 1;
		for (String row : theRows) {
			columns = Math.max(columns, row.split("\t", -1).length);
		}
		return new Dimension(columns * getTabStep() + 4, Math.max(1, theRows.size()) * fm.getHeight() + 4);
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public void paint(Graphics g) {
		RenderImage(new Point(2, 2), g);
	}

	/** Draws the table with its top left corner at the point; returns the size it took. */
	public Dimension RenderImage(Point origin, Graphics g) {
		Font saved = g.getFont();
		int step = getTabStep();
		int y = origin.y;
		int width = 0;
		for (int i = 0; i < theRows.size(); i++) {
			g.setFont(getTableFont(isCaption.get(i)));
			FontMetrics fm = g.getFontMetrics();
			y += fm.getAscent();
			String[] cells = theRows.get(i).split("\t", -1);
			for (int j = 0; j < cells.length; j++) {
				int free = step - fm.stringWidth(cells[j]);
				int x = origin.x + j * step;
				// a cell wider than its column starts at the column's left edge
				if (nAlignment == Label.CENTER) {
					x += Math.max(0, free / 2);
				} else if (nAlignment == Label.RIGHT) {
					x += Math.max(0, free - 4);
				}
				g.drawString(cells[j], x, y);
			}
			width = Math.max(width, cells.length * step);
			y += fm.getDescent() + fm.getLeading();
		}
		g.setFont(saved);
		return new Dimension(width, y - origin.y);
	}

	private Font getTableFont(boolean bold) {
		Font f = getFont();
		if (f == null) {
			f = new Font("SansSerif", Font.PLAIN, 11);
		}
		return bold ? f.deriveFont(Font.BOLD) : f;
	}

	private void changed() {
		invalidate();
		if (getParent() != null) {
			getParent().validate();
		}
		repaint();
	}
}
