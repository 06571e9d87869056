/*
 * The airfoils along the blade radius. setStation selects a radius; setAlfa then gives cl and
 * cd interpolated linearly between the neighbouring airfoils, with the drag factor and delta
 * given for that station. Outside the first and last airfoil their own data are used.
 */
package MH.AeroTools.Airfoils;

import java.util.ArrayList;

import MH.AeroTools.Util.ValueStrak;

public class AirfoilStrak {
	private final double dTolerance;
	private final ArrayList<Double> thePositions = new ArrayList<>();
	private final ArrayList<Airfoil> theAirfoils = new ArrayList<>();
	private final ValueStrak theCdFactors;
	private final ValueStrak theCdDeltas;
	private boolean hasCdFactors = false;
	private boolean isInverted = false;
	private double dStation = 0.0;
	private int nLower = 0;			// airfoil below or at the station
	private int nUpper = 0;			// airfoil above the station
	private double dWeight = 0.0;	// share of the upper airfoil
	private double dCl = 0.0;
	private double dCd = 0.0;

	public AirfoilStrak(double tolerance) {
		dTolerance = tolerance;
		theCdFactors = new ValueStrak(tolerance);
		theCdDeltas = new ValueStrak(tolerance);
	}

	/** Adds an airfoil at a station, replacing one that lies within the tolerance. */
	public void addAirfoil(double position, Airfoil airfoil) {
		int i = 0;
		while (i < thePositions.size() && thePositions.get(i) < position - dTolerance) {
			i++;
		}
		if (i < thePositions.size() && Math.abs(thePositions.get(i) - position) <= dTolerance) {
			theAirfoils.set(i, airfoil);
		} else {
			thePositions.add(i, position);
			theAirfoils.add(i, airfoil);
		}
		setStation(dStation);
	}

	public void removeAirfoils() {
		thePositions.clear();
		theAirfoils.clear();
	}

	public int size() {
		return theAirfoils.size();
	}

	public Airfoil getAirfoil(int index) {
		return theAirfoils.get(index);
	}

	/** The airfoil at this station, or null when none lies within the tolerance. */
	public Airfoil getAirfoil(double position) {
		for (int i = 0; i < thePositions.size(); i++) {
			if (Math.abs(thePositions.get(i) - position) <= dTolerance) {
				return theAirfoils.get(i);
			}
		}
		return null;
	}

	public double getPosition(int index) {
		return thePositions.get(index);
	}

	public void setCdFactor(double position, double factor) {
		theCdFactors.setValue(position, factor);
		hasCdFactors = true;
	}

	public void setCdDelta(double position, double delta) {
		theCdDeltas.setValue(position, delta);
	}

	public void setInverted(boolean inverted) {
		isInverted = inverted;
	}

	public boolean isInverted() {
		return isInverted;
	}

	public void setStation(double position) {
		dStation = position;
		int n = thePositions.size();
		nLower = 0;
		nUpper = 0;
		dWeight = 0.0;
		if (n == 0 || position <= thePositions.get(0)) {
			return;
		}
		if (position >= thePositions.get(n - 1)) {
			nLower = n - 1;
			nUpper = n - 1;
			return;
		}
		while (nLower < n - 2 && thePositions.get(nLower + 1) <= position) {
			nLower++;
		}
		nUpper = nLower + 1;
		double p0 = thePositions.get(nLower);
		double p1 = thePositions.get(nUpper);
		dWeight = (position - p0) / (p1 - p0);
	}

	/**
	 * Sets the angle of attack (degrees) at the current station.
	 * @return true when the angle lies beyond the stall angles of the airfoils
	 */
	public boolean setAlfa(double alfaDeg) {
		if (theAirfoils.isEmpty()) {
			dCl = 0.0;
			dCd = 0.0;
			return false;
		}
		Airfoil lower = theAirfoils.get(nLower);
		Airfoil upper = theAirfoils.get(nUpper);
		double a = isInverted ? -alfaDeg : alfaDeg;
		double cl = blend(lower.getCl(a), upper.getCl(a));
		dCl = isInverted ? -cl : cl;
		double factor = hasCdFactors ? theCdFactors.getValue(dStation) : 1.0;
		dCd = blend(lower.getCd(a), upper.getCd(a)) * factor + theCdDeltas.getValue(dStation);
		double stallPos = blend(lower.getStallAlfaPositive(), upper.getStallAlfaPositive());
		double stallNeg = blend(lower.getStallAlfaNegative(), upper.getStallAlfaNegative());
		return a > stallPos || a < stallNeg;
	}

	public double getCl() {
		return dCl;
	}

	public double getCd() {
		return dCd;
	}

	/** The section at the current station, blended between its neighbours. */
	public DoublePoint[] getShape() {
		if (theAirfoils.isEmpty()) {
			return new DoublePoint[0];
		}
		DoublePoint[] p0 = theAirfoils.get(nLower).getShape();
		DoublePoint[] p1 = theAirfoils.get(nUpper).getShape();
		if (p0.length != p1.length) {
			return dWeight < 0.5 ? p0 : p1;
		}
		DoublePoint[] pt = new DoublePoint[p0.length];
		for (int i = 0; i < pt.length; i++) {
			pt[i] = new DoublePoint(blend(p0[i].dX, p1[i].dX), blend(p0[i].dY, p1[i].dY));
		}
		return pt;
	}

	/** Thickness of the section at the current station in chord fractions. */
	public double getThickness() {
		DoublePoint[] pt = getShape();
		if (pt.length == 0) {
			return 0.0;
		}
		double min = pt[0].dY;
		double max = pt[0].dY;
		for (DoublePoint p : pt) {
			min = Math.min(min, p.dY);
			max = Math.max(max, p.dY);
		}
		return max - min;
	}

	private double blend(double v0, double v1) {
		return v0 + dWeight * (v1 - v0);
	}
}
