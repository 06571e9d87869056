/*
 * One axis of an XYCanvas: its range, the steps of its labelled and of its small ticks, the
 * decimals of the labels, its title, and a factor that the plotted values are shown in. The static
 * helpers round axis limits and find tick steps.
 */
package MH.AeroTools.Plot;

public class Axis {
	double dMin = 0.0;
	double dMax = 1.0;
	/** distance of labelled ticks; 0 chooses one from the range */
	double dLabelStep = 0.0;
	double dTickStep = 0.0;
	int nDecimals = -1;
	String sTitle = "";
	boolean isVisible = true;
	boolean isGridVisible = false;
	double dFactor = 1.0;

	public double getMin() {
		return dMin;
	}

	public double getMax() {
		return dMax;
	}

	/** @return the smallest multiple of step that is not below value */
	public static double UpperLimit(double value, double step) {
		if (step <= 0.0) {
			return value;
		}
		return Math.ceil(value / step - 1.0e-9) * step;
	}

	/** @return a step of 1, 2 or 5 times a power of ten that parts the range into 4 to 10 steps */
	public static double StepSize(double range) {
		range = Math.abs(range);
		if (range == 0.0 || Double.isNaN(range) || Double.isInfinite(range)) {
			return 1.0;
		}
		double power = Math.pow(10.0, Math.floor(Math.log10(range)));
		double r = range / power;
		if (r <= 2.0) {
			return 0.2 * power;
		} else if (r <= 5.0) {
			return 0.5 * power;
		}
		return power;
	}

	double labelStep() {
		// the limits are given in the shown unit already
		return dLabelStep > 0.0 ? dLabelStep : StepSize(dMax - dMin);
	}

	int decimals() {
		if (nDecimals >= 0) {
			return nDecimals;
		}
		double step = labelStep();
		return Math.max(0, (int) Math.ceil(-Math.log10(step) - 1.0e-9));
	}
}
