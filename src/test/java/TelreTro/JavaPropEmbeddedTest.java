/*
 * Runs JavaPropEmbedded.main with standard output captured, then checks the printed text: the
 * analysed power agrees with the design power within 1%, efficiency falls between 0.6 and 0.9,
 * there are 21 station rows, and a 13-line blade angle sweep flags windmilling exactly where the
 * power is negative.
 */
package TelreTro;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class JavaPropEmbeddedTest {
	private static double value(String text, String name) {
		// Matches three spaces, the name, " = " and the value up to the next whitespace, and takes
		// the first match.
		Matcher m = Pattern.compile("   " + name + " = (\\S+)").matcher(text);
		assertTrue(m.find(), name);
		return Double.parseDouble(m.group(1));
	}

	@Test
	void designsAnalysesAndSweepsTheBladeAngle() {
		PrintStream out = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text, true));
		try {
			JavaPropEmbedded.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String s = text.toString();
		assertEquals(value(s, "Design Power"), value(s, "Power"), 0.01 * value(s, "Design Power"), s);
		assertTrue(value(s, "Efficiency") > 0.6 && value(s, "Efficiency") < 0.9, s);
		// Splitting on the tag gives the text before the first tag plus one piece for each of the
		// 21 stations.
		assertEquals(1 + 22, s.split("<station>").length, "a caption and 21 stations");
		// Everything from the first "Blade Angle" on, one line per swept angle.
		String[] sweep = s.substring(s.indexOf("Blade Angle")).split("\n");
		assertEquals(13, sweep.length);
		for (String line : sweep) {
			assertEquals(line.contains("Power = -"), line.endsWith("(windmilling)"), line);
		}
		// The sweep must start windmilling and end driving.
		assertTrue(sweep[0].contains("(windmilling)") && !sweep[12].contains("(windmilling)"), s);
	}
}
