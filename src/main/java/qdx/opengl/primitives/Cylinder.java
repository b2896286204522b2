package qdx.opengl.primitives;

import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.vecmath.Point3f;

import qdx.opengl.shapes.Quad;

/**
 * Models a cylinder.
 * 
 */
public class Cylinder extends Primitive {
	/**
	 * Radius for the cylinder.
	 */
	private float r = 0.5f;
	/**
	 * Geometric segmentation number. Higher numbers increase cylinder's
	 * "roundness."
	 */
	private int vertSegments = 20, horzSegments = 20;
	/**
	 * Length of the cylinder.
	 */
	private float length = 1.0f;

	protected Cylinder() {		
	}
	
	public static Cylinder newInstance() {
		Cylinder poly = new Cylinder();
		poly.reset();
		return poly;
	}

	/**
	 * Returns a new instance of a cylinder with the given segmentation and
	 * dimensions.
	 * 
	 * @param r
	 *            radius.
	 * @param length
	 *            length of the cylinder.
	 * @param horizSegments
	 *            horizontal segmentation.
	 * @param vertSegments
	 *            vertical segmentation.
	 * @return cylinder model.
	 */
	public static Cylinder newInstance(float r, float length, int horizSegments, int vertSegments) {
		Cylinder poly = new Cylinder();
		poly.setR(r);
		poly.setLength(length);
		poly.setHorzSegments(horizSegments);
		poly.setVertSegments(vertSegments);
		poly.reset();
		return poly;
	}

	protected ArrayList<Quad> createVertices() {
		double pi2 = Math.PI * 2.0;

		// With vertSegments of 0 the arrays are empty, no point is made and an empty list is
		// returned. Example: 4 segments give a step of pi/2 and ring points (x, y) of (0, r), (r,
		// 0), (0, -r), (-r, 0).
		double dTheta = pi2 / vertSegments;
		double l2 = length / 2.0;

		Point3f[] top = new Point3f[vertSegments];
		Point3f[] bottom = new Point3f[vertSegments];

		// The ring loop counts on index, not theta, so rounding in the float angle cannot add or
		// drop a point.
		int index = 0;

		// Points around the two end rings.
		for (float theta = 0; index < vertSegments; theta += dTheta) {
			Point3f pT = new Point3f();

			// x = Sin(theta).
			pT.x = (float) Math.sin(theta) * getR();
			// y = Cos(theta).
			pT.y = (float) Math.cos(theta) * getR();
			// z.
			pT.z = -(float) l2;

			// The "top" ring lies at z = -length/2, and the "bottom" ring mirrors it at +length/2.
			Point3f pB = new Point3f(pT);
			pB.z *= -1;

			top[index] = pT;
			bottom[index] = pB;

			index++;
		}

		ArrayList<Quad> sides = new ArrayList<Quad>();
		ArrayList<Quad> quads = new ArrayList<Quad>();

		Point3f tCenter = new Point3f(0, 0, -(float) l2);
		Point3f bCenter = new Point3f(0, 0, (float) l2);

		for (int i = 0; i < vertSegments; i++) {
			Point3f p1 = top[i], p2;
			Point3f p3 = bottom[i], p4;

			// The last segment joins back to point 0 to close the ring.
			if (i == (vertSegments - 1)) {
				p2 = top[0];
				p4 = bottom[0];
			} else {
				p2 = top[i + 1];
				p4 = bottom[i + 1];
			}

			// Cap quads repeat the centre point, so each one is a triangle stored as four
			// vertices.
			Quad tQuad = new Quad(p1, p2, tCenter, tCenter);
			Quad bQuad = new Quad(p3, p4, bCenter, bCenter);
			Quad sQuad = new Quad(p1, p2, p4, p3);

			sides.add(sQuad);
			quads.add(tQuad);
			quads.add(bQuad);
		}

		for (int i = 0; i < sides.size(); i++) {
			Quad q = sides.get(i);
			quads.addAll(q.stack(horzSegments));
		}

		return quads;
	}

	protected int getPolygonType() {
		return GL2.GL_QUADS;
	}

	public int getVertSegments() {
		return vertSegments;
	}

	public void setVertSegments(int vertSegments) {
		this.vertSegments = vertSegments;
	}

	public int getHorzSegments() {
		return horzSegments;
	}

	public void setHorzSegments(int horzSegments) {
		this.horzSegments = horzSegments;
	}

	public float getLength() {
		return length;
	}

	public void setLength(float length) {
		this.length = length;
	}

	public float getR() {
		return r;
	}

	public void setR(float r) {
		this.r = r;
	}
}
