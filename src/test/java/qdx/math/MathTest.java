/*
 * Tests the math package: the demo program's printed output, DiscreteFunction interpolation, and
 * ContinuousFunction variables.
 */
package qdx.math;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.vecmath.Point2d;

import org.junit.Test;

import qdx.math.functions.ContinuousFunction;
import qdx.math.functions.DiscreteFunction;

public class MathTest {

	@Test
	public void testProgramPrints120() {
		// System.out is swapped for a buffer and restored in finally, even if main throws.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			qdx.math.Test.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("120.0", buffer.toString().trim());
	}

	@Test
	public void discreteFunctionStoresInterpolatesAndClamps() {
		DiscreteFunction f = new DiscreteFunction();
		// An empty function evaluates to 0. Between (2, 3) and (4, -1) the slope is -2, so x = 3.5
		// gives 3 - 3 = 0. Outside the points the result clamps to the first or last y.
		assertEquals(0, f.evaluate(1), 0);

		f.addPoint(new Point2d(1, 1));
		f.addPoint(new Point2d(2, 3));
		f.addPoint(new Point2d(4, -1));
		assertEquals(3, f.evaluate(2), 0);
		assertEquals(2, f.evaluate(1.5), 1e-12);
		assertEquals(0, f.evaluate(3.5), 1e-12);
		assertEquals(1, f.evaluate(-10), 0);
		assertEquals(-1, f.evaluate(10), 0);

		// Points are added out of order here. 15 at x = 1.5 is only reached by interpolating
		// between (1, 10) and (2, 20), so the function must keep its points sorted by x.
		f.clear();
		f.addPoint(new Point2d(2, 20));
		f.addPoint(new Point2d(0, 0));
		f.addPoint(new Point2d(1, 10));
		assertEquals(15, f.evaluate(1.5), 1e-12);
	}

	@Test
	public void continuousFunctionUsesItsVariables() {
		ContinuousFunction f = new ContinuousFunction("a*x^2");
		f.setVariable("a", 3);
		// With a = 3 and x = 2, the expression gives 3 * 4 = 12.
		assertEquals(12, f.evaluate(2), 1e-12);
	}
}
