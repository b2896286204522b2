package qdx.opengl.primitives;

import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

import qdx.opengl.shapes.Quad;

/**
 * Torus model. If no min/max parameters are specified, models a full torus.
 * 
 */
public class Torus extends Primitive {
	/**
	 * Radial parameters for a torus.
	 */
	private float rInner = 0.5f, rOuter = 1.0f, phimin = -180.0f,
			phimax = 180.0f;
	/**
	 * Granularity (number of polygons in the x- and y- directions).
	 */
	private int granularity = 20;

	protected Torus() {
	}
	
	public static Torus newInstance() {
		Torus torus = new Torus();
		torus.reset();
		return torus;
	}

	/**
	 * Returns a new instance of a torus with the given min and max radii with
	 * the specified number of polygons.
	 * 
	 * @param rmin
	 *            minimum radius.
	 * @param rmax
	 *            maximum radius.
	 * @param granularity
	 *            number of polygons in x- and y-directions.
	 * @return torus model.
	 */
	public static Torus newInstance(float rmin, float rmax, int granularity) {
		Torus torus = new Torus();
		torus.setRmin(rmin);
		torus.setRmax(rmax);
		torus.setGranularity(granularity);
		torus.reset();
		return torus;
	}

	public static Torus newInstance(float rmin, float rmax, float phimin, float phimax,
			int granularity) {
		Torus torus = new Torus();
		torus.setRmin(rmin);
		torus.setRmax(rmax);
		torus.setPhimin(phimin);
		torus.setPhimax(phimax);
		torus.setGranularity(granularity);
		torus.reset();
		return torus;
	}

	protected ArrayList<Quad> createVertices() {
		ArrayList<Quad> quads = new ArrayList<Quad>();

		// Radius of the tube.
		double rmax = (rOuter - rInner) / 2.0;
		// Radius of the torus (axis of rotation).
		double rtor = rInner + rmax;

		double phimin0 = Math.toRadians(phimin);
		double phimax0 = Math.toRadians(phimax);
		// A partial torus puts its last ring on phimax.
		boolean partial = phimin != -180 || phimax != 180;
		// A partial torus takes granularity - 1 steps so its last ring lands on phimax.
		// Granularity 20 over 0 to 90 degrees steps about 4.74 degrees, giving 19 rows of 20 quads
		// (380) rather than 400.
		int phiSteps = partial ? granularity - 1 : granularity;

		Point3d[][] pmax = new Point3d[granularity][granularity];

		// Outer polygons. Sweep through phi and psi.
		for (double phi = phimin0, i = 0; i < granularity; phi += (phimax0 - phimin0)
				/ phiSteps, i++)
			for (double psi = 0.0, j = 0; j < granularity; psi += 2.0 * Math.PI
					/ granularity, j++) {
				pmax[(int) i][(int) j] = new Point3d(
						(rtor + rmax * Math.cos(psi)) * Math.cos(phi),
						(rtor + rmax * Math.cos(psi)) * Math.sin(phi),
						rmax * Math.sin(psi));
			}

		for (int i = 0; i < granularity; i++) {
			// A partial torus is not closed back to the first ring.
			if (i == granularity - 1 && partial)
				continue;

			for (int j = 0; j < granularity; j++) {
				int i1 = i == (granularity - 1) ? 0 : i + 1;
				// psi always sweeps a full circle, so the tube is always closed.
				int j1 = j == (granularity - 1) ? 0 : j + 1;

				Quad q = new Quad(new Point3f(pmax[i][j]),
						new Point3f(pmax[i1][j]), new Point3f(pmax[i1][j1]),
						new Point3f(pmax[i][j1]));

				quads.add(q);
			}
		}

		return quads;
	}

	public float getRmin() {
		return rInner;
	}

	public void setRmin(float rmin) {
		this.rInner = rmin;
	}

	public float getRmax() {
		return rOuter;
	}

	public void setRmax(float rmax) {
		this.rOuter = rmax;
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

	public int getGranularity() {
		return granularity;
	}

	public void setGranularity(int granularity) {
		this.granularity = granularity;
	}
	
	protected int getPolygonType() {
		return GL2.GL_QUADS;
	}
}
