/*
 * A recursive task whose run() invokes it on a new ForkJoinPool and waits; subclasses define
 * compute and calculate.
 */
package qdx.fork;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class Fork extends RecursiveAction {

    public final void run() {
        ForkJoinPool pool = new ForkJoinPool();
        pool.invoke(this);
    }

    protected abstract void calculate();
    
}
