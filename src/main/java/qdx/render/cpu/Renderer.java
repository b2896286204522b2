/*
 * Casts one ray per pixel from a camera into the axis-aligned box [-1,1] on each axis and sums
 * samples along that ray. getRay builds the ray from the camera's view matrix, and intersectBox
 * clips it to the box, storing the entry and exit distances on the ray. cast then steps from the
 * exit distance back toward the entry distance, adding the subclass's get value at each step in
 * grid coordinates.
 */
package qdx.render.cpu;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import qdx.render.cameras.RenderCamera;

public abstract class Renderer implements Serializable{
	private static final long serialVersionUID = 1L;

	private RenderCamera camera = new RenderCamera();

	private static final Point3d boxMin = new Point3d(-1,-1,-1);
	private static final Point3d boxMax = new Point3d(1,1,1);

	public void dispose(){
		//nothing for now
	}

	/**
	 * Maps pixel (x,y) to u,v in [-1,1]; with imageSize 256, pixel 0 gives -1 and pixel 128 gives
	 * 0. The matrix is read row-major: elements 3, 7 and 11 give the origin, and the three
	 * rotation rows are dotted with (u,v,2).
	 */
	private Ray getRay(int x, int y, int imageSize){
		float matrix[] = getCamera().getViewMatrix();
		boolean ortho = getCamera().isOrtho();

		Point3d origin = new Point3d();
		Vector3d dir = new Vector3d();

		double u = ((double)x/(double)imageSize)* 2.0 - 1.0;
		double v = ((double)y/(double)imageSize)* 2.0 - 1.0;

		origin.set(matrix[3], matrix[7], matrix[11]);
		Vector3d temp = new Vector3d(u,v,2);

		dir.x = temp.dot(new Vector3d(matrix[0], matrix[1], matrix[2]));
		dir.y = temp.dot(new Vector3d(matrix[4], matrix[5], matrix[6]));
		dir.z = temp.dot(new Vector3d(matrix[8], matrix[9], matrix[10]));

		// In orthographic mode the origin moves to the perspective direction point and the u,v
		// part is taken back out of the direction. Every ray then points along the view axis and
		// the rays differ only in where they start.
		if(ortho){
			origin.x += dir.x;
			origin.y += dir.y;
			origin.z += dir.z;

			dir.x -= matrix[0]*u + matrix[1]*v;
			dir.y -= matrix[4]*u + matrix[5]*v;
			dir.z -= matrix[8]*u + matrix[9]*v;

		}

		// Normalizing makes box distances, and so the step size in cast, measured in world units
		// along the ray.
		dir.normalize();


		Ray ray = new Ray(origin, dir);
		return ray;
	}





	/**
	 * Returns 0 when the ray misses the box, or when a negative n makes the step non-positive.
	 */
	public double cast(int x, int y, int imageSize, int n) {
		double value = 0;
		if (x >= imageSize && y >= imageSize) {
			return value;
		}

		Ray ray = getRay(x, y, imageSize);
		boolean hit = intersectBox(ray);
		if (!hit) { 
			return value;
		}	 

		double t = ray.getTfar();
		double tNear = ray.getTnear();
		double scale = 1.0f;
		// Rays step a fixed distance of 1/n, so n = 100 gives steps of 0.01.
		double tstep = scale / n;

		if (tstep <= 0) { 
			return value; 
		}

		// The origin and half direction are mapped from [-1,1] into [0,1], so (x0+t*dX) is the
		// unit-cube coordinate at distance t. Multiplying by n-1 then turns a box face at -1 into
		// 0 and one at 1 into n-1.
		double x0 = 0.5*ray.getOrigin().x+0.5;
		double y0 = 0.5*ray.getOrigin().y+0.5;
		double z0 = 0.5*ray.getOrigin().z+0.5;

		double dX = ray.getDirection().x*0.5;
		double dY = ray.getDirection().y*0.5;
		double dZ = ray.getDirection().z*0.5;


		int gm1 = n-1;
		double xD = 0;
		double yD = 0;
		double zD = 0;

		// march back to front through the box, accumulating samples
		while(t >= tNear){
			xD = (x0+t*dX)*gm1;
			yD = (y0+t*dY)*gm1;
			zD = (z0+t*dZ)*gm1;
			value += get(xD,yD,zD);
			t = t-tstep;
		}


		return value;
	}





	/**
	 * Subclasses return the sample at continuous grid coordinates, which fall in [0, n-1] for
	 * points inside the box.
	 */
	public abstract double get(double x, double y, double z);


	// slab test against the [-1,1] box, stores the entry and exit distances on the ray
	protected final boolean intersectBox(Ray ray){
		Point3d origin = ray.getOrigin();
		Vector3d dir = ray.getDirection();

		// The reciprocal is taken in float, and a zero direction component gives infinity, making
		// that axis's slab distances infinite.
		Vector3f invR = new Vector3f(1.0f, 1.0f, 1.0f);
		invR.x = (float) (invR.x/dir.x);
		invR.y = (float) (invR.y/dir.y);
		invR.z = (float) (invR.z/dir.z);

		Vector3d tbot = new Vector3d();
		tbot.x = invR.x * (boxMin.x - origin.x);
		tbot.y = invR.y * (boxMin.y - origin.y);
		tbot.z = invR.z * (boxMin.z - origin.z);

		Vector3d ttop = new Vector3d();
		ttop.x = invR.x * (boxMax.x - origin.x);
		ttop.y = invR.y * (boxMax.y - origin.y);
		ttop.z = invR.z * (boxMax.z - origin.z);


		// For each axis the two plane distances are sorted. Entry is the largest near distance and
		// exit the smallest far one, and the ray hits when exit exceeds entry. For example, origin
		// (0,0,-3) with direction (0,0,1) enters at 2 and exits at 4.
		Vector3d tmin = min(ttop, tbot);
		Vector3d tmax = max(ttop, tbot);

		double largest_tmin = Math.max(Math.max(tmin.x, tmin.y), Math.max(tmin.x, tmin.z));
		double smallest_tmax = Math.min(Math.min(tmax.x, tmax.y), Math.min(tmax.x, tmax.z));

		ray.setTnear(largest_tmin);
		ray.setTfar(smallest_tmax);

		return smallest_tmax > largest_tmin;
	}

	private Vector3d min(Vector3d a, Vector3d b){
		Vector3d r = new Vector3d();
		r.x = Math.min(a.x,b.x);
		r.y = Math.min(a.y,b.y);
		r.z = Math.min(a.z,b.z);
		return r;
	}

	private Vector3d max(Vector3d a, Vector3d b){
		Vector3d r = new Vector3d();
		r.x = Math.max(a.x,b.x);
		r.y = Math.max(a.y,b.y);
		r.z = Math.max(a.z,b.z);
		return r;
	}



	public RenderCamera getCamera() {
		return camera;
	}





}
