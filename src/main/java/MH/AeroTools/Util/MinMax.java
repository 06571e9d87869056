/*
 * Smallest and largest value of one or more arrays, for scaling plot axes.
 */
package MH.AeroTools.Util;

public class MinMax {
	private double dMin = Double.POSITIVE_INFINITY;
	private double dMax = Double.NEGATIVE_INFINITY;

	public MinMax(double[] values) {
		update(values);
	}

	/** Widens the bounds to hold all finite values of the array. */
	public void update(double[] values) {
		if (values == null) {
			return;
		}
		for (double v : values) {
			update(v);
		}
	}

	/** Widens the bounds to hold a finite value. */
	public void update(double v) {
		if (!Double.isNaN(v) && !Double.isInfinite(v)) {
			dMin = Math.min(dMin, v);
			dMax = Math.max(dMax, v);
		}
	}

	/** @return the smallest value, 0 when there was none */
	public double getMin() {
		return dMin > dMax ? 0.0 : dMin;
	}

	/** @return the largest value, 0 when there was none */
	public double getMax() {
		return dMin > dMax ? 0.0 : dMax;
	}
}
