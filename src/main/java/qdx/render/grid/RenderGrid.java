/*
 * Describes a grid of size cells per axis over a Bounds3d, holding four float arrays that callers
 * set. It converts between cell indices, flat array offsets with one or three floats per cell,
 * cell-centre positions, and the cell containing a point.
 */
package qdx.render.grid;

import javax.vecmath.Point3f;

import qdx.bounds.Bounds3d;

public class RenderGrid{
	private int size;

	private float jArray[];
	private float kArray[];
	private float sArray[];
	private float vArray[];

	private Bounds3d bounds;

	private float dx;
	private float dy;
	private float dz;

	public RenderGrid(Bounds3d bounds, int size){
		this.bounds = bounds;
		this.size = size;

		// Cell size per axis is the absolute extent divided by size, so a width of 2 with size 4
		// gives 0.5.
		dx = (float)Math.abs(bounds.getWidth())/size;
		dy = (float)Math.abs(bounds.getHeight())/size;
		dz = (float)Math.abs(bounds.getDepth())/size;
	}



	/**
	 * x varies fastest, then y, then z, and any index outside [0,size) returns -1. With size 4,
	 * (1,2,3) gives 48+8+1 = 57.
	 */
	public int getLinearIndex(int x, int y, int z){
		if(x < 0 || y < 0 || z < 0 || x >= size || y >= size || z >= size)
			return -1;
		int index = z*(size*size)+y*size+x;
		return index;
	}

	public int getVelocityIndex(int x, int y, int z){
		if(x < 0 || y < 0 || z < 0 || x >= size || y >= size || z >= size)
			return -1;


		// Uses the same layout with three consecutive floats per cell, so the result is three
		// times the linear index.
		int index = z*(size*size*3)+y*(size*3)+x*3;
		return index;
	}



	public Point3f getPosition(int x, int y, int z){
		float dx = (float)Math.abs(bounds.getWidth())/size;
		float dy = (float)Math.abs(bounds.getHeight())/size;
		float dz = (float)Math.abs(bounds.getDepth())/size;

		Point3f p = new Point3f();
		// The cell centre is the minimum corner plus index times cell size plus half a cell.
		p.x = x*dx + (float)bounds.getMinX() + dx/2.0f;
		p.y = y*dy + (float)bounds.getMinY() + dy/2.0f;
		p.z = z*dz + (float)bounds.getMinZ() + dz/2.0f;
		return p;
	}
	
	public int[] getIndex(Point3f p){
		int index[] = new int[3];
		
		// Using floor instead of truncation puts points just below the minimum at -1 rather than
		// 0; the result is not range-checked.
		index[0] = (int)Math.floor((p.x - bounds.getMinX())/dx);
		index[1] = (int)Math.floor((p.y - bounds.getMinY())/dy);
		index[2] = (int)Math.floor((p.z - bounds.getMinZ())/dz);
		
		return index;
	}



	public float[] getCellSize(){
		return new float[]{dx, dy, dz};
	}


	public int getSize() {
		return size;
	}



	public float[] getjArray() {
		return jArray;
	}



	public void setjArray(float[] jArray) {
		this.jArray = jArray;
	}



	public float[] getkArray() {
		return kArray;
	}



	public void setkArray(float[] kArray) {
		this.kArray = kArray;
	}



	public float[] getsArray() {
		return sArray;
	}



	public void setsArray(float[] sArray) {
		this.sArray = sArray;
	}




	public Bounds3d getBounds() {
		return bounds;
	}




	public float[] getvArray() {
		return vArray;
	}




	public void setvArray(float[] vArray) {
		this.vArray = vArray;
	}


}
