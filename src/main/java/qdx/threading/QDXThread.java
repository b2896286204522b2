/*
 * Runnable that processes the range set by setStart and setEnd through doWork, then signals an
 * optional latch.
 */
package qdx.threading;

import java.util.concurrent.CountDownLatch;

public abstract class QDXThread implements Runnable
{
    private int start;
    private int end;

    private CountDownLatch cdl;

    public void run()
    {
        try
        {
            doWork(start, end);
        }
        finally
        {
            // Counting down in finally releases a thread waiting on the latch even when doWork
            // throws.
            if (cdl != null) cdl.countDown();
        }
    }

    /*
        Called by the Runnable run() method. Do not call explicitly.
     */
    public abstract void doWork(int start, int end);

    public void setStart(int start)
    {
        this.start = start;
    }

    public void setEnd(int end)
    {
        this.end = end;
    }

    public void setCountDownLatch(CountDownLatch cdl)
    {
        this.cdl = cdl;
    }
}
