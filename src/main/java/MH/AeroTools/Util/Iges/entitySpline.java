/*
 * IGES copious data entity (type 106, form 12): a 3D polyline through the given points.
 */
package MH.AeroTools.Util.Iges;

public class entitySpline {
	static final int TYPE = 106;
	static final int FORM = 12;
	private final double[] dX;
	private final double[] dY;
	private final double[] dZ;

	public entitySpline(double[] x, double[] y, double[] z) {
		dX = x.clone();
		dY = y.clone();
		dZ = z.clone();
	}

	/** The parameter data: IP 2 (x, y, z triples), the point count and the points. */
	String getParameters() {
		StringBuilder sb = new StringBuilder();
		sb.append(TYPE).append(",2,").append(dX.length);
		for (int i = 0; i < dX.length; i++) {
			sb.append(',').append(dX[i]).append(',').append(dY[i]).append(',').append(dZ[i]);
		}
		return sb.append(';').toString();
	}
}
