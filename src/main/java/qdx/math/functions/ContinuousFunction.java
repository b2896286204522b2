/*
 * Adapts an Expression parsed from a string to the Function contract, passing evaluation, variable
 * setting and clearing through to it.
 */
package qdx.math.functions;

import qdx.math.Expression;

public class ContinuousFunction extends Function
{
private static final long serialVersionUID = 1L;
private Expression e = null;

public ContinuousFunction(String s)
{
e = new Expression( s );
}

/**
 * Builds a fresh Expression, so later setVariable and clear calls act only on it.
 */
public void setExpression( String e )
{
this.e = new Expression( e );
}

public String getExpression()
{
return e.getString();
}

public double evaluate( double x )
{
return e.evaluate( x );
}

public void setVariable(String name, double value )
{
e.addVariable( name, value );
}

public void clear()
{
e.clear();
}

}
