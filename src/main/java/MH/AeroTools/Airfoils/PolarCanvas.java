/*
 * Plots the polar of an airfoil: cl and ten times cd against the angle of attack from -20 to
 * 20 degrees, with a mark at the current operating point of each and the SubTitle below the
 * caption.
 */
package MH.AeroTools.Airfoils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import MH.AeroTools.Plot.XYCanvas;

/**
 * Plots an airfoil's cl and cd curves and up to two single-point marks, rebuilding all polygons of
 * the canvas whenever the airfoil or a mark changes. setAirfoil clears both marks, so marks must
 * be set after it. Cd values, curve and mark alike, are multiplied by ten to share the cl axis.
 */
public class PolarCanvas extends XYCanvas {
	private static final double CD_SCALE = 10.0;
	public String SubTitle = "";
	private Airfoil theAirfoil = null;
	private double[] theClMark = null;
	private double[] theCdMark = null;

	public PolarCanvas() {
		setAxis('x', 10.0, 5.0, 0, "alpha [deg]");
		setAxis('y', 0.5, 0.25, 1, "cl, 10 cd");
		setGridVisible('x', true);
		setGridVisible('y', true);
		setLegendVisible(true);
		setScale(-20.0, 20.0, -1.5, 2.0);
	}

	public void setAirfoil(Airfoil airfoil) {
		theAirfoil = airfoil;
		theClMark = null;
		theCdMark = null;
		rebuild();
	}

	public void setClMark(double alfa, double cl) {
		theClMark = new double[] { alfa, cl };
		rebuild();
	}

	public void setCdMark(double alfa, double cd) {
		theCdMark = new double[] { alfa, CD_SCALE * cd };
		rebuild();
	}

	/**
	 * With no airfoil the canvas stays empty. Curves are sampled every half degree: 81 points from
	 * -20 to 20.
	 */
	private void rebuild() {
		removeAll();
		if (theAirfoil == null) {
			return;
		}
		setCaption(theAirfoil.getName());
		beginPolygon(Color.blue, 0, "cl");
		for (double a = -20.0; a <= 20.0; a += 0.5) {
			addPoint(a, theAirfoil.getCl(a));
		}
		// beginPolygon ends the cl polygon first, so only this one needs endPolygon.
		beginPolygon(Color.red, 0, "10 cd");
		for (double a = -20.0; a <= 20.0; a += 0.5) {
			addPoint(a, CD_SCALE * theAirfoil.getCd(a));
		}
		endPolygon();
		addMark(theClMark, Color.blue);
		addMark(theCdMark, Color.red);
	}

	private void addMark(double[] mark, Color color) {
		if (mark != null) {
			// Symbol 2 is a filled circle, and a single point draws no line.
			beginPolygon(color, 2);
			addPoint(mark[0], mark[1]);
			endPolygon();
		}
	}

	@Override
	public void RenderImage(Graphics g, Rectangle r, boolean clear) {
		super.RenderImage(g, r, clear);
		if (SubTitle != null && SubTitle.length() > 0) {
			FontMetrics fm = g.getFontMetrics();
			g.setColor(Color.black);
			// Centred, one text line below the caption's baseline.
			g.drawString(SubTitle, r.x + (r.width - fm.stringWidth(SubTitle)) / 2, r.y + fm.getAscent() + fm.getHeight());
		}
	}
}
