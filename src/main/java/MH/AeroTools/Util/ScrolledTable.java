/*
 * A TextTable inside a scrolling pane, for tables longer than the room on the card.
 */
package MH.AeroTools.Util;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;

public class ScrolledTable extends Panel {
	private final TextTable theTable = new TextTable();
	private final ScrollPane thePane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
	private Dimension theSize;

	public ScrolledTable() {
		setLayout(new BorderLayout());
		thePane.add(theTable);
		add(BorderLayout.CENTER, thePane);
	}

	public void addRow(String row) {
		theTable.addRow(row);
		thePane.validate();
	}

	public void addCaptionRow(String row) {
		theTable.addCaptionRow(row);
		thePane.validate();
	}

	/** Removes the rows of the table. */
	@Override
	public void removeAll() {
		theTable.removeAll();
	}

	public String getText() {
		return theTable.getText();
	}

	public void setText(String text) {
		theTable.setText(text);
		thePane.validate();
	}

	public String getHTML() {
		return theTable.getHTML();
	}

	public void setHTML(String html) {
		theTable.setHTML(html);
		thePane.validate();
	}

	public int getTabStep() {
		return theTable.getTabStep();
	}

	public void setTabStep(int tabStep) {
		theTable.setTabStep(tabStep);
		thePane.validate();
	}

	public void setAlignment(int alignment) {
		theTable.setAlignment(alignment);
	}

	public Dimension RenderImage(Point origin, Graphics g) {
		return theTable.RenderImage(origin, g);
	}

	public void onLocaleChanged() {
		theTable.onLocaleChanged();
	}

	@Override
	public void setFont(Font f) {
		super.setFont(f);
		theTable.setFont(f);
	}

	/** The size that the card gives the table; it stays the preferred size, whatever rows the table holds. */
	@Override
	public void setSize(int width, int height) {
		super.setSize(width, height);
		theSize = new Dimension(width, height);
	}

	@Override
	public Dimension getPreferredSize() {
		return theSize != null ? new Dimension(theSize) : super.getPreferredSize();
	}
}
