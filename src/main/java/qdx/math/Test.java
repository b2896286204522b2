/*
 * Evaluates x+50+y with y at 20 and x at 50, printing the result.
 */
package qdx.math;

public class Test
{

public static void main( String[] args )
{
Expression e = new Expression( "x+50+y" );
e.addVariable("y", 20);
double v = e.evaluate( 50 );
System.out.println( "" + v );
}
}
