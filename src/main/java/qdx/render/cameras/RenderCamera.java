/*
 * Keeps a camera pose as Euler angles in degrees plus a translation, and turns it into a 12-float
 * view matrix. Setters, and edits through the live arrays the getters return, change only the
 * pose. updateViewMatrix must run afterwards to rebuild the matrix, and update then notifies
 * listeners. The mouse handler and event dispatcher are transient and are recreated in
 * readResolve.
 */
package qdx.render.cameras;

import java.io.Serializable;

import qdx.render.cameras.events.CameraEvent;
import qdx.render.cameras.events.CameraListener;
import qdx.render.cameras.mouse.CameraMouse;

public class RenderCamera implements Serializable{

	private float viewRotation[] = {0,0,0};
	private float viewTranslation[] = {0,0,-5};

	/**
	 * Three rotation terms then a translation term per row; getViewMatrix hands out this same
	 * array, which each rebuild overwrites in place.
	 */
	protected float inViewMatrix[] = new float[12];

	private boolean ortho = false;

	private transient CameraMouse mouse = new CameraMouse(this);
	private transient CameraEvent cameraEvent = new CameraEvent();

	public RenderCamera(){
		updateViewMatrix();
	}

	public void dispose(){
		cameraEvent.dispose();
	}

	public float[] getViewMatrix() {
		return inViewMatrix;
	}



	/**
	 * Checks rotation only, so zero angles with any translation still count as identity.
	 */
	public boolean isIdentity(){
		if(viewRotation[0] == 0 && viewRotation[1] == 0 && viewRotation[2] == 0)
			return true;
		return false;
	}


	// Builds a row-major 3x4 view matrix from the Euler rotation (degrees) and translation
	public void updateViewMatrix() {
		float ax = -(float)Math.toRadians(viewRotation[0]);
		float ay = -(float)Math.toRadians(viewRotation[1]);
		float az = -(float)Math.toRadians(viewRotation[2]);

		float x = -viewTranslation[0];
		float y = -viewTranslation[1];
		float z = -viewTranslation[2];


		// Ortho mode pins the depth offset at -4, so translation z, and thus wheel zoom, has no
		// effect there.
		if(ortho)
			z = -4;



		float sx = (float) Math.sin(ax);
		float cx = (float) Math.cos(ax);

		float sy = (float) Math.sin(ay);
		float cy = (float) Math.cos(ay);

		float sz = (float) Math.sin(az);
		float cz = (float) Math.cos(az);

		// This 3x3 block equals Rx·Ry·Rz of the negated angles.
		float m11 = cy * cz;
		float m21 = sx * sy * cz + cx * sz;
		float m31 = -cx * sy * cz + sx * sz;

		float m12 = -cy * sz;
		float m22 = -sx * sy * sz + cx * cz;
		float m32 = cx * sy * sz + sx * cz;

		float m13 = sy;
		float m23 = -sx * cy;
		float m33 = cx * cy;


		// The fourth column is the rotation applied to the negated translation; the default pose
		// (no rotation, z -5) gives 0, 0, 5.
		float m14 = m11 * x + m12 * y + m13 * z;
		float m24 = m21 * x + m22 * y + m23 * z;
		float m34 = m31 * x + m32 * y + m33 * z;

		inViewMatrix[0] = m11;
		inViewMatrix[1] = m12;
		inViewMatrix[2] = m13;
		inViewMatrix[3] = m14;

		inViewMatrix[4] = m21;
		inViewMatrix[5] = m22;
		inViewMatrix[6] = m23;
		inViewMatrix[7] = m24;

		inViewMatrix[8] = m31;
		inViewMatrix[9] = m32;
		inViewMatrix[10] = m33;
		inViewMatrix[11] = m34;
	}

	public void addCameraListener(CameraListener l){
		cameraEvent.addListener(l);
	}

	public void removeCameraListener(CameraListener l){
		cameraEvent.removeListener(l);
	}


	public void update(){
		cameraEvent.fireEvent(0);
	}

	/**
	 * The setters swap in new arrays, so arrays fetched earlier no longer affect the camera; no
	 * listener event fires here.
	 */
	public void reset() {
		setViewRotation(new float[]{0,0,0});
		setViewTranslation(new float[]{0,0,-5});
		setOrtho(false);
		updateViewMatrix();
	}


	

	public float[] getViewRotation() {
		return viewRotation;
	}


	public void setViewRotation(float[] viewRotation) {
		this.viewRotation = viewRotation;
	}

	public float[] getViewTranslation() {
		return viewTranslation;
	}


	public void setViewTranslation(float[] viewTranslation) {
		this.viewTranslation = viewTranslation;
	}

	public CameraMouse getMouse(){
		return mouse;
	}

	/**
	 * The new event dispatcher starts empty, so listeners added before serialization are not
	 * carried over.
	 */
	public Object readResolve(){
		mouse = new CameraMouse(this);
		cameraEvent = new CameraEvent();
		return this;
	}

	public boolean isOrtho() {
		return ortho;
	}

	public void setOrtho(boolean ortho) {
		this.ortho = ortho;
	}
	
	
}
