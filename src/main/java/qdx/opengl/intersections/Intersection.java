package qdx.opengl.intersections;

/**
 * Abstract class handling intersections between objects
 *
 */
public abstract class Intersection {
	
}
