package qdx.bounds;

public class Bounds2d extends Bounds1d {

    private static final long serialVersionUID = 1L;

    private double minY, maxY;

    public Bounds2d(double minX, double maxX, double minY, double maxY) {
        super(minX, maxX);
        setMinY(minY);
        setMaxY(maxY);
    }

    public Bounds2d() {
        minY = Double.NaN;
        maxY = Double.NaN;
    }

    public double getHeight() {
        return maxY - minY;
    }

    public void include(Bounds2d b) {
        super.include(b);

        if (isNull()) {
            minY = b.minY;
            maxY = b.maxY;
            return;
        }

        if (b.minY < minY) {
            minY = b.minY;
        }
        if (b.maxY > maxY) {
            maxY = b.maxY;
        }

    }

    @Override
    public boolean isNull() {
        if (Double.isNaN(minY)) {
            return true;
        }
        if (Double.isNaN(maxY)) {
            return true;
        }
        return super.isNull();
    }

    /**
     * Sets minimum y value
     *
     * @param min - minimum y value
     */
    final public void setMinY(double min) {
        minY = min;
    }

    /**
     * sets maximum y value
     *
     * @param max - maximum y value
     */
    final public void setMaxY(double max) {
        maxY = max;
    }

    /**
     * sets x min and max values and y min and max values
     *
     * @param minX - minimum x value
     * @param maxX - maximum x value
     * @param minY - minimum y value
     * @param maxY - maximum y value
     */
    final public void set(double minX, double maxX, double minY, double maxY) {
        super.set(minX, maxX);
        setMinY(minY);
        setMaxY(maxY);
    }

    /**
     * returns minimum y value
     *
     * @return - minimum y value
     */
    public double getMinY() {
        return minY;
    }

    /**
     * returns maximum y value
     *
     * @return - maximum y value
     */
    public double getMaxY() {
        return maxY;
    }

    public String toString() {
        return super.toString() + " , " + minY + ", " + maxY;
    }

}
