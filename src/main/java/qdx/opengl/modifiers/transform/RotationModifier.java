package qdx.opengl.modifiers.transform;

import javax.media.opengl.GL2;
import javax.vecmath.Point3f;

/**
 * Rotation about the <i>x</i>, <i>y</i> and <i>z</i> axes
 * Similar to vtkTransform
 */
public class RotationModifier extends TransformModifier {
	// rotation
	private Point3f angles = new Point3f();

	/**
	 * Create new RotationModifier with default angles (0, 0, 0)
	 */	
	public RotationModifier() {};
	
	/**
	 * Create new RotationModifier with specified angles
	 */
	public RotationModifier(float rot_x, float rot_y, float rot_z){
		setAngles(rot_x, rot_y, rot_z);
	}
	
	/**
	 * Modifies rotation angles by rotating along <i>x</i> axis first, then <i>y</i>,
	 * and so on. 
	 */
	public final void setAngles(float rot_x, float rot_y, float rot_z) { angles.set(rot_x, rot_y, rot_z); }
	
	/**
	 * Return current <i>x</i>-, <i>y</i>-, <i>z</i>-rotation angles
	 */
	public Point3f getAngles() { return angles; }
	
	/**
	 * Applies rotation modification; not thread-safe (please use atomically)
	 */
	@Override
	public void apply(GL2 gl) {
		gl.glRotatef(angles.x, 1, 0, 0);
		gl.glRotatef(angles.y, 0, 1, 0);
		gl.glRotatef(angles.z, 0, 0, 1);
	}

}
