/*
 * Splits a range of a shared list in half, recursively, until a range is too short to split, then
 * runs calculate on it. The root covers the whole list. Each child comes from the subclass's
 * newInstance and gets the same list, a sub-range and the parent's threshold.
 */
package qdx.fork;

import java.util.ArrayList;

public abstract class ListFork<T> extends Fork {

    private int threshold = 100;

    protected ArrayList<T> list = null;
    protected int start = 0;
    protected int length = 0;

    @SuppressWarnings("unused")
    private ListFork() {
    }

    public ListFork(ArrayList<T> list) {
        setList(list);
        setStart(start);
        setLength(list.size());
        // 1000 elements on 4 processors give a threshold of 250. A list with fewer elements than
        // processors gives 0, so only the length-under-2 check stops splitting.
        threshold = list.size() / Runtime.getRuntime().availableProcessors();
    }

    private void setList(ArrayList<T> list) {
        this.list = list;
    }

    private void setStart(int s) {
        start = s;
    }

    private void setLength(int s) {
        length = s;
    }

    private void setThreshold(int t) {
        threshold = t;
    }

    /**
     * Subclasses return a new instance of their own type; list, start,
     * length and threshold are set afterwards.
     */
    protected abstract ListFork<T> newInstance();

    private ListFork<T> newInstance(ArrayList<T> list, int start, int length) {
        ListFork<T> fork = null;
        try {
            fork = newInstance();
            fork.setList(list);
            fork.setStart(start);
            fork.setLength(length);
            fork.setThreshold(threshold);
        } catch (Exception e) {
            System.out.println("Unable to create new instance");
        }
        return fork;
    }

    @Override
    protected void compute() {
        // a single element can not be split any further
        if (length < threshold || length < 2) {
            calculate();
            return;
        }

        // A range of length 5 at start 10 splits into length 2 at 10 and length 3 at 12.
        int split = length / 2;

        ListFork<T> l1 = newInstance(list, start, split);
        ListFork<T> l2 = newInstance(list, start + split, length - split);
        invokeAll(l1, l2);

    }

}
