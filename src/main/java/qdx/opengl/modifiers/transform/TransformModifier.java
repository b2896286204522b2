package qdx.opengl.modifiers.transform;

import javax.media.opengl.GL2;

import qdx.opengl.modifiers.Modifier;

/**
 * An abstract class representing a modification of mesh positions (translation, rotation, scaling, etc.)
 * 
 */
public abstract class TransformModifier extends Modifier {
	public abstract void apply(GL2 gl);
}
