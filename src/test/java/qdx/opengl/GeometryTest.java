/*
 * Geometry tests: how many quads each primitive builds, the end angle of a partial torus, that no
 * sphere quad repeats, how a Quad is split by slice and stack, and ray-quad intersection. Each
 * vertex array stores three floats per vertex, so v[3] is the second vertex's x and v[7] the third
 * vertex's y.
 */
package qdx.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashSet;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Test;

import qdx.opengl.intersections.RayQuad;
import qdx.opengl.primitives.Box;
import qdx.opengl.primitives.Cylinder;
import qdx.opengl.primitives.Sphere;
import qdx.opengl.primitives.Torus;
import qdx.opengl.shapes.Quad;

public class GeometryTest {

	/**
	 * A 3 by 2 rectangle in the z = 0 plane, with corners listed counter-clockwise from the
	 * origin.
	 */
	private static Quad quad() {
		return new Quad(new Point3f(0, 0, 0), new Point3f(3, 0, 0), new Point3f(3, 2, 0), new Point3f(0, 2, 0));
	}

	@Test
	public void primitivesHaveTheirQuadCounts() {
		assertEquals(6 * 3 * 4, Box.newInstance(1, 2, 3, 2, 3).getVertices().size());
		assertEquals(100, Sphere.newInstance(1, 10).getVertices().size());
		assertEquals(144, Torus.newInstance(0.5f, 1, 12).getVertices().size());
		// A torus from 0 to 90 degrees with 12 divisions is expected to build 11 * 12 quads,
		// against 12 * 12 for a full ring.
		assertEquals(11 * 12, Torus.newInstance(0.5f, 1, 0, 90, 12).getVertices().size());
		assertEquals(2 * 24 + 24 * 3, Cylinder.newInstance(0.5f, 1, 2, 24).getVertices().size());
	}

	@Test
	public void partialTorusEndsAtItsEndAngle() {
		// The search starts at -180, the lowest angle atan2 can return in degrees. The largest
		// angle around z among the vertices must be 90.
		double max = -180;
		for (Quad q : Torus.newInstance(0.5f, 1, 0, 90, 12).getVertices()) {
			float[] v = q.getVerticesAsArray();
			for (int i = 0; i < v.length; i += 3)
				max = Math.max(max, Math.toDegrees(Math.atan2(v[i + 1], v[i])));
		}
		assertEquals(90, max, 1e-4);
	}

	@Test
	public void sphereCoversItselfOnce() {
		// Each key is the sum of a quad's four vertices, which is four times its centre, rounded
		// to three decimals. As many distinct keys as quads means no quad is repeated.
		HashSet<String> centres = new HashSet<String>();
		ArrayList<Quad> quads = Sphere.newInstance(1, 10).getVertices();
		for (Quad q : quads) {
			float[] v = q.getVerticesAsArray();
			centres.add(String.format("%.3f %.3f %.3f", v[0] + v[3] + v[6] + v[9], v[1] + v[4] + v[7] + v[10],
					v[2] + v[5] + v[8] + v[11]));
		}
		assertEquals(quads.size(), centres.size());
	}

	@Test
	public void quadSlicesAndStacksIntoEqualParts() {
		// slice(2) is expected to yield three strips of width 1 along x, each of full height 2.
		// stack(1) splits the quad in two along y, and the upper part runs from y = 1 to 2.
		ArrayList<Quad> slices = quad().slice(2);
		assertEquals(3, slices.size());
		for (int i = 0; i < 3; i++) {
			float[] v = slices.get(i).getVerticesAsArray();
			assertEquals(i, v[0], 1e-6);
			assertEquals(i + 1, v[3], 1e-6);
			assertEquals(2, v[7], 1e-6);
		}
		ArrayList<Quad> stacks = quad().stack(1);
		assertEquals(2, stacks.size());
		float[] v = stacks.get(1).getVerticesAsArray();
		assertEquals(1, v[1], 1e-6);
		assertEquals(3, v[3], 1e-6);
		assertEquals(2, v[7], 1e-6);
	}

	@Test
	public void rayQuadHitsInsideOnly() {
		Vector3f dir = new Vector3f(0, 0, 1);
		// A ray along +z from (1, 1, -5) meets the plane at (1, 1, 0). Starting at x = 4 misses
		// the quad, which spans x from 0 to 3. Starting at z = 5 puts the quad behind the ray, and
		// a direction along x runs parallel to the plane; these three cases must all return null.
		Point3f hit = RayQuad.getIntersection(new Point3f(1, 1, -5), dir, quad());
		assertEquals(new Point3f(1, 1, 0), hit);
		assertNull(RayQuad.getIntersection(new Point3f(4, 1, -5), dir, quad()));
		assertNull(RayQuad.getIntersection(new Point3f(1, 1, 5), dir, quad()));
		assertNull(RayQuad.getIntersection(new Point3f(1, 1, -5), new Vector3f(1, 0, 0), quad()));
	}
}
