/*
 * An IGES file: toString() writes the start, global, directory entry, parameter data and
 * terminate sections in 80 column records. Lengths are in millimetres.
 */
package MH.AeroTools.Util.Iges;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Entities keep the order they were added in; toString numbers them in that order.
 */
public class igesFile {
	/**
	 * Each entry pairs with the theParameters entry at the same index; add appends to both lists
	 * together.
	 */
	private final ArrayList<int[]> theTypes = new ArrayList<>();		// type and form
	private final ArrayList<String> theParameters = new ArrayList<>();

	public void addEntity(entitySpline entity) {
		add(entitySpline.TYPE, entitySpline.FORM, entity.getParameters());
	}

	public void addEntity(entitySurface entity) {
		add(entitySurface.TYPE, entitySurface.FORM, entity.getParameters());
	}

	private void add(int type, int form, String parameters) {
		theTypes.add(new int[] { type, form });
		theParameters.add(parameters);
	}

	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		String date = new SimpleDateFormat("yyyyMMdd.HHmmss").format(new Date());
		ArrayList<String> start = new ArrayList<>();
		start.add("Propeller blade geometry");
		// The global section uses all 72 data columns, so it is wrapped at 72; the same date and
		// time string is inserted twice.
		ArrayList<String> global = wrap(
				"1H,,1H;,8HJavaProp,12Hpropeller.igs,8HJavaProp,3H1.0,32,38,6,308,15,8HJavaProp,1.0,2,2HMM,1,1.0,15H"
						+ date + ",1.0E-6,0.0,0H,0H,11,0,15H" + date + ";", 72);
		ArrayList<String> directory = new ArrayList<>();
		ArrayList<String> parameter = new ArrayList<>();
		for (int e = 0; e < theParameters.size(); e++) {
			int type = theTypes.get(e)[0];
			// Sequence number of this entity's first directory record, e.g. e = 2 gives 5, written
			// after each of its parameter lines as the back pointer.
			int dePointer = 2 * e + 1;
			// Parameter text gets only 64 columns because columns 65 to 72 hold the back pointer.
			ArrayList<String> lines = wrap(theParameters.get(e), 64);
			// Read before this entity's lines are added, so it is the entity's first parameter
			// line: if the first entity took 3 lines, the second starts at 4.
			directory.add(field(type) + field(parameter.size() + 1) + field(0) + field(0) + field(0) + field(0)
					+ field(0) + field(0) + "00000000");
			directory.add(field(type) + field(0) + field(0) + field(lines.size()) + field(theTypes.get(e)[1])
					+ field(0) + field(0) + String.format("%8s", "") + field(0));
			for (String line : lines) {
				parameter.add(String.format("%-64s%8d", line, dePointer));
			}
		}
		section(out, start, 'S');
		section(out, global, 'G');
		section(out, directory, 'D');
		section(out, parameter, 'P');
		ArrayList<String> terminate = new ArrayList<>();
		terminate.add(String.format("S%7dG%7dD%7dP%7d", start.size(), global.size(), directory.size(), parameter.size()));
		section(out, terminate, 'T');
		return out.toString();
	}

	private static String field(int value) {
		return String.format("%8d", value);
	}

	private static void section(StringBuilder out, ArrayList<String> lines, char letter) {
		for (int i = 0; i < lines.size(); i++) {
			out.append(String.format("%-72s%c%7d", lines.get(i), letter, i + 1)).append("\r\n");
		}
	}

	/** Splits parameter text after delimiters into lines of at most width characters. */
	private static ArrayList<String> wrap(String text, int width) {
		ArrayList<String> lines = new ArrayList<>();
		int begin = 0;
		// Breaks after the last comma within the width; with no comma there the line is cut hard
		// at width. With width 5, "ab,cd,ef" gives "ab," and "cd,ef".
		while (text.length() - begin > width) {
			int end = begin + width;
			while (end > begin && text.charAt(end - 1) != ',') {
				end--;
			}
			if (end == begin) {
				end = begin + width;
			}
			lines.add(text.substring(begin, end));
			begin = end;
		}
		// Empty text still yields one empty line.
		lines.add(text.substring(begin));
		return lines;
	}
}
