package qdx.utilities;

import java.awt.Color;
import java.util.Random;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import qdx.bounds.Bounds3d;

public class QDXRandom extends Random
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Constructs a QDXRandom representing a new
     * instance of Random using nanoTime() as seed.
     */
    public QDXRandom()
    {
        // Seeding from nanoTime makes instances created at different moments give different
        // sequences.
        super(System.nanoTime());
    }

    /**
     * Constructs a new QDXRandom object using given seed.
     * @param seed Seed used to initialize random generator.
     */
    public QDXRandom(long seed)
    {
        super(seed);
    }
    
    /**
     * Return a pseudo random int, positive or negative.
     * @return Pseudo random int, positive or negative.
     */
    public int nextSignedInt()
    {
        boolean sign = nextBoolean();
        int value = super.nextInt();
        
        // The sign is drawn separately from the value, so both signs of zero give 0.
        if(!sign)
        {
            value *= -1;
        }
        
        return value;
    }
    
    /**
     * Return a pseudo random int, positive or negative, limited by given value.
     * @param n Limit for generator.
     * @return Pseudo random int, positive or negative, limited by given value.
     */
    public int nextSignedInt(int n)
    {
        boolean sign = nextBoolean();
        // nextInt(n) throws for n <= 0; the result lies in (-n, n) and 0 is twice as likely as any
        // other value, e.g. n = 3 gives 0 with 1/3 and each of -2, -1, 1, 2 with 1/6.
        int value = super.nextInt(n);
        
        if(!sign)
        {
            value *= -1;
        }
        
        return value;
    }
    
    /**
     * Return a pseudo random double, positive or negative.
     * @return Pseudo random double, positive or negative.
     */
    public double nextSignedDouble()
    {
        boolean sign = nextBoolean();
        // Result lies in (-1, 1).
        double value = super.nextDouble();
        
        if(!sign)
        {
            value *= -1.0;
        }
        
        return value;
    }
    
    /**
     * Return a random Color object with an exclusive upper
     * bound of 255 for the various color channels.
     * @return A random Color object.
     */
    public Color randomColor()
    {
        return randomColor(255);
    }
    
    /**
     * Returns a random Color object with the exclusive upper
     * bound for the various channels supplied.
     * @param maxVal Exclusive upper bound for each color channel.
     * @return Returns a random Color object.
     */
    public Color randomColor(int maxVal)
    {
        // Each channel is in [0, maxVal - 1], so randomColor(255) never yields 255; maxVal must be
        // positive for nextInt and at most 256 to stay in Color's 0 to 255 range.
        int red = this.nextInt(maxVal);
        int green = this.nextInt(maxVal);
        int blue = this.nextInt(maxVal);

        Color c = new Color(red,green,blue);
        return c;
    }
    
    /**
     * Returns a random direction to construct a vector.
     * @param xWeight Amount to take into account x-component of new direction.
     * @param yWeight Amount to take into account y-component of new direction.
     * @param zWeight Amount to take into account z-component of new direction.
     * @return Generated random direction.
     */
    public Vector3d nextRandomDirection(double xWeight, double yWeight, double zWeight)
    {
        // A uniform phi with theta = acos(2u - 1) spreads directions evenly over the sphere; the
        // weights then scale components before normalizing, so a zero weight confines the
        // direction to the plane of the other two axes.
        final double phi = nextDouble() * 2.0 * Math.PI;
        final double theta = Math.acos( 2.0 * nextDouble() - 1.0);

        Vector3d nDir = new Vector3d();

        nDir.x = xWeight*(Math.sin(theta)*Math.cos(phi));
        nDir.y = yWeight*(Math.sin(theta)*Math.sin(phi));
        nDir.z = zWeight*(Math.cos(theta));        
        
        nDir.normalize();
        
        return nDir;
    }
   
    public Vector3d nextRandomDirection()
    {
        return nextRandomDirection(1.0,1.0,1.0);
    }

    public Point3d onSphere(double r)
    {
        Point3d p = new Point3d();

        double theta = nextDouble() * 2.0 * Math.PI;
        double phi = nextDouble() * Math.PI;

        // The cos and sin factors keep the point at distance |r| from the origin.
        p.x = r * Math.cos(theta) * Math.sin(phi);
        p.y = r * Math.sin(theta) * Math.sin(phi);
        p.z = r * Math.cos(phi);

        return p;
    }

    public Point3d inCube(Bounds3d bounds)
    {
        // Each coordinate falls in [min, min + extent) on its axis.
        double w = nextDouble() * bounds.getWidth();
        double h = nextDouble() * bounds.getHeight();
        double d = nextDouble() * bounds.getDepth();

        Point3d p = new Point3d();
       
        p.x = bounds.getMinX() + w;
        p.y = bounds.getMinY() + h;
        p.z = bounds.getMinZ() + d;

        return p;
    }
   
    public void jitter(Point3d pos, double width, double height, double depth)
    {
        // Moves pos in place by less than half of each extent either way, e.g. width 4 shifts x by
        // less than 2.
        double dx = nextSignedDouble() * width/2.0;
        double dy = nextSignedDouble() * height/2.0;
        double dz = nextSignedDouble() * depth/2.0;

        pos.x += dx;
        pos.y += dy;
        pos.z += dz;
    }
}
