/*
 * Canvas that plots polylines and filled polygons in scaled x/y axes, with grid, legend, text
 * labels and a caption. Data are added as polygons: beginPolygon, addPoint..., endPolygon. The
 * plotted values are multiplied by the axis' scaling factor; the scale limits are given in those
 * shown units. setScale with two values sets the x range and chooses the y range around 0 that
 * keeps both axes at the same scale. Axis titles may hold subscripts as "C\_P\^" (\_ starts a
 * subscript, \^ ends it).
 */
package MH.AeroTools.Plot;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Vector;

public class XYCanvas extends Canvas {
	/** one polyline or polygon with its colour, symbol and legend text */
	static class PolyLine {
		Color color;
		int symbol;
		String legend;
		boolean filled = false;
		ArrayList<double[]> points = new ArrayList<>();
	}

	/** a text placed at a point of the plot */
	static class TextLabel {
		String text;
		double x, y, size;
		int align;
		Color color;
	}

	public Axis xAxis = new Axis();
	public Axis yAxis = new Axis();
	private final Vector<PolyLine> thePolyLines = new Vector<>();
	private final ArrayList<TextLabel> theLabels = new ArrayList<>();
	private PolyLine theCurrent = null;
	private String theCaption = "";
	private boolean isLegendVisible = false;
	private boolean hasEqualScale = false;
	private int nSymbolSize = 5;
	/** left, top, right and bottom margins as fractions of the width and the height */
	private double[] theInsets = { 0.1, 0.05, 0.05, 0.1 };
	private Dimension thePreferredSize = new Dimension(300, 200);
	private Image theBuffer = null;
	private boolean isBufferValid = false;

	public void setPreferredSize(int width, int height) {
		thePreferredSize = new Dimension(width, height);
		setSize(width, height);
	}

	@Override
	public Dimension getPreferredSize() {
		return thePreferredSize;
	}

	/** Removes all polygons and labels. */
	public void removeAll() {
		thePolyLines.clear();
		theLabels.clear();
		theCurrent = null;
		setInvalid();
	}

	public void beginPolygon(Color color) {
		beginPolygon(color, 0, null);
	}

	public void beginPolygon(Color color, int symbol) {
		beginPolygon(color, symbol, null);
	}

	/**
	 * Starts a polygon; symbol 0 draws the line only, 1 adds squares, 2 circles, 3 crosses and
	 * others triangles at its points. A legend text lists it in the legend.
	 */
	public void beginPolygon(Color color, int symbol, String legend) {
		endPolygon();
		theCurrent = new PolyLine();
		theCurrent.color = color;
		theCurrent.symbol = symbol;
		theCurrent.legend = legend;
	}

	public void addPoint(double x, double y) {
		if (theCurrent == null) {
			beginPolygon(Color.black);
		}
		theCurrent.points.add(new double[] { x, y });
	}

	public void endPolygon() {
		if (theCurrent != null) {
			thePolyLines.add(theCurrent);
			theCurrent = null;
			setInvalid();
		}
	}

	/** Fills the polygon being built. */
	public void setFill(boolean fill) {
		if (theCurrent != null) {
			theCurrent.filled = fill;
		}
	}

	public Vector<PolyLine> getPolyLines() {
		return thePolyLines;
	}

	/** @return the legend text of the last polygon that has one, or "" */
	public String getLastLegendEntry() {
		for (int i = thePolyLines.size() - 1; i >= 0; i--) {
			if (thePolyLines.get(i).legend != null && !thePolyLines.get(i).legend.isEmpty()) {
				return thePolyLines.get(i).legend;
			}
		}
		return "";
	}

	/** Puts a text at (x, y) in plot units; align 1 starts it there, 2 ends it there, else centred. */
	public void addLabel(String text, double x, double y, double size, int align, Color color) {
		TextLabel l = new TextLabel();
		l.text = text;
		l.x = x;
		l.y = y;
		l.size = size;
		l.align = align;
		l.color = color;
		theLabels.add(l);
		setInvalid();
	}

	public void setAxis(char axis, String title) {
		getAxis(axis).sTitle = title;
		setInvalid();
	}

