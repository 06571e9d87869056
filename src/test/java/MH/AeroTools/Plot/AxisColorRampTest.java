/*
 * Checks the rounding of axis limits and steps and the colour interpolation of a ramp.
 */
package MH.AeroTools.Plot;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import org.junit.jupiter.api.Test;

class AxisColorRampTest {
	@Test
	void upperLimitRoundsUpToTheStepAndKeepsExactMultiples() {
		assertEquals(0.8, Axis.UpperLimit(0.61, 0.2), 1e-12);
		assertEquals(0.6, Axis.UpperLimit(0.6, 0.2), 1e-12);
		// Negating the upper limit of 0.21 gives the lower limit of a range reaching down to
		// -0.21.
		assertEquals(-0.4, -Axis.UpperLimit(0.21, 0.2), 1e-12, "lower limits round away from zero");
		assertEquals(0.0, Axis.UpperLimit(-0.05, 0.2), 1e-12);
	}

	@Test
	void stepSizeIsOneTwoOrFiveTimesAPowerOfTen() {
		assertEquals(0.2, Axis.StepSize(1.5), 1e-12);
		assertEquals(5.0, Axis.StepSize(-30.0), 1e-12);
		assertEquals(100.0, Axis.StepSize(800.0), 1e-12);
		assertEquals(1.0, Axis.StepSize(0.0), 1e-12);
	}

	@Test
	void colorRampInterpolatesBetweenSortedPointsAndHoldsTheEnds() {
		ColorRamp ramp = new ColorRamp();
		ramp.addPoint(1.0, Color.red);
		ramp.addPoint(0.0, Color.blue);
		ramp.addPoint(0.5, Color.white);
		// Halfway from blue to white each channel lies at 127.5 and comes out as 128, even though
		// the points were added out of order.
		assertEquals(new Color(128, 128, 255), ramp.getColor(0.25));
		assertEquals(new Color(255, 128, 128), ramp.getColor(0.75));
		assertEquals(Color.blue, ramp.getColor(-3.0));
		assertEquals(Color.red, ramp.getColor(7.0));
	}
}
