/*
 * Builds a sphere, or a patch of one bounded by two angle ranges given in degrees, as a grid of
 * quads. The factory methods set the fields and then call reset, which runs createVertices and
 * then any vertex modifiers. The setters only store values, so geometry changes only after reset
 * is called again.
 */
package qdx.opengl.primitives;

import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.vecmath.Point3f;

import qdx.opengl.shapes.Quad;

/**
 * (Partial) spherical shape model. If no min/max parameters specified, models a
 * full sphere.
 * 
 */
public class Sphere extends Primitive {
	/**
	 * Parameters for a 3D sphere.
	 */
	private float r = 1.0f, phimin = 0.0f, phimax = 360.0f, thetamin = -90.0f,
			thetamax = 90.0f;
	/**
	 * Granularity (number of polygons) for the sphere.
	 */
	private int granularity = 20;

	protected Sphere() {
	}
	
	/**
	 * Uses the field defaults: a full sphere of radius 1 with granularity 20, which gives 20 × 20
	 * = 400 quads.
	 */
	public static Sphere newInstance() {
		Sphere sphere = new Sphere();
		sphere.reset();
		return sphere;
	}

	/**
	 * Returns a new instance of the sphere with the given radius and
	 * granularity.
	 * 
	 * @param r
	 *            radius.
	 * @param granularity
	 *            granularity.
	 * @return sphere model.
	 */
	public static Sphere newInstance(float r, int granularity) {
		Sphere sphere = new Sphere();
		sphere.setR(r);
		sphere.setGranularity(granularity);
		sphere.reset();
		return sphere;
	}

	public static Sphere newInstance(float r, float phimin, float phimax,
			float thetamin, float thetamax, int granularity) {
		Sphere sphere = new Sphere();
		sphere.setR(r);
		sphere.setPhimin(phimin);
		sphere.setPhimax(phimax);
		sphere.setThetamin(thetamin);
		sphere.setThetamax(thetamax);
		sphere.setGranularity(granularity);
		sphere.reset();
		return sphere;
	}

	protected ArrayList<Quad> createVertices() {
		ArrayList<Quad> quads = new ArrayList<Quad>();

		double phimin0 = Math.toRadians(phimin);
		double phimax0 = Math.toRadians(phimax);
		double thetamin0 = Math.toRadians(thetamin);
		double thetamax0 = Math.toRadians(thetamax);

		// The grid has granularity + 1 points per side so both end angles are included. With the
		// defaults, phi runs 0, 18, …, 360 degrees; the last column repeats the first, so the
		// surface closes without wrapping indices.
		Point3f[][] pmax = new Point3f[granularity + 1][granularity + 1];

		// Outer polygons. Sweep through theta and phi.
		for (double phi = phimin0, i = 0; i < granularity + 1; phi += (phimax0 - phimin0)
				/ granularity, i++)
			for (double theta = thetamin0, j = 0; j < granularity + 1; theta += (thetamax0 - thetamin0)
					/ granularity, j++) {
				// Theta is the elevation from the xy-plane, so z = r·sin(theta). At theta = ±90
				// degrees the whole ring falls onto one pole, and the quads there collapse into
				// triangles.
				pmax[(int) i][(int) j] = new Point3f(r
						* (float) Math.cos(theta) * (float) Math.cos(phi), r
						* (float) Math.cos(theta) * (float) Math.sin(phi),
						r * (float) Math.sin(theta));
			}

		// Each quad joins grid cells (i, j) through (i+1, j+1). The points are copied, so quads
		// never share Point3f objects with each other or with the grid.
		for (int i = 0; i < granularity; i++)
			for (int j = 0; j < granularity; j++) {
				Quad q = new Quad(new Point3f(pmax[i][j]),
						new Point3f(pmax[i + 1][j]), new Point3f(
								pmax[i + 1][j + 1]), new Point3f(pmax[i][j + 1]));
				quads.add(q);
			}

		return quads;
	}

	public float getR() {
		return r;
	}

	public void setR(float r) {
		this.r = r;
	}

	public float getPhimin() {
		return phimin;
	}

	public void setPhimin(float phimin) {
		this.phimin = phimin;
	}

	public float getPhimax() {
		return phimax;
	}

	public void setPhimax(float phimax) {
		this.phimax = phimax;
	}

	public float getThetamin() {
		return thetamin;
	}

	public void setThetamin(float thetamin) {
		this.thetamin = thetamin;
	}

	public float getThetamax() {
		return thetamax;
	}

	public void setThetamax(float thetamax) {
		this.thetamax = thetamax;
	}

	public int getGranularity() {
		return granularity;
	}

	/**
	 * Does not rebuild the geometry; call reset afterwards.
	 */
	public void setGranularity(int granularity) {
		this.granularity = granularity;
	}

	protected int getPolygonType() {
		return GL2.GL_QUADS;
	}
}
