/*
 * Values given at stations along the blade radius. getValue interpolates linearly between the
 * neighbouring stations and keeps the end values outside them. A station closer than the
 * tolerance to an existing one replaces that one's value.
 */
package MH.AeroTools.Util;

import java.util.ArrayList;

public class ValueStrak {
	private final double dTolerance;
	private final ArrayList<double[]> theStations = new ArrayList<>();

	public ValueStrak() {
		this(1.0e-6);
	}

	public ValueStrak(double tolerance) {
		dTolerance = tolerance;
	}

	public void setValue(double station, double value) {
		int i = 0;
		while (i < theStations.size() && theStations.get(i)[0] < station - dTolerance) {
			i++;
		}
		if (i < theStations.size() && Math.abs(theStations.get(i)[0] - station) <= dTolerance) {
			theStations.get(i)[1] = value;
		} else {
			theStations.add(i, new double[] { station, value });
		}
	}

	public double getValue(double station) {
		int n = theStations.size();
		if (n == 0) {
			return 0.0;
		}
		if (station <= theStations.get(0)[0]) {
			return theStations.get(0)[1];
		}
		for (int i = 1; i < n; i++) {
			double[] a = theStations.get(i - 1), b = theStations.get(i);
			if (station <= b[0]) {
				return a[1] + (b[1] - a[1]) * (station - a[0]) / (b[0] - a[0]);
			}
		}
		return theStations.get(n - 1)[1];
	}

	public void removeStations() {
		theStations.clear();
	}
}
