package qdx.opengl.modifiers;

/**
 * Modifier to alter shapes/meshes by scaling, translating, deforming, etc.
 */
public abstract class Modifier {
	// dummy
}
