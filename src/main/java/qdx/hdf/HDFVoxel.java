/*
 * One grid cell's state: integer index, position, velocity and mag vectors, density, temperature,
 * and the simulation size fixed at construction.
 */
package qdx.hdf;

import javax.vecmath.Point3d;
import javax.vecmath.Point3i;
import javax.vecmath.Vector3d;

public class HDFVoxel {

	private Point3i index = new Point3i();

	protected Point3d pos = new Point3d();
	protected Vector3d vel = new Vector3d();
	protected Vector3d mag = new Vector3d();
	
	private double n;
	private double T;
	
	//simulation size
	protected double width, height, depth;
	
	public HDFVoxel(double width, double height, double depth) {
		this.width = width;
		this.height = height;
		this.depth = depth;
	}

	
	public void dispose() {
		pos = null;
		vel = null;
		mag = null;
	}
	
	/**Gets the physical coordinates of the voxel*/
	public Point3d getPos() {
		// Returns the voxel's own point, so changes made through it alter the voxel; after dispose
		// this is null.
		return pos;
	}
	public void setPos(Point3d pos) {
		// Copies the components into the voxel's own point, so callers may reuse their argument;
		// after dispose this throws, since pos is null.
		this.pos.set(pos);
	}

	public Vector3d getVel() {
		return vel;
	}
	public void setVel(Vector3d vel) {
		this.vel.set(vel);
	}
	

	/**
	 * The float density is widened and stored as a double.
	 */
	public void setDensity(float n) {
		this.n = n;
	}
	public double getDensity() {
		return n;
	}
	
	
	public void setTemperature(double T) {
		this.T = T;
	}
	public double getTemperature() {
		return T;
	}
	
	/**Gets the location index of the voxel, starting from zero*/
	public Point3i getIndex() {
		return index;
	}
	public void setIndex(Point3i index) {
		// Unlike setPos, this keeps the caller's object itself, so later changes to it alter this
		// voxel's index.
		this.index = index;
	}

	


}
