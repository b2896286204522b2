/*
 * Splits an integer range [start, end) into halves, again and again on a fork/join pool, until a
 * piece is no larger than the threshold, then runs the subclass's execute on that piece. Each
 * child is built by newInstance and handed the same QDXForkPool. That shared pool lets a
 * TerminalException from any piece record itself on the pool and shut the pool down.
 */
package qdx.threading;

import java.util.concurrent.RecursiveAction;

import qdx.error.ErrorHandler;
import qdx.threading.exceptions.TerminalException;

public abstract class QDXFork extends RecursiveAction
{
    private int threshold = 100;

    private int start;
    private int end;

    private QDXForkPool pool;

    public QDXFork()
    {
    }

    public QDXFork(int steps, int threads)
    {
        this(0, steps, calcThreshold(steps, threads));
    }

    public QDXFork(int start, int end, int threshold)
    {
        // A threshold below 1 keeps the default of 100, so a calcThreshold result of 0 for a small
        // range does not turn every single step into its own task.
        if (threshold >= 1) this.threshold = threshold;
        this.start = start;
        this.end = end;
    }

    public final void setStart(int start)
    {
        this.start = start;
    }

    public final void setEnd(int end)
    {
        this.end = end;
    }

    public final void setThreshold(int threshold)
    {
        if (threshold < 1) threshold = 1;
        this.threshold = threshold;
    }

    public static int calcThreshold(int size, int numthreads)
    {
        // The integer division happens first: size 1000 over 8 threads gives 125, and a tenth of
        // that rounds to 13, while size 5 over 8 threads gives 0.
        return (int) Math.round(0.10d * (size / numthreads));
    }

    protected abstract void execute() throws Exception;

    protected QDXFork newInstance()
    {
        try
        {
            // Reflection needs an accessible no-argument constructor; a subclass without one
            // should override the three-argument newInstance instead.
            return getClass().newInstance();
        }
        catch (Exception e)
        {
            System.err.println(e.toString());
            return null;
        }
    }

    protected QDXFork newInstance(int start, int end, int threshold)
    {
        try
        {
            QDXFork fork = newInstance();
            fork.setStart(start);
            fork.setEnd(end);
            fork.setThreshold(threshold);

            return fork;
        }
        catch (Exception e)
        {
            System.err.println("Unable to create FORK");
            System.err.println(e.toString());
            return null;
        }
    }

    @Override
    protected final void compute()
    {
        if (getSteps() <= getThreshold())
        {
            try
            {
                execute();
            }
            catch (TerminalException e)
            {
                terminate(e);
            }
            catch (Exception e)
            {
                String message = ErrorHandler.getStack(e);
                System.err.println(message);
            }
        }
        else
        {
            // For start 0, end 25 and threshold 10 the split is 12, giving [0,12) and [12,25).
            // Both pieces exceed 10, so they split again into four pieces of 6 or 7 steps.
            int split = getSteps() / 2;
            int s1 = start;
            int e1 = start + split;
            int s2 = e1;
            int e2 = end;

            QDXFork f1 = newInstance(s1, e1, threshold);
            QDXFork f2 = newInstance(s2, e2, threshold);

            f1.setPool(pool);
            f2.setPool(pool);

            invokeAll(f1, f2);
        }
    }

    private void terminate(TerminalException e)
    {
        if (pool != null)
        {
            pool.setException(e);
            pool.shutdownNow();
        }
    }

    public int getThreshold()
    {
        return threshold;
    }

    public int getStart()
    {
        return start;
    }

    public int getSteps()
    {
        return end - start;
    }

    public int getEnd()
    {
        return end;
    }

    public void setPool(QDXForkPool pool)
    {
        this.pool = pool;
    }
}
