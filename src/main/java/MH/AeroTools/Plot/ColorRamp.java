/*
 * Colour scale: colours given at values, linearly interpolated between them and held at the ends.
 */
package MH.AeroTools.Plot;

import java.awt.Color;
import java.util.ArrayList;

public class ColorRamp {
	private final ArrayList<Double> theValues = new ArrayList<>();
	private final ArrayList<Color> theColors = new ArrayList<>();

	/** Adds a colour at a value; the points are kept sorted by value. */
	public void addPoint(double value, Color color) {
		int i = 0;
		while (i < theValues.size() && theValues.get(i) < value) {
			i++;
		}
		theValues.add(i, value);
		theColors.add(i, color);
	}

	public Color getColor(double value) {
		int n = theValues.size();
		if (n == 0) {
			return Color.black;
		}
		if (Double.isNaN(value) || value <= theValues.get(0)) {
			return theColors.get(0);
		}
		for (int i = 1; i < n; i++) {
			if (value <= theValues.get(i)) {
				double f = (value - theValues.get(i - 1)) / (theValues.get(i) - theValues.get(i - 1));
				Color a = theColors.get(i - 1), b = theColors.get(i);
				return new Color(mix(a.getRed(), b.getRed(), f), mix(a.getGreen(), b.getGreen(), f),
						mix(a.getBlue(), b.getBlue(), f));
			}
		}
		return theColors.get(n - 1);
	}

	private static int mix(int a, int b, double f) {
		return (int) Math.round(a + (b - a) * f);
	}
}
