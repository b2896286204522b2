/*
 * Holds a ray's origin and direction, copied into the ray's own point and vector at construction,
 * plus entry and exit distances that a box intersection test stores through the setters. map turns
 * a distance along the ray into integer grid cell indices.
 */
package qdx.render.cpu;

import java.io.Serializable;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

public class Ray implements Serializable{
	private static final long serialVersionUID = 1L;


	private Point3d origin = new Point3d();
	private Vector3d direction = new Vector3d();
	private double tnear = 0.0;
	private double tfar = 0.0;


	public Ray(Point3d origin, Vector3d dir) {
		this.origin.set(origin);
		this.direction.set(dir);
		initialize();
	}

	private void initialize(){
		//do nothing at the moment
	}

	public void dispose(){
		//do nothing at the moment
	}



	/**
	 * Takes the point origin + t*direction, maps each coordinate from [-1,1] to [0,1], then scales
	 * by gridSize-1. For example, coordinate 0 with gridSize 5 gives 0.5*4 = 2, and the int cast
	 * truncates toward zero.
	 */
	public void map(double t, int gridSize, Point3i index) {
		double x = ((origin.x + direction.x*t)*0.5+0.5);
		double y = ((origin.y + direction.y*t)*0.5+0.5);
		double z = ((origin.z + direction.z*t)*0.5+0.5);

		double gm1 = gridSize-1;
		index.x = (int)(x*gm1);
		index.y = (int)(y*gm1);
		index.z = (int)(z*gm1);
	}





	/**
	 * Returns the ray's own vector, so changing it changes the ray.
	 */
	public Vector3d getDirection() {
		return direction;
	}

	public Point3d getOrigin() {
		return origin;
	}

	public double getTnear() {
		return tnear;
	}

	public void setTnear(double tnear) {
		this.tnear = tnear;
	}

	public double getTfar() {
		return tfar;
	}

	public void setTfar(double tfar) {
		this.tfar = tfar;
	}



}
