/*
 * IGES rational B-spline surface (type 128) of degree 1 in both directions: it runs linearly
 * through the points of each curve and from one curve to the next.
 */
package MH.AeroTools.Util.Iges;

public class entitySurface {
	static final int TYPE = 128;
	static final int FORM = 0;
	private final double[][][] dPoints;	// [curve][point][x, y, z]

	public entitySurface(int points, int curves) {
		dPoints = new double[curves][points][3];
	}

	/** Sets curve number index (from 0); its points must number as given to the constructor. */
	public void setXYCurve(int index, double[] x, double[] y, double[] z) {
		for (int j = 0; j < dPoints[index].length; j++) {
			dPoints[index][j][0] = x[j];
			dPoints[index][j][1] = y[j];
			dPoints[index][j][2] = z[j];
		}
	}

	String getParameters() {
		int k1 = dPoints[0].length - 1;	// upper index along a curve
		int k2 = dPoints.length - 1;		// upper index across the curves
		StringBuilder sb = new StringBuilder();
		sb.append(TYPE).append(',').append(k1).append(',').append(k2).append(",1,1,0,0,1,0,0");
		appendKnots(sb, k1);
		appendKnots(sb, k2);
		for (int i = 0; i < (k1 + 1) * (k2 + 1); i++) {
			sb.append(",1.0");
		}
		for (double[][] curve : dPoints) {
			for (double[] p : curve) {
				sb.append(',').append(p[0]).append(',').append(p[1]).append(',').append(p[2]);
			}
		}
		sb.append(",0.0,").append((double) k1).append(",0.0,").append((double) k2);
		return sb.append(';').toString();
	}

	/** Clamped uniform knots of a degree 1 spline with control points 0 ... k. */
	private static void appendKnots(StringBuilder sb, int k) {
		sb.append(",0.0");
		for (int i = 0; i <= k; i++) {
			sb.append(',').append((double) i);
		}
		sb.append(',').append((double) k);
	}
}
