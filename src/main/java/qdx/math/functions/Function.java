/*
 * Serializable base type for real functions of one variable, which subclasses evaluate at x and
 * clear.
 */
package qdx.math.functions;

import java.io.Serializable;

public abstract class Function
    implements Serializable
{
private static final long serialVersionUID = 1L;

public abstract double evaluate( double x );

public abstract void clear();
}
