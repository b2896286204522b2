/*
 * Unit tests for several small utilities: the pause-aware timer, the seeded random generator,
 * null-aware 2D bounds, listener events and stack-trace formatting. Each test builds its own
 * objects, so the tests need no shared state and can run in any order.
 */
package qdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

import qdx.bounds.Bounds2d;
import qdx.bounds.Bounds3d;
import qdx.error.ErrorHandler;
import qdx.events.Event;
import qdx.events.Listener;
import qdx.timer.QDXTimer;
import qdx.utilities.QDXRandom;

public class UtilitiesTest {

	interface CountListener extends Listener {
		void count(int key);
	}

	/**
	 * Elapsed time is read in nanoseconds. The 4e6 margin accepts a 5 ms sleep with 1 ms of slack.
	 * The exact equalities check that neither pausing nor ending lets the reading advance.
	 */
	@Test
	public void timerStopsAfterEndAndWhilePaused() throws InterruptedException {
		QDXTimer timer = new QDXTimer();
		timer.start();
		Thread.sleep(5);
		timer.pause();
		double paused = timer.elapsed();
		Thread.sleep(5);
		assertEquals(paused, timer.elapsed(), 0);
		timer.start();
		Thread.sleep(5);
		assertTrue(timer.elapsed() > paused + 4e6);
		timer.end();
		double ended = timer.elapsed();
		Thread.sleep(5);
		assertEquals(ended, timer.elapsed(), 0);
	}

	@Test
	public void randomPointsStayInTheCube() {
		// A fixed seed of 1 makes each run draw the same sequence. The bounds arguments run min
		// then max per axis, so the cube is x in [-1, 2], y in [10, 11] and z in [-5, -4].
		QDXRandom random = new QDXRandom(1);
		Bounds3d bounds = new Bounds3d(-1, 2, 10, 11, -5, -4);
		for (int i = 0; i < 1000; i++) {
			Point3d p = random.inCube(bounds);
			assertTrue(p.x >= -1 && p.x <= 2 && p.y >= 10 && p.y <= 11 && p.z >= -5 && p.z <= -4);
		}
	}

	/**
	 * For directions spread evenly over the unit sphere, z has mean 0 and z squared has mean 1/3.
	 * Over 100000 draws both averages should land within 0.01 of those values.
	 */
	@Test
	public void randomDirectionsCoverTheSphereEvenly() {
		QDXRandom random = new QDXRandom(1);
		double z = 0, z2 = 0;
		for (int i = 0; i < 100000; i++) {
			Vector3d d = random.nextRandomDirection();
			z += d.z;
			z2 += d.z * d.z;
		}
		assertEquals(0, z / 100000, 0.01);
		assertEquals(1 / 3.0, z2 / 100000, 0.01);
	}

	@Test
	public void boundsIncludeAndNull() {
		// A new Bounds2d is null until something is included. Including (0, 1, 5, 6) and then (-2,
		// 0.5, 5.5, 8) should give their union, x from -2 to 1 and y from 5 to 8.
		Bounds2d b = new Bounds2d();
		assertTrue(b.isNull());
		b.include(new Bounds2d(0, 1, 5, 6));
		b.include(new Bounds2d(-2, 0.5, 5.5, 8));
		assertFalse(b.isNull());
		assertEquals(-2, b.getMinX(), 0);
		assertEquals(1, b.getMaxX(), 0);
		assertEquals(5, b.getMinY(), 0);
		assertEquals(8, b.getMaxY(), 0);
	}

	@Test
	public void eventReachesItsListenersOnce() {
		Event<CountListener> event = new Event<CountListener>() {
			@Override
			protected void updateListener(CountListener l) {
				l.count(getKey());
			}
		};
		final int[] sum = { 0 };
		CountListener listener = key -> sum[0] += key;
		// The same listener is added twice, yet one fire with key 3 must add exactly 3. A
		// duplicate add is therefore expected to be ignored, and once the listener is removed a
		// second fire adds nothing.
		event.addListener(listener);
		event.addListener(listener);
		event.fireEvent(3);
		assertEquals(3, sum[0]);
		event.removeListener(listener);
		event.fireEvent(3);
		assertEquals(3, sum[0]);
	}

	@Test
	public void stackNamesTheExceptionAndItsFrames() {
		String stack = ErrorHandler.getStack(new IllegalStateException("broken"));
		assertTrue(stack.startsWith("java.lang.IllegalStateException: broken"));
		assertTrue(stack.contains("UtilitiesTest.stackNamesTheExceptionAndItsFrames"));
	}
}
