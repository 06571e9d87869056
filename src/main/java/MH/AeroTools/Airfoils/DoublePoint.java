/*
 * A point of an airfoil section in chord fractions.
 */
package MH.AeroTools.Airfoils;

public class DoublePoint {
	public double dX;
	public double dY;

	public DoublePoint(double x, double y) {
		dX = x;
		dY = y;
	}
}
