/*
 * A surface through a row of curves with equal point counts, written as an X3D Shape with an
 * IndexedFaceSet of quadrilaterals between neighbouring curves.
 */
package MH.AeroTools.Util.x3d;

public class entitySurface {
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

	@Override
	public String toString() {
		int n = dPoints.length == 0 ? 0 : dPoints[0].length;
		StringBuilder index = new StringBuilder();
		for (int i = 0; i + 1 < dPoints.length; i++) {
			for (int j = 0; j + 1 < n; j++) {
				int a = i * n + j;
				index.append(a).append(' ').append(a + 1).append(' ').append(a + n + 1).append(' ').append(a + n)
						.append(" -1 ");
			}
		}
		StringBuilder points = new StringBuilder();
		for (double[][] curve : dPoints) {
			for (double[] p : curve) {
				points.append(points.length() == 0 ? "" : ", ").append(p[0]).append(' ').append(p[1]).append(' ')
						.append(p[2]);
			}
		}
		return "<Shape><Appearance><Material diffuseColor=\"0.8 0.8 0.8\"/></Appearance>"
				+ "<IndexedFaceSet solid=\"false\" coordIndex=\"" + index.toString().trim() + "\">"
				+ "<Coordinate point=\"" + points + "\"/></IndexedFaceSet></Shape>";
	}
}
