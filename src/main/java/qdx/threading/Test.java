/*
 * Times the same CPU-bound workload over indices 0 to 100000 twice and prints each elapsed time.
 * The first run goes through QDXForkPool with a threshold of 10, the second through a
 * QDXThreadGroup with one QDXThread per available processor.
 */
package qdx.threading;

import qdx.timer.QDXTimer;

public class Test
{
    public void run()
    {
        int num = 100000;
        QDXForkPool pool = new QDXForkPool(Runtime.getRuntime().availableProcessors());
        QDXTimer timer = new QDXTimer();
        timer.start();
        try
        {
            class ForkTest extends QDXFork
            {
                public ForkTest(int start, int end, int threshold)
                {
                    super(start, end, threshold);
                }

                /**
                 * Overriding the three-argument newInstance bypasses the reflective default, which
                 * this local class cannot satisfy because it has no no-argument constructor.
                 */
                @Override
                public ForkTest newInstance(int start, int end, int threshold)
                {
                    return new ForkTest(start, end, threshold);
                }

                @Override
                public void execute()
                {
                    // Start plus steps equals getEnd, so each piece loops over exactly its own
                    // half-open range.
                    int end = getStart() + getSteps();
                    for (int i = getStart(); i < end; i++)
                    {
                        function(i);
                    }
                }
            }
            pool.run(new ForkTest(0, num, 10));
        }
        catch (Exception e)
        {
        }
        // Timing stops here whether or not pool.run threw, since the catch above discards any
        // exception.
        timer.end();
        System.out.println("FORK: "+timer.elapsedString());

        timer.start();

        QDXThread[] threads = new QDXThread[Runtime.getRuntime().availableProcessors()];
        for (int i = 0; i < threads.length; i++)
        {
            threads[i] = new QDXThread()
            {
                @Override
                public void doWork(int start, int end)
                {
                    for (int i = start; i < end; i++)
                    {
                        function(i);
                    }
                }
            };
        }
        QDXThreadGroup group = new QDXThreadGroup();
        group.setThreads(threads);
        group.start(num, 10);
        timer.end();
        System.out.println("THREADS: "+timer.elapsedString());

        System.out.println("ALL DONE");
    }

    protected void function(int i)
    {
        double a = 1.02392837464d;
        double b = 1.02392837464d;
        double c = 1.02392837464d;

        for (int j = 0; j < 100000; j++)
        {
            double d = Math.pow(i, a);
            d = Math.pow(i, b);
            d = Math.pow(i, c);
        }
    }

    public static void main(String[] args)
    {
        Test test = new Test();
        test.run();
    }
}
