/*
 * Checks airfoil files read from a temporary work directory and the strak that interpolates
 * airfoils along the blade. Two files are written once, numbers 1 and 3, with lift scaled by 1 and
 * 2 and equal drag, so that number 2 must come from the built-in airfoils.
 */
package MH.AeroTools.Airfoils;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AirfoilTest {
	private static Path dir;

	/** An airfoil file whose lift is scaled by clScale, with a stall at 10 degrees. */
	private static void write(int n, double clScale) throws Exception {
		// The shape reaches 0.05 times clScale above and 0.05 below, so airfoil 1 is 0.1 thick and
		// airfoil 3 is 0.15; the polar runs from -180 to 180 degrees with its lift maximum at 10.
		Files.writeString(dir.resolve("airfoil" + n + ".txt"), "# test airfoil\nNAME Test " + n + "\nSHAPE\n"
				+ "1 0\n0.5 " + 0.05 * clScale + "\n0 0\n0.5 -0.05\n1 0\nPOLAR\n"
				+ "-180 0 1\n-10 " + -0.8 * clScale + " 0.05\n0 " + 0.2 * clScale + " 0.01\n10 "
				+ 1.2 * clScale + " 0.03\n20 " + 0.9 * clScale + " 0.2\n180 0 1\n");
	}

	@BeforeAll
	static void files() throws Exception {
		dir = Files.createTempDirectory("airfoils");
		write(1, 1.0);
		write(3, 2.0);
	}

	private static Airfoil load(int n) {
		Airfoil a = new Airfoil(dir.toString());
		assertTrue(a.Init(n));
		return a;
	}

	@Test
	void polarIsInterpolatedWrappedAndScaledInDrag() {
		Airfoil a = load(1);
		assertEquals("Test 1", a.getName());
		// Halfway between the polar points at 0 and 10 degrees: cl 0.2 + (1.2 - 0.2) / 2 = 0.7 and
		// cd (0.01 + 0.03) / 2 = 0.02.
		assertEquals(0.7, a.getCl(5.0), 1e-12);
		assertEquals(0.02, a.getCd(5.0), 1e-12);
		// 370 and 350 degrees must wrap round to 10 and -10.
		assertEquals(a.getCl(10.0), a.getCl(370.0), 1e-12);
		assertEquals(a.getCl(-10.0), a.getCl(350.0), 1e-12);
		a.setCdFactor(0.0);
		assertEquals(0.0, a.getCd(5.0));
		assertEquals(0.7, a.getCl(5.0), 1e-12);
	}

	@Test
	void builtInAirfoilsFillTheGapsOfTheWorkDirAndEndAfterTheLast() {
		Airfoil a = new Airfoil(dir.toString());
		assertTrue(a.Init(2));
		assertFalse(a.getName().startsWith("Test"));
		assertTrue(a.getCl(4.0) > a.getCl(0.0));
		int n = 1;
		// Counts the built-in airfoils without a work directory; n stops at the first number that
		// Init refuses.
		while (new Airfoil().Init(n))
			n++;
		assertEquals(5, n, "four airfoils are built in");
		assertFalse(new Airfoil(new File(dir.toFile(), "none").getPath()).Init(5));
	}

	@Test
	void strakInterpolatesBetweenStationsAndKeepsTheEnds() {
		AirfoilStrak strak = new AirfoilStrak(0.01);
		strak.addAirfoil(1.0, load(3));
		strak.addAirfoil(0.0, load(1));
		assertEquals(2, strak.size());
		// Stations are kept in order of position, not in the order they were added.
		assertEquals(0.0, strak.getPosition(0));
		assertEquals("Test 3", strak.getAirfoil(1.005).getName());
		assertNull(strak.getAirfoil(0.5));

		strak.setStation(0.25);
		assertFalse(strak.setAlfa(5.0));
		// Station 0.25 lies a quarter of the way from airfoil 1 (cl 0.7 at 5 degrees) to airfoil 3
		// (cl 1.4): 0.7 + 0.25 * 0.7 = 0.875; drag is equal for both, and thickness is 0.1 + 0.25
		// * 0.05.
		assertEquals(0.7 * 1.25, strak.getCl(), 1e-12);
		assertEquals(0.02, strak.getCd(), 1e-12);
		assertEquals(0.05 * 1.25 + 0.05, strak.getThickness(), 1e-12);
		// Beyond the last station the strak holds airfoil 3.
		strak.setStation(2.0);
		strak.setAlfa(5.0);
		assertEquals(1.4, strak.getCl(), 1e-12);

		strak.addAirfoil(0.995, load(1));
		assertEquals(2, strak.size(), "a station within the tolerance is replaced");
		strak.setAlfa(5.0);
		assertEquals(0.7, strak.getCl(), 1e-12);
	}

	@Test
	void strakAppliesDragFactorsDeltasInversionAndStall() {
		AirfoilStrak strak = new AirfoilStrak(0.01);
		strak.addAirfoil(0.0, load(1));
		strak.setCdFactor(0.0, 1.0);
		strak.setCdFactor(1.0, 3.0);
		strak.setCdDelta(0.0, 0.001);
		strak.setStation(0.5);
		strak.setAlfa(5.0);
		// The drag factor at 0.5 lies halfway between 1 and 3, so cd is 0.02 * 2 plus the 0.001
		// delta.
		assertEquals(0.02 * 2.0 + 0.001, strak.getCd(), 1e-12);
		strak.setInverted(true);
		// Inverted, -5 degrees gives -0.7, the negated cl at +5, not the -0.3 that the polar holds
		// at -5.
		strak.setAlfa(-5.0);
		assertEquals(-0.7, strak.getCl(), 1e-12);
		strak.setInverted(false);
		assertTrue(strak.setAlfa(15.0), "beyond the lift maximum the section stalls");
		assertTrue(strak.setAlfa(-15.0));
		strak.removeAirfoils();
		assertFalse(strak.setAlfa(5.0));
		assertEquals(0.0, strak.getCl());
	}
}
