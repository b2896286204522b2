package qdx.opengl.modifiers.transform;

import javax.media.opengl.GL2;
import javax.vecmath.Point3f;

/**
 * Translation along <i>x</i>, <i>y</i>, and <i>z</i> axes
 * Similar to vtkTransform
 */
public class TranslationModifier extends TransformModifier {
	// translation along x, y, z axes
	private Point3f pos = new Point3f();

	/**
	 * Create new TranslationModifier with default position (0, 0, 0)
	 */	
	public TranslationModifier() {};
	
	/**
	 * Create new TranslationModifier with specified position
	 */
	public TranslationModifier(float t_x, float t_y, float t_z){
		setPosition(t_x, t_y, t_z);
	}
	
	/**
	 * Modifies translation; not thread-safe
	 */
	public final void setPosition(float t_x, float t_y, float t_z){ pos.set(t_x, t_y, t_z); }
	
	public Point3f getPosition() { return pos; }
	
	@Override
	public void apply(GL2 gl) {
		gl.glTranslatef(pos.x, pos.y, pos.z);
	}

}
