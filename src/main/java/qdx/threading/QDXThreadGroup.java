/*
 * Splits a range of step indices into contiguous slices, runs each slice on a new thread built
 * from a preset QDXThread, and blocks until a shared CountDownLatch reaches zero. setThreads must
 * be called before start, and ranges smaller than minSteps go to the first thread alone.
 */
package qdx.threading;

import java.util.concurrent.CountDownLatch;

public class QDXThreadGroup
{
    private CountDownLatch cdl;

    private QDXThread[] threads;

    public void start(int numSteps, int minSteps)
    {
        try
        {
            if (threads == null) return;
            if (numSteps < minSteps)
            {
                startSingle(numSteps);
                return;
            }

            int numThreads = threads.length;
            // Ceiling division gives each thread at most dn steps, e.g. 10 steps over 4 threads
            // gives dn 3 and slices [0,3), [3,6), [6,9), [9,10).
            int dn = (int) Math.ceil((double) numSteps / (double) numThreads);

            cdl = new CountDownLatch(threads.length);
            for (int i = 0; i < threads.length; i++)
            {
                QDXThread thread = threads[i];

                int start = i * dn;
                // With 9 steps over 4 threads the fourth slice starts at 9, so that thread is
                // skipped and counted down here to let await return.
                if (start >= numSteps)
                {
                    cdl.countDown();
                }
                else
                {
                    int end = start + dn;
                    if (end > numSteps)
                    {
                        end = numSteps;
                    }

                    thread.setStart(start);
                    thread.setEnd(end);
                    thread.setCountDownLatch(cdl);

                    new Thread(thread).start();
                }
            }

            // Returns only after the latch reaches zero, so each started QDXThread has to count it
            // down when its slice ends.
            cdl.await();
        }
        catch (Exception e)
        {
        }
    }

    private void startSingle(int numSteps)
    {
        try
        {
            cdl = new CountDownLatch(1);

            QDXThread thread = threads[0];

            int start = 0;
            int end = numSteps;

            thread.setStart(start);
            thread.setEnd(end);
            thread.setCountDownLatch(cdl);

            new Thread(thread).start();

            cdl.await();
        }
        catch (Exception e)
        {
            System.err.println("Error starting thread: " + e.getMessage());
        }
    }

    public void setThreads(QDXThread[] threads)
    {
        this.threads = threads;
    }
}
