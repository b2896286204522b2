/*
 * Runs one QDXFork tree to completion and reports to the caller a TerminalException raised by any
 * of its pieces.
 */
package qdx.threading;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import qdx.threading.exceptions.TerminalException;

public class QDXForkPool extends ForkJoinPool
{
    private TerminalException e;

    public QDXForkPool(int parallelism)
    {
        super(parallelism);
    }

    public void run(QDXFork fork) throws TerminalException
    {
        try
        {
            fork.setPool(this);
            invoke(fork);
            shutdown();
        }
        catch (Exception e)
        {
            // a terminal exception set on the pool is thrown below
            if (this.e == null) throw e;
        }
        // Reached when invoke returned normally, or when the catch kept the stored exception; in
        // both cases the recorded terminal exception is rethrown to the caller.
        if (this.e != null) throw this.e;
    }

    public void waitUntilDone()
    {
        try
        {
            awaitTermination(365, TimeUnit.DAYS);
        }
        catch (Exception e)
        {
            // do nothing ...
        }
    }

    public void setException(TerminalException e)
    {
        this.e = e;
    }
}