	/** Sets the distance of labelled ticks, of small ticks, the label decimals and the title. */
	public void setAxis(char axis, double labelStep, double tickStep, int decimals, String title) {
		Axis a = getAxis(axis);
		a.dLabelStep = labelStep;
		a.dTickStep = tickStep;
		a.nDecimals = decimals;
		a.sTitle = title;
		setInvalid();
	}

	public void setAxisVisible(char axis, boolean visible) {
		getAxis(axis).isVisible = visible;
		setInvalid();
	}

	public void setGridVisible(char axis, boolean visible) {
		getAxis(axis).isGridVisible = visible;
		setInvalid();
	}

	/** Sets the x range; the y range around 0 follows from the size to keep an equal scale. */
	public void setScale(double xMin, double xMax) {
		xAxis.dMin = xMin;
		xAxis.dMax = xMax;
		hasEqualScale = true;
		Dimension d = getSize().width > 0 ? getSize() : thePreferredSize;
		equalScale(new Rectangle(0, 0, d.width, d.height));
		setInvalid();
	}

	public void setScale(double xMin, double xMax, double yMin, double yMax) {
		xAxis.dMin = xMin;
		xAxis.dMax = xMax;
		yAxis.dMin = yMin;
		yAxis.dMax = yMax;
		hasEqualScale = false;
		setInvalid();
	}

	/** Values on this axis are shown multiplied by the factor. */
	public void setScalingFactor(char axis, double factor) {
		getAxis(axis).dFactor = factor;
		setInvalid();
	}

	public void setSymbolSize(int size) {
		nSymbolSize = size;
		setInvalid();
	}

	public void setInsets(double left, double top, double right, double bottom) {
		theInsets = new double[] { left, top, right, bottom };
		setInvalid();
	}

	public void setLegendVisible(boolean visible) {
		isLegendVisible = visible;
		setInvalid();
	}

	public void setCaption(String caption) {
		theCaption = caption == null ? "" : caption;
		setInvalid();
	}

	/** Makes the next paint draw the plot anew. */
	public void setInvalid() {
		isBufferValid = false;
		repaint();
	}

	public void onLocaleChanged() {
		setInvalid();
	}

	@Override
	public void update(Graphics g) {
		paint(g);
	}

	@Override
	public void paint(Graphics g) {
		Dimension d = getSize();
		if (d.width <= 0 || d.height <= 0) {
			return;
		}
		if (theBuffer == null || theBuffer.getWidth(null) != d.width || theBuffer.getHeight(null) != d.height) {
			theBuffer = createImage(d.width, d.height);
			isBufferValid = false;
		}
		if (theBuffer == null) {
			RenderImage(g, new Rectangle(0, 0, d.width, d.height), true);
			return;
		}
		if (!isBufferValid) {
			Graphics bg = theBuffer.getGraphics();
			bg.setFont(getFont());
			RenderImage(bg, new Rectangle(0, 0, d.width, d.height), true);
			bg.dispose();
			isBufferValid = true;
		}
		g.drawImage(theBuffer, 0, 0, null);
	}

	/** Draws the plot into the rectangle; with clear the rectangle is first filled white. */
	public void RenderImage(Graphics g, Rectangle r, boolean clear) {
		if (clear) {
			g.setColor(Color.white);
			g.fillRect(r.x, r.y, r.width, r.height);
		}
		if (g.getFont() == null) {
			g.setFont(new Font("SansSerif", Font.PLAIN, 11));
		}
		Font saved = g.getFont();
		Rectangle p = new Rectangle(r.x + (int) (theInsets[0] * r.width), r.y + (int) (theInsets[1] * r.height),
				(int) ((1.0 - theInsets[0] - theInsets[2]) * r.width),
				(int) ((1.0 - theInsets[1] - theInsets[3]) * r.height));
		FontMetrics fm = g.getFontMetrics();
		if (yAxis.isVisible) {
			// the y labels stand left of the plot, inside the rectangle
			NumberFormat nf = NumberFormat.getInstance(MH.MHPackageGlobals.getLocale());
			nf.setMaximumFractionDigits(yAxis.decimals());
			nf.setMinimumFractionDigits(yAxis.decimals());
			int need = 0;
			for (double v : ticks(yAxis, yAxis.labelStep())) {
				need = Math.max(need, fm.stringWidth(nf.format(v)) + 8 - (p.x - r.x));
			}
			p.x += need;
			p.width -= need;
		}
		if (hasEqualScale) {
			equalScale(p);
		}
		g.setColor(Color.black);
		g.drawString(theCaption, r.x + (r.width - fm.stringWidth(theCaption)) / 2, r.y + fm.getAscent());
		drawAxes(g, p);
		// the data are drawn inside the plot rectangle only
		Graphics clipped = g.create();
		clipped.clipRect(p.x, p.y, p.width + 1, p.height + 1);
		for (PolyLine pl : thePolyLines) {
			drawPolyLine(clipped, p, pl);
		}
		clipped.dispose();
		for (TextLabel l : theLabels) {
			g.setFont(saved.deriveFont((float) l.size));
			int w = g.getFontMetrics().stringWidth(l.text);
			int x = px(p, l.x * xAxis.dFactor);
			x = l.align == 1 ? x : l.align == 2 ? x - w : x - w / 2;
			g.setColor(l.color);
			g.drawString(l.text, x, py(p, l.y * yAxis.dFactor));
		}
		g.setFont(saved);
		if (isLegendVisible) {
			drawLegend(g, p);
		}
	}

