/*
 * Plain holder of parallel float arrays for position, velocity, xB/yB/zB, n and dx/dy/dz; dispose
 * drops every array reference.
 */
package qdx.hdf;

public class HDFData {

	public float[] xPos;
	public float[] yPos;
	public float[] zPos;
	public float[] xVel;
	public float[] yVel;
	public float[] zVel;
	public float[] xB;
	public float[] yB;
	public float[] zB;
	public float[] n;
	public float[] dx;
	public float[] dy;
	public float[] dz;
	
	
	
	public void dispose() {
		xPos = null;
		yPos = null;
		zPos = null;
		xVel = null;
		yVel = null;
		zVel = null;
		xB = null;
		yB = null;
		zB = null;
		n = null;
		dx = null;
		dy = null;
		dz = null;
	}
}
