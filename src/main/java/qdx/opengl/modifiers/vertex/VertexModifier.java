package qdx.opengl.modifiers.vertex;

import qdx.opengl.modifiers.Modifier;
import qdx.opengl.primitives.Primitive;

/**
 * Modifies the vertex model data. This will change the shape of a primitive.
 * 
 */
public abstract class VertexModifier extends Modifier {
	/**
	 * Applies the vertex transformation to the given primitive's vertex model.
	 * 
	 * @param p
	 *            primitive whose vertices are modified.
	 */
	public abstract void apply(Primitive p);
}
