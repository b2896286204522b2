/*
 * Tests that the fork pool, the thread group and the list fork cover every index exactly once.
 * Each task adds one to a shared atomic counter per index it visits, and the test then checks that
 * every counter equals one. Each test that checks the counters replaces the shared static array
 * first, and largest records the biggest chunk any fork ran.
 */
package qdx.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import org.junit.Test;

import qdx.fork.ListFork;
import qdx.threading.exceptions.TerminalException;

public class ParallelTest {
	/**
	 * One counter per index, set to a fresh array sized to the step count before each run.
	 */
	static AtomicIntegerArray visits;
	/**
	 * Running maximum of getSteps() seen by execute; it is reset only where a test reads it.
	 */
	static AtomicInteger largest = new AtomicInteger();

	public static class CountFork extends QDXFork {
		public CountFork() {
		}

		public CountFork(int steps, int threshold) {
			super(0, steps, threshold);
		}

		@Override
		protected void execute() throws Exception {
			// accumulateAndGet with Math::max keeps the largest chunk across threads without a
			// lock.
			largest.accumulateAndGet(getSteps(), Math::max);
			for (int i = getStart(); i < getEnd(); i++)
				visits.incrementAndGet(i);
		}
	}

	public static class StopFork extends CountFork {
		public StopFork() {
		}

		public StopFork(int steps, int threshold) {
			super(steps, threshold);
		}

		@Override
		protected void execute() throws TerminalException {
			// Throws before touching any counter, so the test sees only the exception.
			throw new TerminalException("stop");
		}
	}

	/** Has no constructor without arguments, so it cannot make its halves. */
	public static class FixedFork extends CountFork {
		public FixedFork(int steps, int threshold) {
			super(steps, threshold);
		}
	}

	static class VisitFork extends ListFork<Integer> {
		/**
		 * Counts calculate calls across every instance; it is static and never reset.
		 */
		static AtomicInteger calls = new AtomicInteger();

		VisitFork(ArrayList<Integer> list) {
			super(list);
		}

		@Override
		protected ListFork<Integer> newInstance() {
			// Hands the same list to the new instance so every half reads the same data.
			return new VisitFork(list);
		}

		@Override
		protected void calculate() {
			calls.incrementAndGet();
			// Counts by list value, not position; since the list holds 0 to 999, each value equals
			// its index.
			for (int i = start; i < start + length; i++)
				visits.incrementAndGet(list.get(i));
		}
	}

	private static void assertVisitedOnce(int n) {
		for (int i = 0; i < n; i++)
			assertEquals("index " + i, 1, visits.get(i));
	}

	@Test
	public void forkPoolRunsEveryIndexOnce() throws TerminalException {
		visits = new AtomicIntegerArray(1000);
		new QDXForkPool(4).run(new CountFork(1000, 10));
		assertVisitedOnce(1000);
	}

	@Test
	public void terminalExceptionComesOutOfRun() {
		// Each pair is {steps, threshold}: one run has steps far above the threshold, the other
		// has steps below it.
		for (int[] fork : new int[][] { { 1000, 10 }, { 10, 100 } }) {
			try {
				new QDXForkPool(4).run(new StopFork(fork[0], fork[1]));
				fail("no exception for " + fork[0] + " steps");
			} catch (TerminalException e) {
				assertEquals("stop", e.getMessage());
			}
		}
	}

	@Test
	public void forkPoolSplitsDownToOneStepAndReportsAFailedSplit() throws TerminalException {
		visits = new AtomicIntegerArray(4);
		largest.set(0);
		new QDXForkPool(2).run(new CountFork(4, 1));
		assertVisitedOnce(4);
		// With 4 steps and a threshold of 1, this requires every executed chunk to be a single
		// step.
		assertEquals(1, largest.get());
		try {
			// The test passes only if run throws some RuntimeException.
			new QDXForkPool(2).run(new FixedFork(1000, 10));
			fail("a fork that cannot split ran as if it had");
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void threadGroupCoversEveryIndexOnce() {
		// 1003 does not divide evenly among four threads, and 5 is smaller than the second
		// argument to start, so uneven and tiny ranges are both checked.
		for (int steps : new int[] { 1003, 5 }) {
			visits = new AtomicIntegerArray(steps);
			QDXThread[] threads = new QDXThread[4];
			for (int t = 0; t < threads.length; t++) {
				threads[t] = new QDXThread() {
					@Override
					public void doWork(int start, int end) {
						for (int i = start; i < end; i++)
							visits.incrementAndGet(i);
					}
				};
			}
			QDXThreadGroup group = new QDXThreadGroup();
			group.setThreads(threads);
			group.start(steps, 10);
			assertVisitedOnce(steps);
		}
	}

	@Test
	public void listForkSplitsAndVisitsEveryElement() {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < 1000; i++)
			list.add(i);
		visits = new AtomicIntegerArray(1000);
		new VisitFork(list).run();
		assertVisitedOnce(1000);
		// More than one calculate call shows the list was split; because calls is static, earlier
		// runs would also add to it.
		assertTrue(VisitFork.calls.get() > 1);
	}
}
