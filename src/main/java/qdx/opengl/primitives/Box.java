package qdx.opengl.primitives;

import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.vecmath.Point3f;

import qdx.opengl.shapes.Quad;

/**
 * Models a rectangular prism.
 * 
 */
public class Box extends Primitive {
	/**
	 * Dimensions of the box.
	 */
	private float w = 1, h = 1, d = 1;
	/**
	 * Slices and stacks. Slices increase the number of width segments on each
	 * side of the rectangular prism. Stacks increase the number of segments
	 * running top-to-bottom (i.e., along the height) on each face.
	 */
	private int slices = 1, stacks = 1;

	protected Box() {
	}

	/**
	 * Builds a 1 x 1 x 1 box with one slice and one stack.
	 */
	public static Box newInstance() {
		Box box = new Box();
		box.reset();
		return box;
	}
	
	/**
	 * Returns a new instance of the box with the given dimensions and
	 * segmentation.
	 * 
	 * @param width
	 *            width of the box.
	 * @param height
	 *            height of the box.
	 * @param depth
	 *            depth of the box.
	 * @param slices
	 *            slice segmentation.
	 * @param stacks
	 *            stack segmentation.
	 * @return box model.
	 */
	public static Box newInstance(float width, float height,
			float depth, int slices, int stacks) {
		// The setters only store fields and rebuild nothing, so reset() is called after all of
		// them.
		Box box = new Box();
		box.setWidth(width);
		box.setHeight(height);
		box.setDepth(depth);
		box.setSlices(slices);
		box.setStacks(stacks);
		box.reset();
		return box;
	}

	// Generates the geometry for the box.
	protected ArrayList<Quad> createVertices() {
		// Unit faces: top, bottom, front, back, left and right.
		Quad top = new Quad(new Point3f(-1, 1, -1), new Point3f(1, 1, -1),
				new Point3f(1, 1, 1), new Point3f(-1, 1, 1));

		Quad bottom = new Quad(new Point3f(-1, -1, 1), new Point3f(1, -1, 1),
				new Point3f(1, -1, -1), new Point3f(-1, -1, -1));

		Quad front = new Quad(new Point3f(-1, 1, 1), new Point3f(1, 1, 1),
				new Point3f(1, -1, 1), new Point3f(-1, -1, 1));

		Quad back = new Quad(new Point3f(-1, -1, -1), new Point3f(1, -1, -1),
				new Point3f(1, 1, -1), new Point3f(-1, 1, -1));

		Quad left = new Quad(new Point3f(-1, 1, -1), new Point3f(-1, 1, 1),
				new Point3f(-1, -1, 1), new Point3f(-1, -1, -1));

		Quad right = new Quad(new Point3f(1, 1, 1), new Point3f(1, 1, -1),
				new Point3f(1, -1, -1), new Point3f(1, -1, 1));

		// Unit faces span -1 to 1 on each axis, so scaling by half of each dimension centres the
		// box on the origin. For example, width 2, height 4 and depth 6 give x in [-1, 1], y in
		// [-2, 2] and z in [-3, 3].
		float w2 = w / 2.0f;
		float h2 = h / 2.0f;
		float d2 = d / 2.0f;

		top.scale(w2, h2, d2);
		bottom.scale(w2, h2, d2);
		front.scale(w2, h2, d2);
		back.scale(w2, h2, d2);
		left.scale(w2, h2, d2);
		right.scale(w2, h2, d2);

		ArrayList<Quad> quadsSliced = new ArrayList<Quad>();
		ArrayList<Quad> quadsStacked = new ArrayList<Quad>();

		// Faces are sliced in this order (front, back, top, bottom, left, right), which sets the
		// order of the returned quads.
		quadsSliced.addAll(front.slice(slices));
		quadsSliced.addAll(back.slice(slices));
		quadsSliced.addAll(top.slice(slices));
		quadsSliced.addAll(bottom.slice(slices));
		quadsSliced.addAll(left.slice(slices));
		quadsSliced.addAll(right.slice(slices));

		// Each slice is then stacked, so every face ends up as a slices-by-stacks grid.
		for (int i = 0; i < quadsSliced.size(); i++) {
			quadsStacked.addAll(quadsSliced.get(i).stack(stacks));
		}

		return quadsStacked;
	}

	protected int getPolygonType() {
		return GL2.GL_QUADS;
	}

	public float getWidth() {
		return w;
	}

	public void setWidth(float width) {
		this.w = width;
	}

	public float getHeight() {
		return h;
	}

	public void setHeight(float height) {
		this.h = height;
	}

	public float getDepth() {
		return d;
	}

	public void setDepth(float depth) {
		this.d = depth;
	}

	public int getSlices() {
		return slices;
	}

	public void setSlices(int slices) {
		this.slices = slices;
	}

	public int getStacks() {
		return stacks;
	}

	public void setStacks(int stacks) {
		this.stacks = stacks;
	}
}