	private Axis getAxis(char axis) {
		return Character.toLowerCase(axis) == 'x' ? xAxis : yAxis;
	}

	private void equalScale(Rectangle p) {
		double h = (xAxis.dMax - xAxis.dMin) * Math.max(1, p.height) / Math.max(1, p.width);
		yAxis.dMin = -h / 2.0;
		yAxis.dMax = h / 2.0;
	}

	private int px(Rectangle p, double x) {
		double range = xAxis.dMax - xAxis.dMin;
		return p.x + (int) Math.round((x - xAxis.dMin) / (range == 0.0 ? 1.0 : range) * p.width);
	}

	private int py(Rectangle p, double y) {
		double range = yAxis.dMax - yAxis.dMin;
		return p.y + p.height - (int) Math.round((y - yAxis.dMin) / (range == 0.0 ? 1.0 : range) * p.height);
	}

	private void drawAxes(Graphics g, Rectangle p) {
		FontMetrics fm = g.getFontMetrics();
		NumberFormat nf = NumberFormat.getInstance(MH.MHPackageGlobals.getLocale());
		if (xAxis.isVisible) {
			g.setColor(Color.black);
			g.drawLine(p.x, p.y + p.height, p.x + p.width, p.y + p.height);
			nf.setMaximumFractionDigits(xAxis.decimals());
			nf.setMinimumFractionDigits(xAxis.decimals());
			for (double v : ticks(xAxis, xAxis.dTickStep)) {
				g.drawLine(px(p, v), p.y + p.height, px(p, v), p.y + p.height + 2);
			}
			for (double v : ticks(xAxis, xAxis.labelStep())) {
				int x = px(p, v);
				if (xAxis.isGridVisible) {
					g.setColor(Color.lightGray);
					g.drawLine(x, p.y, x, p.y + p.height);
					g.setColor(Color.black);
				}
				g.drawLine(x, p.y + p.height, x, p.y + p.height + 4);
				String s = nf.format(v);
				g.drawString(s, x - fm.stringWidth(s) / 2, p.y + p.height + 4 + fm.getAscent());
			}
			int w = richWidth(g, xAxis.sTitle);
			drawRich(g, xAxis.sTitle, p.x + p.width - w, p.y + p.height + 6 + fm.getAscent() + fm.getHeight());
		}
		if (yAxis.isVisible) {
			g.setColor(Color.black);
			g.drawLine(p.x, p.y, p.x, p.y + p.height);
			nf.setMaximumFractionDigits(yAxis.decimals());
			nf.setMinimumFractionDigits(yAxis.decimals());
			for (double v : ticks(yAxis, yAxis.dTickStep)) {
				g.drawLine(p.x - 2, py(p, v), p.x, py(p, v));
			}
			for (double v : ticks(yAxis, yAxis.labelStep())) {
				int y = py(p, v);
				if (yAxis.isGridVisible) {
					g.setColor(Color.lightGray);
					g.drawLine(p.x, y, p.x + p.width, y);
					g.setColor(Color.black);
				}
				g.drawLine(p.x - 4, y, p.x, y);
				String s = nf.format(v);
				g.drawString(s, p.x - 6 - fm.stringWidth(s), y + fm.getAscent() / 2);
			}
			drawRich(g, yAxis.sTitle, p.x + 4, p.y + fm.getAscent());
		}
	}

