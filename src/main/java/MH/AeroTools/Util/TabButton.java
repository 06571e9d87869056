/*
 * Tab of a tab bar: a caption on a coloured tab; the active tab is drawn raised and in the tab
 * colour, the others grey. A click makes the tab the active one among the tabs beside it and sends an
 * ActionEvent to the listeners, which switch the card.
 */
package MH.AeroTools.Util;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TabButton extends Canvas {
	private String theCaption;
	private final Color theColor;
	private boolean isActive = false;
	private ActionListener theListeners = null;

	public TabButton(String caption) {
		this(caption, new Color(0.9F, 0.9F, 0.9F));
	}

	public TabButton(String caption, Color color) {
		theCaption = caption == null ? "" : caption;
		theColor = color;
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (getParent() != null) {
					for (java.awt.Component c : getParent().getComponents()) {
						if (c instanceof TabButton) {
							((TabButton) c).setActive(c == TabButton.this);
						}
					}
				}
				if (theListeners != null) {
					theListeners.actionPerformed(new ActionEvent(TabButton.this, ActionEvent.ACTION_PERFORMED, theCaption));
				}
			}
		});
	}

	public synchronized void addActionListener(ActionListener l) {
		theListeners = AWTEventMulticaster.add(theListeners, l);
	}

	public void setActive(boolean active) {
		isActive = active;
		repaint();
	}

	public void setCaption(String caption) {
		theCaption = caption == null ? "" : caption;
		invalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		FontMetrics fm = getFontMetrics(getFont());
		return new Dimension(fm.stringWidth(theCaption) + 16, fm.getHeight() + 8);
	}

	@Override
	public void paint(Graphics g) {
		int w = getWidth(), h = getHeight();
		g.setColor(isActive ? theColor : Color.lightGray);
		g.fillRect(0, isActive ? 0 : 2, w, h);
		g.setColor(Color.darkGray);
		g.drawRect(0, isActive ? 0 : 2, w - 1, h - 1);
		FontMetrics fm = g.getFontMetrics();
		g.setColor(Color.black);
		g.drawString(theCaption, (w - fm.stringWidth(theCaption)) / 2, (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}
