/*
 * An airfoil with its section shape and its polar (cl and cd over the angle of attack).
 * Init(n) reads airfoil number n from airfoil<n>.txt, found in the base directory when one is
 * given and holds the file, else among the resources of this package. The file has a NAME line,
 * then SHAPE with x/c y/c pairs (trailing edge, upper side, leading edge, lower side, trailing
 * edge) and POLAR with "alpha[deg] cl cd" rows over the whole circle. Lines starting with # are
 * comments.
 */
package MH.AeroTools.Airfoils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class Airfoil {
	private final String sBaseDir;
	private String sName = "";
	private double[] dShapeX = new double[0];
	private double[] dShapeY = new double[0];
	private double[] dAlfa = new double[0];
	private double[] dCl = new double[0];
	private double[] dCd = new double[0];
	private double dCdFactor = 1.0;
	private double dTEThickness = 0.0;

	public Airfoil() {
		this("");
	}

	public Airfoil(String baseDir) {
		sBaseDir = baseDir == null ? "" : baseDir;
	}

	/** Loads airfoil number n (from 1); false when there is no such airfoil. */
	public boolean Init(int n) {
		String fileName = "airfoil" + n + ".txt";
		try (InputStream in = open(fileName)) {
			if (in == null) {
				return false;
			}
			read(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	private InputStream open(String fileName) throws IOException {
		if (sBaseDir.length() > 0) {
			File f = new File(sBaseDir, fileName);
			if (f.isFile()) {
				return new FileInputStream(f);
			}
		}
		return Airfoil.class.getResourceAsStream(fileName);
	}

	private void read(BufferedReader in) throws IOException {
		ArrayList<double[]> shape = new ArrayList<>();
		ArrayList<double[]> polar = new ArrayList<>();
		ArrayList<double[]> target = null;
		String name = "";
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("NAME")) {
				name = line.substring(4).trim();
			} else if (line.equals("SHAPE")) {
				target = shape;
			} else if (line.equals("POLAR")) {
				target = polar;
			} else if (target != null) {
				String[] parts = line.split("\\s+");
				double[] values = new double[parts.length];
				for (int i = 0; i < parts.length; i++) {
					values[i] = Double.parseDouble(parts[i]);
				}
				target.add(values);
			}
		}
		if (shape.isEmpty() || polar.isEmpty()) {
			throw new IOException("airfoil data incomplete");
		}
		sName = name;
		dShapeX = column(shape, 0);
		dShapeY = column(shape, 1);
		dAlfa = column(polar, 0);
		dCl = column(polar, 1);
		dCd = column(polar, 2);
	}

	private static double[] column(ArrayList<double[]> rows, int col) {
		double[] d = new double[rows.size()];
		for (int i = 0; i < d.length; i++) {
			d[i] = rows.get(i)[col];
		}
		return d;
	}

	public String getName() {
		return sName;
	}

	/** Scales all drag coefficients; 0 gives a drag free airfoil. */
	public void setCdFactor(double factor) {
		dCdFactor = factor;
	}

	/** Opens the trailing edge to the given thickness (in chord fractions), growing from the leading edge. */
	public void setTEThickness(double thickness) {
		dTEThickness = thickness;
	}

	public double getCl(double alfaDeg) {
		return interpolate(dCl, alfaDeg);
	}

	public double getCd(double alfaDeg) {
		return dCdFactor * interpolate(dCd, alfaDeg);
	}

	/** Angle of maximum lift below 30 degrees: beyond it the airfoil is stalled. */
	double getStallAlfaPositive() {
		double best = 0.0;
		double max = -Double.MAX_VALUE;
		for (int i = 0; i < dAlfa.length; i++) {
			if (dAlfa[i] >= 0.0 && dAlfa[i] <= 30.0 && dCl[i] > max) {
				max = dCl[i];
				best = dAlfa[i];
			}
		}
		return best;
	}

	/** Angle of minimum lift above -30 degrees. */
	double getStallAlfaNegative() {
		double best = 0.0;
		double min = Double.MAX_VALUE;
		for (int i = 0; i < dAlfa.length; i++) {
			if (dAlfa[i] <= 0.0 && dAlfa[i] >= -30.0 && dCl[i] < min) {
				min = dCl[i];
				best = dAlfa[i];
			}
		}
		return best;
	}

	private double interpolate(double[] values, double alfaDeg) {
		int n = dAlfa.length;
		if (n == 0) {
			return 0.0;
		}
		double a = alfaDeg;
		while (a > 180.0) {
			a -= 360.0;
		}
		while (a < -180.0) {
			a += 360.0;
		}
		if (a <= dAlfa[0]) {
			return values[0];
		}
		if (a >= dAlfa[n - 1]) {
			return values[n - 1];
		}
		int lo = 0;
		int hi = n - 1;
		while (hi - lo > 1) {
			int mid = (lo + hi) / 2;
			if (dAlfa[mid] > a) {
				hi = mid;
			} else {
				lo = mid;
			}
		}
		double t = (a - dAlfa[lo]) / (dAlfa[hi] - dAlfa[lo]);
		return values[lo] + t * (values[hi] - values[lo]);
	}

	/** The section coordinates, with the trailing edge thickness applied. */
	public DoublePoint[] getShape() {
		int n = dShapeX.length;
		int le = 0;
		for (int i = 1; i < n; i++) {
			if (dShapeX[i] < dShapeX[le]) {
				le = i;
			}
		}
		DoublePoint[] pt = new DoublePoint[n];
		for (int i = 0; i < n; i++) {
			double side = i < le ? 0.5 : (i > le ? -0.5 : 0.0);
			pt[i] = new DoublePoint(dShapeX[i], dShapeY[i] + side * dTEThickness * dShapeX[i]);
		}
		return pt;
	}
}
