/*
 * Sample list task whose calculate runs a fixed arithmetic chain on each Double in its range and
 * discards the results. newInstance makes children that ListFork then gives their range and
 * threshold.
 */
package qdx.fork;

import java.util.ArrayList;

public class TestFork extends ListFork<Double> {

    public TestFork(ArrayList<Double> list) {
        super(list);
    }

    @Override
    protected ListFork<Double> newInstance() {
        // The constructor computes a threshold, which ListFork then overwrites with the parent's.
        return new TestFork(list);
    }

    @Override
    protected void calculate() {
        if (list == null) {
            return;
        }
        for (int i = start; i < start + length; i++) {
            double value = list.get(i);
            value += 50;
            value = value * 2.5;
            value = value / 1;
            value = Math.pow(value, 2.7);
            value = Math.sqrt(value);
        }

    }

}