	/** @return the multiples of step inside the axis range, at most 200 of them */
	private static ArrayList<Double> ticks(Axis a, double step) {
		ArrayList<Double> list = new ArrayList<>();
		double lo = Math.min(a.dMin, a.dMax), hi = Math.max(a.dMin, a.dMax);
		if (step <= 0.0 || (hi - lo) / step > 200) {
			return list;
		}
		for (double v = Math.ceil(lo / step - 1.0e-9) * step; v <= hi + 1.0e-9 * step; v += step) {
			list.add(Math.abs(v) < 1.0e-12 * step ? 0.0 : v);
		}
		return list;
	}

	private void drawPolyLine(Graphics g, Rectangle p, PolyLine pl) {
		int n = pl.points.size();
		int[] x = new int[n], y = new int[n];
		for (int i = 0; i < n; i++) {
			x[i] = px(p, pl.points.get(i)[0] * xAxis.dFactor);
			y[i] = py(p, pl.points.get(i)[1] * yAxis.dFactor);
		}
		g.setColor(pl.color);
		if (pl.filled) {
			g.fillPolygon(x, y, n);
		} else if (n > 1) {
			g.drawPolyline(x, y, n);
		}
		if (pl.symbol > 0) {
			for (int i = 0; i < n; i++) {
				drawSymbol(g, pl.symbol, x[i], y[i]);
			}
		}
	}

	private void drawSymbol(Graphics g, int symbol, int x, int y) {
		int s = nSymbolSize, h = nSymbolSize / 2;
		switch (symbol) {
		case 1:
			g.drawRect(x - h, y - h, s, s);
			break;
		case 2:
			g.fillOval(x - h, y - h, s, s);
			break;
		case 3:
			g.drawLine(x - h, y - h, x + h, y + h);
			g.drawLine(x - h, y + h, x + h, y - h);
			break;
		default:
			g.drawPolygon(new int[] { x - h, x + h, x }, new int[] { y + h, y + h, y - h }, 3);
		}
	}

	private void drawLegend(Graphics g, Rectangle p) {
		FontMetrics fm = g.getFontMetrics();
		int y = p.y + fm.getHeight();
		for (PolyLine pl : thePolyLines) {
			if (pl.legend == null || pl.legend.isEmpty()) {
				continue;
			}
			int x = p.x + p.width - richWidth(g, pl.legend) - 30;
			g.setColor(pl.color);
			g.drawLine(x, y - fm.getAscent() / 2, x + 20, y - fm.getAscent() / 2);
			if (pl.symbol > 0) {
				drawSymbol(g, pl.symbol, x + 10, y - fm.getAscent() / 2);
			}
			g.setColor(Color.black);
			drawRich(g, pl.legend, x + 25, y);
			y += fm.getHeight();
		}
	}

	/**
	 * Draws a text in which \_ lowers and \^ raises the following part by one step (a subscript
	 * below the line, a superscript above it) and \n starts a new line; returns the widest line.
	 */
	private static int drawRich(Graphics g, String text, int x, int y) {
		if (text == null) {
			return 0;
		}
		Font normal = g.getFont();
		Font small = normal.deriveFont(normal.getSize2D() * 0.75F);
		int width = 0;
		for (String line : text.split("\\\\n")) {
			int level = 0;
			int xPart = x;
			for (String part : line.split("(?=\\\\[_^])")) {
				if (part.startsWith("\\_")) {
					level--;
					part = part.substring(2);
				} else if (part.startsWith("\\^")) {
					level++;
					part = part.substring(2);
				}
				g.setFont(level == 0 ? normal : small);
				g.drawString(part, xPart, y - level * normal.getSize() / 3);
				xPart += g.getFontMetrics().stringWidth(part);
			}
			width = Math.max(width, xPart - x);
			y += g.getFontMetrics(normal).getHeight();
		}
		g.setFont(normal);
		return width;
	}

	private static int richWidth(Graphics g, String text) {
		Graphics c = g.create();
		c.setClip(0, 0, 0, 0);
		int w = drawRich(c, text, 0, 0);
		c.dispose();
		return w;
	}
}
