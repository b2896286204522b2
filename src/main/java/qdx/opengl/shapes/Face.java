/*
 * Declares an empty abstract base type with no fields or methods.
 */
package qdx.opengl.shapes;

public abstract class Face {

}
