package qdx.bounds;

import java.io.Serializable;

public class Bounds1d implements Serializable {

    private static final long serialVersionUID = 1L;

    private double minX, maxX;

    public Bounds1d(double min, double max) {
        setMinX(min);
        setMaxX(max);
    }

    public Bounds1d() {
        minX = Double.NaN;
        maxX = Double.NaN;
    }

    public double getWidth() {
        return maxX - minX;
    }

    public boolean isNull() {
        if (Double.isNaN(minX)) {
            return true;
        }
        if (Double.isNaN(maxX)) {
            return true;
        }
        return false;
    }

    public void include(Bounds1d b) {
        if (isNull()) {
            minX = b.minX;
            maxX = b.maxX;
            return;
        }

        if (b.minX < minX) {
            minX = b.minX;
        }
        if (b.maxX > maxX) {
            maxX = b.maxX;
        }
    }

    /**
     * Sets minimum x value
     *
     * @param min - minimum x value
     */
    final public void setMinX(double min) {
        minX = min;
    }

    /**
     * sets maximum x value
     *
     * @param max - maximum x value
     */
    final public void setMaxX(double max) {
        maxX = max;
    }

    /**
     * sets both minimum x and maximum x values
     *
     * @param min - minimum x value
     * @param max - maximum x value
     */
    final public void set(double min, double max) {
        setMinX(min);
        setMaxX(max);
    }

    /**
     * returns minimum x value
     *
     * @return - minimum x value
     */
    public double getMinX() {
        return minX;
    }

    /**
     * returns maximum x value
     *
     * @return - maximum x value
     */
    public double getMaxX() {
        return maxX;
    }

    public String toString() {
        return "" + minX + ", " + maxX;
    }

}
