package qdx.tools;

import java.io.Serializable;

import qdx.mouse.Mouse;

/****************************************************************************
 *                                                                          *
 * A generic representation of a tool that can process various mouse events *
 * embedding itself into a toolbox provides a way to "extend" the function  *
 * of the toolbox.                                                          *
 *                                                                          *
 ****************************************************************************/
public abstract class Tool extends Mouse implements Serializable
{
    private static final long serialVersionUID = 1L;
}
