/*
 * Holds 2D points kept sorted by x and evaluates them as a piecewise linear function. Each
 * addPoint re-sorts, so evaluate's binary search, which compares on x alone through this object's
 * compare, sees an ordered list. An exact x match returns the stored y. A miss becomes an
 * insertion index for interpolate, which clamps to the nearest end point outside the range.
 */
package qdx.math.functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.vecmath.Point2d;

public class DiscreteFunction extends Function
    implements Comparator
{
private static final long serialVersionUID = 1L;

// Attributes
private ArrayList<Point2d> points = new ArrayList<Point2d>();

public void addPoint( Point2d p )
{
points.add( p );
Collections.sort( points, this );
}

public void removePoint( Point2d p )
{
points.remove( p );
}

public Point2d getPoint( int index )
{
if ((index >= 0) && (index < points.size()))
    return points.get( index );
else
    return null;
}

public int size()
{
return points.size();
}

/**
 * Evaluate the function for the input.
 * 
 * @param x
 * @return the stored or interpolated y value
 */
public double evaluate( double x )
{
Point2d p = new Point2d( x, 0 );

int retVal = Collections.binarySearch( points, p, this );

if (retVal >= 0) // Found it!
    return points.get( retVal ).y;
else
{ // Not found, check the neighbors
    // binarySearch returns -(insertion point)-1 on a miss, so -3 gives index 2, the first point
    // with a larger x.
    int insertionIndex = -(1 + retVal);
    double y = interpolate( insertionIndex, x );
    return y;
}
}

protected double interpolate( int index, double x )
{
double y = 0.0;

if (points.size() <= 0)
    y = 0;
else if ((index - 1) < 0)
    y = points.get( 0 ).y;
else if (index >= points.size())
    y = points.get( points.size() - 1 ).y;
else
{ // Linear interpolation
Point2d p1 = points.get( index - 1 );
Point2d p2 = points.get( index );
// x lies strictly between p1.x and p2.x here, so the divisor is always positive.
double m = (p2.y - p1.y) / (p2.x - p1.x);
y = (m * (x - p1.x)) + p1.y;
}

return y;
}

public void clear()
{
points.clear();
}

public int compare( Object o1, Object o2 )
{
Point2d p1 = (Point2d) o1;
Point2d p2 = (Point2d) o2;

if (p1.x > p2.x)
    return 1;
else if (p1.x < p2.x)
    return -1;
else
    return 0;
}
}
