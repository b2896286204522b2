package qdx.math;

import java.io.Serializable;

import org.nfunk.jep.JEP;

public class Expression
    implements Serializable
{
private static final long serialVersionUID = 1L;
// Attributes
private JEP jep;
private String equation;

/**
 * Creates an Expression for the given equation.
 */
public Expression(
    String expression )
{
// Call the super classes constructor
super();
jep = new JEP();
equation = "x";
setString( expression );
}

/**
 * Add a new variable to the parser
 * 
 * @param n
 *                Name of the new variable
 * @param v
 *                Value of the new variable
 */
public void addVariable(String n, double v)
{
jep.addVariable( n, v );
}

/**
 * Remove an existing variable from the parser
 * 
 * @param n
 *                Name of the variable
 * @param v
 *                Unused
 */
public void removeVariable(String n, double v)
{
jep.removeVariable(n);
}

/**
 * Clear the expression's parser and its variables
 * 
 */
public void clear()
{
jep = new JEP();
}

/**
 * Evaluate this expression.
 * 
 * @return double containing the results of the calculation.
 */
public double evaluate()
{
jep.parseExpression( equation );
return jep.getValue();
}

/**
 * Evaluate this expression with the variable x set to the given value.
 * 
 * @return double containing the results of the calculation.
 */
public double evaluate( double x )
{
addVariable("x", x);
return evaluate();
}

/**
 * Set the equation.
 * 
 * @param v
 *                New equation
 */
private void setString(String v)
{
equation = v;
}

public String getString()
{
return equation;
}

} /* End Class */
