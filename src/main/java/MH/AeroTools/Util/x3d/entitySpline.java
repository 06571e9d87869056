/*
 * A curve through the given points, written as an X3D Shape with an IndexedLineSet.
 */
package MH.AeroTools.Util.x3d;

public class entitySpline {
	private final double[] dX;
	private final double[] dY;
	private final double[] dZ;

	public entitySpline(double[] x, double[] y, double[] z) {
		// Copies, so later changes to the caller's arrays do not alter the curve.
		dX = x.clone();
		dY = y.clone();
		dZ = z.clone();
	}

	@Override
	public String toString() {
		StringBuilder index = new StringBuilder();
		StringBuilder points = new StringBuilder();
		// dY and dZ must be at least as long as dX.
		for (int i = 0; i < dX.length; i++) {
			index.append(i).append(' ');
			points.append(i == 0 ? "" : ", ").append(dX[i]).append(' ').append(dY[i]).append(' ').append(dZ[i]);
		}
		// coordIndex lists every point in order and ends the polyline with -1; three points give
		// "0 1 2 -1".
		return "<Shape><Appearance><Material emissiveColor=\"0 0 0\"/></Appearance>"
				+ "<IndexedLineSet coordIndex=\"" + index + "-1\"><Coordinate point=\"" + points + "\"/>"
				+ "</IndexedLineSet></Shape>";
	}
}
