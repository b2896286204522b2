package qdx.opengl.primitives;

import java.util.ArrayList;

import javax.media.opengl.GL2;

import qdx.opengl.modifiers.transform.TransformModifier;
import qdx.opengl.modifiers.vertex.VertexModifier;
import qdx.opengl.shapes.Quad;

/**
 * Object model for primitive-based objects. Class provides support for both
 * vertex modification and transformation modification.
 * 
 */
public abstract class Primitive {
	public static final int POINT = GL2.GL_POINT, LINE = GL2.GL_LINE,
			FILL = GL2.GL_FILL;
	/**
	 * ArrayList to store quads.
	 */
	private ArrayList<Quad> quads = new ArrayList<Quad>();
	/**
	 * ArrayLists to store the modifiers for the primitive.
	 */
	private ArrayList<TransformModifier> transformModifiers = new ArrayList<TransformModifier>();
	private ArrayList<VertexModifier> vertexModifiers = new ArrayList<VertexModifier>();

	private int fillType = FILL;

	protected Primitive() {

	}

	private void setVertices(ArrayList<Quad> quads) {
		this.quads.clear();
		this.quads = quads;
	}

	/**
	 * Creates vertices for the primitive. Vertices of the primitive should be
	 * defined using the elements of the quad array. Each quad defines its
	 * vertices starting at the top (+Y) of the primitive. The vertices should
	 * not be modified beyond this method. See all of the primitives already
	 * defined for examples of base primitive creation.
	 * 
	 * @return Array of quads (4-vertex facets) forming the base primitive.
	 */
	protected abstract ArrayList<Quad> createVertices();

	/**
	 * Indication as to how to draw the polygons. Subclasses should return GL
	 * macros that tell how to draw the polygons to the screen.
	 * 
	 * @return The polygon shape as specified by {@link GL2}.
	 */
	protected abstract int getPolygonType();

	/**
	 * Adds transform modifiers for this primitive. This affects the transform
	 * and display of the primitive, but not the geometry per se.
	 * 
	 * @param m
	 *            modifiers for this primitive.
	 */
	public void addTransformModifier(TransformModifier m) {
		transformModifiers.add(m);
	}

	/**
	 * Removes transform modifiers from this primitive.
	 * 
	 * @param m
	 *            modifier to remove.
	 */
	public void removeTransformModifier(TransformModifier m) {
		transformModifiers.remove(m);
	}

	/**
	 * Returns the transform modifiers of this primitive.
	 * 
	 * @return the transform modifiers.
	 */
	public ArrayList<TransformModifier> getTransformModifiers() {
		return transformModifiers;
	}

	/**
	 * Adds a vertex modifier to this primitive. This affects the geometry of
	 * the primitive (i.e., causes it to change its shape).
	 * 
	 * @param m
	 *            modifier to add..
	 */
	public void addVertexModifier(VertexModifier m) {
		vertexModifiers.add(m);
	}

	/**
	 * Removes a vertex modifier from this primitive. Does not recalculate
	 * geometry.
	 * 
	 * @param m
	 *            modifier to remove.
	 */
	public void removeVertexModifier(VertexModifier m) {
		vertexModifiers.remove(m);
	}

	/**
	 * Returns the vertex modifiers of this primitive.
	 * 
	 * @return the vertex modifiers.
	 */
	public ArrayList<VertexModifier> getVertexModifiers() {
		return vertexModifiers;
	}

	/**
	 * Rebuilds the geometry from scratch.
	 */
	public final void reset() {
		setVertices(createVertices());

		// Run through vertex modifiers.
		for (int i = 0; i < vertexModifiers.size(); i++) {
			VertexModifier m = vertexModifiers.get(i);
			m.apply(this);
		}
	}

	/**
	 * Applies the transforms to the this primitive and draws this primitive to
	 * the screen.
	 */
	public void draw(GL2 gl) {

		// Apply transforms.
		for (int i = 0; i < transformModifiers.size(); i++) {
			transformModifiers.get(i).apply(gl);
		}

		gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, fillType);

		// Set up and draw the quad primitives.
		gl.glBegin(getPolygonType());
		for (int i = 0; i < quads.size(); i++) {
			quads.get(i).draw(gl);
		}
		gl.glEnd();
	}

	public int getFillType() {
		return fillType;
	}

	public void setFillType(int fillType) {
		this.fillType = fillType;
	}
	
	public ArrayList<Quad> getVertices() {
		return this.quads;
	}
}
