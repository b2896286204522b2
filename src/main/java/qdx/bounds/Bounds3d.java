package qdx.bounds;

/********************************************************************
 *
 * 3 Dimensional Double Based Bounds
 *
 *********************************************************************/
public class Bounds3d extends Bounds2d {

    private static final long serialVersionUID = 1L;

    private double minZ, maxZ;

    public Bounds3d(double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
        super(minX, maxX, minY, maxY);
        setMinZ(minZ);
        setMaxZ(maxZ);
    }

    public Bounds3d() {
        minZ = Double.NaN;
        maxZ = Double.NaN;

    }

    public void include(Bounds3d b) {
        super.include(b);

        if (isNull()) {
            minZ = b.minZ;
            maxZ = b.maxZ;
            return;
        }

        if (b.minZ < minZ) {
            minZ = b.minZ;
        }
        if (b.maxZ > maxZ) {
            maxZ = b.maxZ;
        }
    }

    @Override
    public boolean isNull() {
        if (Double.isNaN(minZ)) {
            return true;
        }
        if (Double.isNaN(maxZ)) {
            return true;
        }
        return super.isNull();
    }

    public double getDepth() {
        return maxZ - minZ;
    }

    /**
     * Sets minimum z value
     *
     * @param min - minimum z value
     */
    final public void setMinZ(double min) {
        minZ = min;
    }

    /**
     * sets maximum z value
     *
     * @param max - maximum z value
     */
    final public void setMaxZ(double max) {
        maxZ = max;
    }

    /**
     * sets x, y and z min and max values
     *
     * @param minX - minimum x value
     * @param maxX - maximum x value
     * @param minY - minimum y value
     * @param maxY - maximum y value
     * @param minZ - minimum z value
     * @param maxZ - maximum z value
     */
    final public void set(double minX, double maxX, double minY, double maxY, double minZ, double maxZ) {
        super.set(minX, maxX, minY, maxY);
        setMinZ(minZ);
        setMaxZ(maxZ);
    }

    /**
     * returns minimum z value
     *
     * @return - minimum z value
     */
    public double getMinZ() {
        return minZ;
    }

    /**
     * returns maximum z value
     *
     * @return - maximum z value
     */
    public double getMaxZ() {
        return maxZ;
    }

    @Override
    public String toString() {
        return super.toString() + " , " + minZ + ", " + maxZ;
    }

}
